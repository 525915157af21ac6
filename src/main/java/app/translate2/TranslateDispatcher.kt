/*
 * Serialises all translation control on one background HandlerThread. The public dispatch methods
 * only post messages, and DispatchHandler turns them into token tasks, translation hunters on the
 * executor, or cancellations. Running hunters are tracked in pendingTasks by their TranslateData.
 * Hunters report back through notifySuccess or notifyFailure, which drop the tracking entry and
 * post a TranslateResult to the main-thread handler unless the hunter was cancelled.
 */
package app.translate2

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.os.Process.THREAD_PRIORITY_BACKGROUND
import com.garmedor.translatelib.LogHelper
import app.translate.TranslateConstants
import app.translate.TranslateHelper
import com.garmedor.translatelib.data.TranslateData
import com.garmedor.translatelib.data.TranslateResult
import app.popup.Logger
import network.NetworkFetcher
import java.util.Collections
import java.util.concurrent.ExecutorService

class TranslateDispatcher(
    private val mContext: Context,
    private val mMainThreadHandler: Handler,   //处理翻译结果，返还给主线程
    private val executor: ExecutorService?,
    private val mNetworkFetcher: NetworkFetcher,
) {
    // [Hunter] Objects retrieve data in the background
    private val pendingTasks = Collections.synchronizedMap(mutableMapOf<TranslateData, TranslateHunter>())
    private val mDispatcherThread: DispatcherThread = DispatcherThread()
    private val mHandler: DispatchHandler

    init {
        // The thread must be started first: HandlerThread.getLooper returns null for a thread that
        // is not yet alive, and the handler needs that looper.
        mDispatcherThread.start()
        mHandler = DispatchHandler(mDispatcherThread.looper, this)
    }

    fun dispatchCancel(data: TranslateData) {
        mHandler.sendMessage(mHandler.obtainMessage(TranslateConstants.REQUEST_CANCEL, data))
    }

    fun dispatchTkk() {
        val message = mHandler.obtainMessage(TranslateConstants.TRANSLATE_TYPE_GETTKK)
        mHandler.sendMessage(message)
    }

    fun dispatchTranslate(data: TranslateData) {
        val message = mHandler.obtainMessage(TranslateConstants.TRANSLATE_TYPE_TRANSLATE)
        message.obj = data
        mHandler.sendMessage(message)
    }

    /**
     * A null hunter means the failure happened before any hunter existed. For a cancelled hunter
     * the entry is removed but the listener is never called.
     */
    fun notifyFailure(
        hunter: TranslateHunter?,
        translateResultCode: Int,
        listener: TranslateHelper.TranslateListener?,
    ) {
        if (hunter != null) {
            pendingTasks.remove(hunter.data)
            if (hunter.isCancelled()) {
                return
            }
        }
        // A failure carries no original or translated text, only the code and listener.
        val result = TranslateResult(translateResultCode, null, null, listener)
        Logger.logInfo("分发得到翻译失败的结果是:" + result.translatedContent + ";translateResultCode====" + translateResultCode)
        // The result code becomes the message's what, but the main handler reads only obj.
        val message = mMainThreadHandler.obtainMessage(translateResultCode)
        message.obj = result
        mMainThreadHandler.sendMessage(message)
    }

    fun notifySuccess(
        hunter: TranslateHunter?,
        translateResultCode: Int,
        listener: TranslateHelper.TranslateListener,
        originalContent: String,
        content: String,
    ) {
        if (hunter != null) {
            pendingTasks.remove(hunter.data)
            if (hunter.isCancelled()) {
                return
            }
        }

        val result = TranslateResult(translateResultCode, originalContent, content, listener)

        Logger.logInfo("分发得到翻译成功的结果是:" + result.translatedContent + ";translateResultCode====" + translateResultCode)
        val message = mMainThreadHandler.obtainMessage(translateResultCode)
        message.obj = result
        mMainThreadHandler.sendMessage(message)
    }

    /**
     * Detaches the request, then cancels the hunter. The entry is removed here only when cancel()
     * returns true; otherwise it stays until a notify call removes it. Data with no hunter is
     * ignored.
     */
    private fun removeTask(translateData: TranslateData) {
        val hunter = pendingTasks[translateData]
        if (hunter != null) {
            hunter.detach(translateData)
            if (hunter.cancel()) {
                pendingTasks.remove(translateData)
            }
        }
    }

    /**
     * The token task is not placed in pendingTasks, so dispatchCancel cannot reach it. On a
     * shut-down executor it only logs and reports nothing.
     */
    private fun performGetTkk() {
        if (executor!!.isShutdown) {
            LogHelper.log(
                TranslateConstants.libraryName,
                "Dispatcher performGetTkk service is shutdown!"
            )
            return
        }
        val task = TranslateTask(this,
            mNetworkFetcher, mContext)
        val future = executor.submit(task)
        task.setFuture(future)
    }

    /**
     * Unlike the token path, a shut-down executor here reports typeError to the request's
     * listener.
     */
    private fun performTranslate(data: TranslateData) {
        if (executor!!.isShutdown) {
            LogHelper.log(
                TranslateConstants.libraryName,
                "Dispatcher performTranslate service is shutdown!"
            )
            notifyFailure(null, TranslateConstants.typeError, data.listener)
            return
        }
        val hunter = TranslateHunter(mContext, this, data, mNetworkFetcher)
        val future = executor.submit(hunter)
        // The future is attached and the hunter registered after submit, so a very fast hunter may
        // call notify before it is in the map.
        hunter.setFuture(future)
        pendingTasks[data] = hunter
    }

    private class DispatchHandler internal constructor(
        looper: Looper,
        private val mDispatcher: TranslateDispatcher,
    ) :
        Handler(looper) {
        /**
         * Unknown codes and cancel messages without data fall through and are ignored.
         */
        override fun handleMessage(msg: Message) {
            val taskCode = msg.what
            if (taskCode == TranslateConstants.TRANSLATE_TYPE_TRANSLATE) {
                mDispatcher.performTranslate(msg.obj as TranslateData)
            } else if (taskCode == TranslateConstants.TRANSLATE_TYPE_GETTKK) {
                mDispatcher.performGetTkk()
            } else if (taskCode == TranslateConstants.REQUEST_CANCEL) {
                val data = msg.obj
                if (data != null) {
                    mDispatcher.removeTask(msg.obj as TranslateData)
                }
            }
        }
    }

    /**
     * Runs the dispatch looper at background priority.
     */
    class DispatcherThread :
        HandlerThread("demo_translate", THREAD_PRIORITY_BACKGROUND)
}
