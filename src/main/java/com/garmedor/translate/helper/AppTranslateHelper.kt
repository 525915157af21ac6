/*
 * Singleton that queues translation requests on a Handler and forwards them to the library's
 * TranslateHelper. Callers pass a message code and a TranslateObject to the public translate;
 * handleMessage unpacks it on the handler's thread, and the private translate checks the text,
 * builds a TranslateData with an empty target and hands it over, with results delivered through
 * the object's listener.
 */
package com.garmedor.translate.helper

import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.widget.Toast
import com.garmedor.translate.R
import com.garmedor.translate.TranslateApp
import com.garmedor.translate.data.TranslateObject
import com.garmedor.translatelib.TranslateHelper
import com.garmedor.translatelib.data.TranslateData

//翻译处理类
class AppTranslateHelper private constructor() {
    private val mTranslateHelper: TranslateHelper?

    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // msg.obj must be a TranslateObject, or the cast throws on the handler thread.
                MSG_TRANSLATE_TEXT -> translate(msg.obj as TranslateObject, false)
                MSG_TRANSLATE_EDITTEXT -> translate(msg.obj as TranslateObject, true)
            }
        }
    }

    init {
        mTranslateHelper = TranslateHelper.getTranslateHelper(TranslateApp.application)
    }

    /**
     * what should be MSG_TRANSLATE_TEXT or MSG_TRANSLATE_EDITTEXT; any other code is dropped by
     * handleMessage without effect.
     */
    fun translate(what: Int, obj: Any) {
        val msg = mHandler.obtainMessage(what)
        msg.obj = obj
        mHandler.sendMessage(msg)
    }

    private fun translate(translateObject: TranslateObject, isEditText: Boolean) {
        //先检查文本是否为空，为空直接提示
        if (checkText(translateObject.text)) {
            return
        }
        // checkText has already returned early for null or empty text, so this non-null assertion
        // holds.
        val sourceText = translateObject.text!!
        val targetText = ""
        val language = translateObject.language
        val packageName = translateObject.packgeName
        val translateFinishedListener = translateObject.translateFinishedListener
        val translateData = TranslateData(sourceText, targetText, language, packageName, translateFinishedListener)
        mTranslateHelper!!.translate(translateData)
    }

    private fun checkText(sourceText: String?): Boolean {
        // TextUtils.isEmpty treats null and "" alike; a true result tells the caller to stop.
        if (TextUtils.isEmpty(sourceText)) {
            Toast.makeText(TranslateApp.application, R.string.no_translate_content, Toast.LENGTH_SHORT).show()
            return true
        }
        return false
    }

    companion object {
        val MSG_TRANSLATE_TEXT = 681
        val MSG_TRANSLATE_EDITTEXT = 682

        @Volatile
        private var mSingleton: AppTranslateHelper? = null

        val appTranslateHelper: AppTranslateHelper?
            get() {
                // Double-checked locking: the @Volatile field makes the instance created inside
                // the lock visible to another thread's unlocked first check.
                if (mSingleton == null) {
                    synchronized(AppTranslateHelper::class.java) {
                        if (mSingleton == null) {
                            mSingleton = AppTranslateHelper()
                        }
                    }
                }
                return mSingleton
            }
    }
}
