/*
 * Runs translation requests through one shared helper that passes each call to a Dispatcher and
 * delivers finished results on the main thread. getTranslateHelper builds it lazily; building it
 * creates the executor, an OkHttp fetcher and the dispatcher, then fetches a fresh tkk code. After
 * shutdown the next getTranslateHelper call builds a new instance.
 */
package com.garmedor.translatelib

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message

import com.garmedor.translatelib.data.TranslateData
import com.garmedor.translatelib.data.TranslateResult
import com.garmedor.translatelib.net.OkHttpNetworkFetcher
import com.garmedor.translatelib.transaction.Dispatcher
import com.garmedor.translatelib.transaction.TkkCodeHelper
import com.garmedor.translatelib.transaction.TranslateExecutorService
import com.orhanobut.logger.Logger

import java.util.concurrent.ExecutorService

import okhttp3.OkHttpClient

class TranslateHelper private constructor(context: Context) {
    private var service: ExecutorService? = null

    private val mNetworkFetcher: OkHttpNetworkFetcher
    private val mDispatcher: Dispatcher

    init {
        if (null == service)
            service = TranslateExecutorService()
        mNetworkFetcher = OkHttpNetworkFetcher(OkHttpClient())
        // The application context is passed, so the dispatcher holds no reference to a
        // shorter-lived context such as an Activity.
        mDispatcher = Dispatcher(context.applicationContext, HANDLER, service, mNetworkFetcher)
        // The code is shared across instances, so it is cleared before requestTkkCode to avoid
        // reusing one left by an earlier instance.
        TkkCodeHelper.tkkCode = null
        requestTkkCode()
    }

    fun translate(data: TranslateData) {
        mDispatcher.dispatchTranslate(data)
    }

    fun cancel(data: TranslateData?) {
        if (null != data) {
            mDispatcher.dispatchCancel(data)
        }
    }

    fun shutdown() {
        mDispatcher?.shutdown()
        synchronized(TranslateHelper::class.java) {
            // The identity check leaves a newer singleton in place if this instance was already
            // replaced.
            if (singleton === this) singleton = null
        }
    }

    fun requestTkkCode(): Unit {
        LogHelper.log(Utils.TAG, "TranslateHelper start1")
        mDispatcher.dispatchRequestGetTkkCode()
    }

    companion object {
        /**
         * Volatile so the unsynchronized null check in getTranslateHelper sees a fully built
         * instance.
         */
        @Volatile
        private var singleton: TranslateHelper? = null

        // Delivers finished translation results to their listeners on the main thread
        internal val HANDLER: Handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                // Every message sent here must carry a TranslateResult in obj, or this cast
                // throws.
                val translateResult = msg.obj as TranslateResult
                Logger.e("TranslateHelper中Handler接收到的 resultCode = " + translateResult.resultCode
                        + "; 翻译内容：" + translateResult.translatedContent)
                if (null != translateResult.listener) {
                    translateResult.listener!!.onFinished(translateResult.resultCode, translateResult.translatedContent)
                }
            }
        }

        fun getTranslateHelper(context: Context): TranslateHelper? {
            if (null == singleton) {
                synchronized(TranslateHelper::class.java) {
                    if (null == singleton) {
                        singleton = TranslateHelper(context)
                    }
                }
            }
            return singleton
        }
    }

    /**
     * Called on the main thread through HANDLER with the result code and the translated text,
     * which may be null.
     */
    interface TranslateFinishedListener {
        fun onFinished(translateResult: Int, translateContent: String?)
    }
}
