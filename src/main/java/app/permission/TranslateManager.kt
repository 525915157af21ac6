/*
 * A lazily created singleton that passes translation requests through a Handler on the main looper
 * and hands each one to TranslateHelper. Callers post with sendMessage, using msgTranslate or
 * msgTranslateAlt as the key and a TranslateObject as the payload. handleMessage casts the payload
 * and calls translate. translate builds a TranslateData from the object's text,
 * LanguagePrefs.getCurrentLanguage(), the object's language, package name and listener. If the
 * text is empty, no request is made: the overlay views are cleared and a toast says there is
 * nothing to translate.
 */
package app.permission

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.widget.Toast
import app.popup.LanguagePrefs
import app.translate.TranslateHelper
import com.garmedor.translate.TranslateApp
import com.garmedor.translate.data.TranslateObject
import com.garmedor.translatelib.data.TranslateData
import language.translate.stylish.text.R

class TranslateManager private constructor() {
    private val translator: TranslateHelper?
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        // Runs on the main thread. A what value other than the two keys is ignored, and obj must
        // be a TranslateObject or the cast throws ClassCastException.
        override fun handleMessage(msg: Message) {
            if (msg.what == msgTranslate) {
                translate(msg.obj as TranslateObject, false)
            } else if (msg.what == msgTranslateAlt) {
                translate(msg.obj as TranslateObject, true)
            }
        }
    }

    /**
     * 如果[text]无东西的话，像翻译失败时一样去掉覆盖层和加载动画，并提示没有翻译内容。
     *
     * @return 提示是否出现过。
     */
    private fun showEmptyTextAlert(text: String?): Boolean {
        if (!TextUtils.isEmpty(text)) {
            return false
        }
        // A delay of 0 asks OverlayViewHelper to clear its views at once. The call is skipped if
        // getInstance returns null.
        OverlayViewHelper.getInstance()?.sendDelayedMessage(OverlayViewHelper.msgClearViews, 0)
        Toast.makeText(TranslateApp.getInstance(), R.string.no_translate_content, Toast.LENGTH_SHORT).show()
        return true
    }

    private fun translate(to: TranslateObject, word: Boolean) {
        if (showEmptyTextAlert(to.text)) {
            return
        }
        // to.text!! cannot fail here, because showEmptyTextAlert returned false, which happens
        // only for non-empty text. translator!! throws if TranslateHelper.getInstance returned
        // null.
        translator!!.translate(
            TranslateData(
                to.text!!,
                LanguagePrefs.getCurrentLanguage(),
                to.language,
                to.packgeName,
                to.translateFinishedListener
            )
        )
    }

    /**
     * Can be called from any thread, because delivery happens on the main looper. key should be
     * msgTranslate or msgTranslateAlt and obj a TranslateObject, or handleMessage ignores the
     * message or throws.
     */
    fun sendMessage(key: Int, obj: Any) {
        val msg = handler.obtainMessage(key)
        msg.obj = obj
        handler.sendMessage(msg)
    }

    companion object {
        private val MSG_TRANSLATE = 681
        private val MSG_TRANSLATE_ALT = 682
        @Volatile
        private var instance: TranslateManager? = null

        fun getInstance(): TranslateManager? {
            if (instance == null) {
                synchronized(TranslateManager::class.java) {
                    if (instance == null) {
                        instance = TranslateManager()
                    }
                }
            }
            return instance
        }

        val msgTranslate: Int
            get() = MSG_TRANSLATE

        val msgTranslateAlt: Int
            get() = MSG_TRANSLATE_ALT
    }

    init {
        // Runs once, on whichever thread first calls getInstance.
        translator = TranslateHelper.getInstance(TranslateApp.getInstance())
    }
}
