/*
 * Builds one process-wide translation front end: a worker executor, an OkHttp-backed fetcher and a
 * dispatcher that runs work off the main thread. Construction ends by dispatching a token fetch.
 * translate() and cancel() only post to the dispatcher. Finished results come back through the
 * shared mainHandler, which invokes each request's listener on the main looper.
 */
package app.translate

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.translate2.TranslateDispatcher
import app.translate2.TranslateExecutor
import app.translate2.ValueHolder
import com.garmedor.translatelib.data.TranslateData
import com.garmedor.translatelib.data.TranslateResult
import app.popup.Logger
import com.garmedor.translatelib.LogHelper
import network.NetworkFetcher
import okhttp3.OkHttpClient
import java.util.concurrent.ExecutorService

class TranslateHelper private constructor(context: Context) {
    private val networkFetcher: NetworkFetcher
    private val dispatcher: TranslateDispatcher
    private var executor: ExecutorService? = null

    init {
        if (executor == null) {
            executor = TranslateExecutor()
        }
        val client = OkHttpClient()
        networkFetcher = NetworkFetcher(client)
        // The dispatcher receives the application context, not the caller's context.
        dispatcher = TranslateDispatcher(
            context.applicationContext, mainHandler, executor, networkFetcher
        )
        ValueHolder.setValue(null)
        // Must run last, because it posts through the dispatcher assigned just above.
        start()
    }

    /**
     * A null request is ignored. A cancel is queued behind any earlier translate messages on the
     * dispatcher thread.
     */
    fun cancel(translateData: TranslateData?) {
        translateData?.let {
            dispatcher.dispatchCancel(translateData)
        }
    }

    fun start() {
        LogHelper.log(TranslateConstants.libraryName, "TranslateHelper start1")
        dispatcher.dispatchTkk()
    }

    fun translate(data: TranslateData) {
        dispatcher.dispatchTranslate(data)
    }

    interface TranslateListener {
        fun onFinished(resultCode: Int, translatedContent: String?)
    }

    companion object {
        @Volatile
        private var instance: TranslateHelper? = null // 设置成单例

        /**
         * Every message here comes from the dispatcher's notify methods with a TranslateResult in
         * obj. Any other obj would fail the cast. A null listener means the result is dropped.
         */
        private val mainHandler: Handler = object : Handler(
                Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                // 主线程
                val result = msg.obj as TranslateResult
                Logger.log(
                    "TranslateHelper中Handler接收到的 resultCode = " + result.resultCode + "; 翻译内容：" +
                            result.translatedContent
                )
                result.listener?.onFinished(result.resultCode, result.translatedContent)
            }
        }

        fun getInstance(context: Context): TranslateHelper? {
            if (instance == null) {
                synchronized(TranslateHelper::class.java) {
                    if (instance == null) {
                        instance = TranslateHelper(context)
                    }
                }
            }
            return instance
        }
    }
}
