/*
 * Queues translate, cancel and token-fetch requests onto one background HandlerThread, where they
 * become hunter tasks submitted to the executor. Hunters report back through the
 * dispatchTranslateResult overloads, which post a TranslateResult to the main-thread handler.
 * Retries re-enter through dispatchTranslate. mHunterMap is the shared state: it links each
 * TranslateData to its live TranslateHunter, so a later cancel can find it. init must start the
 * thread before it builds the handler, and shutdown stops the executor before it quits the thread.
 */
package com.garmedor.translatelib.transaction

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.os.Process
import android.widget.Toast

import com.garmedor.translatelib.LogHelper
import com.garmedor.translatelib.TranslateHelper
import com.garmedor.translatelib.Utils
import com.garmedor.translatelib.data.TranslateData
import com.garmedor.translatelib.data.TranslateResult
import com.garmedor.translatelib.net.OkHttpNetworkFetcher
import com.garmedor.translatelib.utils.ToolNetwork
import com.orhanobut.logger.Logger

import java.util.Collections
import java.util.concurrent.ExecutorService

class Dispatcher(private val mContext: Context,
                                       private val mMainThreadHandler: Handler,
                                       private val mService: ExecutorService?,
                                       private val mNetworkFetcher: OkHttpNetworkFetcher) {

    private val mDispatcherThread: DispatcherThread
    private val mHandler: Handler
    private val mHunterMap: MutableMap<TranslateData, TranslateHunter>

    /**
     * The translate work runs later on the dispatcher thread, so the caller never blocks on the
     * network or the executor.
     */
    fun dispatchTranslate(data: TranslateData) {
        val msg = mHandler.obtainMessage(Utils.TRANSLATE_TYPE_TRANSLATE)
        msg.obj = data
        mHandler.sendMessage(msg)
    }

    /**
     * Cancels use the same queue as translates, so a cancel is handled after any earlier translate
     * for the same data. By then that hunter is already in mHunterMap.
     */
    fun dispatchCancel(data: TranslateData) {
        mHandler.sendMessage(mHandler.obtainMessage(Utils.REQUEST_CANCEL, data))
    }

    fun dispatchRequestGetTkkCode() {
        val msg = mHandler.obtainMessage(Utils.TRANSLATE_TYPE_GETTKK)
        mHandler.sendMessage(msg)
    }

    /**
     * A shut-down executor or a missing network reports failure with a null hunter, because no map
     * entry exists yet. Otherwise the Future is kept on the hunter for its cancel.
     */
    private fun performTranslate(data: TranslateData) {
        if (mService!!.isShutdown) {
            LogHelper.log(Utils.TAG, "Dispatcher performTranslate service is shutdown!")
            dispatchTranslateResult(null, Utils.TRANSLATE_RESULT_FAILED_IN_SERVICE, data.listener)
            return
        }

        val isNetConnected = ToolNetwork.isNetworkConnected(mContext)
        if (isNetConnected) {
            val hunter = TranslateHunter(mContext, this, data, mNetworkFetcher)
            hunter.mFuture = mService.submit(hunter)
            // The data object is the key, so a second request with equal data replaces the earlier
            // hunter in the map.
            mHunterMap.put(data, hunter)
        } else {
            Toast.makeText(mContext, "请检查网络", Toast.LENGTH_SHORT).show()
            dispatchTranslateResult(null, Utils.TRANSLATE_RESULT_FAILED_IN_SERVICE, data.listener)
        }
    }

    /**
     * Token hunters are never put in mHunterMap, so dispatchCancel cannot reach them.
     */
    private fun performGetTkk() {
        if (mService!!.isShutdown) {
            LogHelper.log(Utils.TAG, "Dispatcher performGetTkk service is shutdown!")
            return
        }

        val hunter = GetTkkHunter(this, mNetworkFetcher, mContext)
        hunter.mFuture = mService.submit(hunter)
    }

    /**
     * The hunter is detached first. Its entry is removed only when cancel succeeds; otherwise it
     * stays until the hunter reports through dispatchTranslateResult, which removes it.
     */
    private fun performCancel(data: TranslateData) {
        val hunter = mHunterMap[data]
        if (hunter != null) {
            hunter.detach(data)
            if (hunter.cancel()) {
                mHunterMap.remove(data)
            }
        }
    }

    /**
     * This is the failure path: the result content is null. The map entry is cleared even for a
     * cancelled hunter, but that hunter's result is dropped. The message's what is the result code
     * and its obj is the TranslateResult.
     */
    fun dispatchTranslateResult(hunter: TranslateHunter?, translateResultCode: Int, listener: TranslateHelper.TranslateFinishedListener?) {
        if (hunter != null) {
            mHunterMap.remove(hunter.data)
            if (hunter.isCancelled()) {
                return
            }
        }

        val result = TranslateResult(translateResultCode, null, listener)
        Logger.d("分发得到翻译失败的结果是:" + result.translatedContent + ";translateResultCode====" + translateResultCode)
        val msg = mMainThreadHandler.obtainMessage(translateResultCode)
        msg.obj = result
        mMainThreadHandler.sendMessage(msg)
    }

    /**
     * This is the success path and carries the translated content. The removal and cancel rules
     * match the failure overload.
     */
    fun dispatchTranslateResult(hunter: TranslateHunter?, translateResultCode: Int, listener: TranslateHelper.TranslateFinishedListener, content: String) {
        if (hunter != null) {
            mHunterMap.remove(hunter.data)
            if (hunter.isCancelled()) {
                return
            }
        }

        val result = TranslateResult(translateResultCode, content, listener)
        Logger.d("分发得到翻译成功的结果是:" + result.translatedContent + ";translateResultCode====" + translateResultCode)
        val msg = mMainThreadHandler.obtainMessage(translateResultCode)
        msg.obj = result
        mMainThreadHandler.sendMessage(msg)
    }

    /**
     * This overload posts nothing to the main thread. Only the retry code acts: for example, TTT
     * with NEED_TETRY becomes TTT_RETRY and is re-dispatched, and any other type becomes
     * TTS_RETRY. All other codes are ignored.
     */
    fun dispatchTranslateResult(hunter: TranslateHunter?, translateResultCode: Int, data: TranslateData) {
        if (hunter != null) {
            mHunterMap.remove(hunter.data)
            if (hunter.isCancelled()) {
                LogHelper.log(Utils.TAG, "Dispatcher dispatchTranslateResult2 with data, return for cancel!")
                return
            }
        }

        if (translateResultCode == Utils.TRANSLATE_RESULT_FAILED_IN_TRANSLATE_NEED_TETRY) {
            data.translateType = if (data.translateType == Utils.TRANSLATE_TYPE_TTT)
                Utils.TRANSLATE_TYPE_TTT_RETRY
            else
                Utils.TRANSLATE_TYPE_TTS_RETRY
            dispatchTranslate(data)
        }
    }


    init {
        // The synchronized wrapper lets threads other than the dispatcher thread use the map, and
        // LinkedHashMap keeps insertion order.
        mHunterMap = Collections.synchronizedMap(LinkedHashMap())
        mDispatcherThread = DispatcherThread()
        mDispatcherThread.start()
        // HandlerThread.getLooper waits until the started thread has prepared its looper, which is
        // why start comes first.
        val looper = mDispatcherThread.looper
        mHandler = DispatcherHandler(looper, this)
    }

    private class DispatcherHandler internal constructor(looper: Looper, private val mDispatcher: Dispatcher) : Handler(looper) {

        override fun handleMessage(msg: Message) {
            val what = msg.what
            if (what == Utils.TRANSLATE_TYPE_TRANSLATE) {
                mDispatcher.performTranslate(msg.obj as TranslateData)
            } else if (what == Utils.TRANSLATE_TYPE_GETTKK) {
                mDispatcher.performGetTkk()
            } else if (what == Utils.REQUEST_CANCEL) {
                // A cancel message with no data is ignored.
                if (msg.obj != null) {
                    val action = msg.obj as TranslateData
                    mDispatcher.performCancel(action)
                }
            }
        }
    }

    class DispatcherThread : HandlerThread("talpa_translate", Process.THREAD_PRIORITY_BACKGROUND)

    /**
     * Once the executor is shut down, later perform calls hit their isShutdown branch. quit drops
     * messages that are still queued.
     */
    fun shutdown() {
        if (mService != null) {
            mService.shutdown()
        }
        mDispatcherThread.quit()
    }
}
