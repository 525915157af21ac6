/*
 * Runs a background service that listens for clipboard changes and shows or updates a floating
 * ball when text is copied from outside the app. onCreate starts a HandlerThread, and its
 * ServiceHandler handles open and quit requests in queue order, so registering and removing the
 * listener both happen on that thread. onStartCommand turns an open request into EVENT_NEW_INTENT
 * and a close request into stopSelf, and the resulting onDestroy queues EVENT_QUIT. The listener
 * stores copied text in the shared mLastCharSequence, which EVENT_QUIT clears along with the
 * listener, the manager reference and the stored switch.
 */
package com.garmedor.translate.clipboard

import android.app.Service
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.text.TextUtils

import com.garmedor.translate.AppUtils
import com.garmedor.translate.SharedPreferenceUtils
import com.garmedor.translate.TranslateApp
import com.garmedor.translate.TranslateChooseTextActivity
import com.garmedor.translate.floatball.FloatBallHelper
import com.garmedor.translate.floatball.FloatBallService
import com.garmedor.translate.helper.FloatBallStateHelper
import com.garmedor.translate.helper.NetworkHelper
import com.garmedor.translate.helper.PermissionHelper

class ClipMonitorService : Service() {

    private lateinit var mServiceLooper: Looper
    /**
     * Null until onCreate; onStartCommand and onDestroy use !! and rely on onCreate having run
     * first.
     */
    private var mServiceHandler: ServiceHandler? = null

    private var mClipboardManager: ClipboardManager? = null
    /**
     * Kept so that the same instance can be unregistered on quit.
     */
    private var mOnPrimaryClipChangedListener: ClipboardManager.OnPrimaryClipChangedListener? = null

    private inner class ServiceHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Every open request lands here; monitorClipBoard only creates the manager and the
                // listener when they are null, so repeated opens leave a single listener
                // registered.
                EVENT_NEW_INTENT -> {
                    monitorClipBoard()
                }

                EVENT_QUIT -> {
                    FloatBallService.mFloatBallHelper?.let {
                        it.removeFloatBallForClipboardNoActionAtOnce()
                    }
                    //保证如果手动关闭了剪切板监听，能够置位此开关
                    SharedPreferenceUtils.putBooleanValue(SharedPreferenceUtils.SWITCH_QUCIK_TRANSLATE_CLIPBOARD, false)
                    // Unregisters the listener and drops both references, so a later
                    // monitorClipBoard builds new ones.
                    if (mClipboardManager != null) {
                        if(mOnPrimaryClipChangedListener != null) {
                            mClipboardManager!!.removePrimaryClipChangedListener(mOnPrimaryClipChangedListener)
                            mOnPrimaryClipChangedListener = null
                        }
                        mClipboardManager = null
                    }
                    mLastCharSequence = null
                    // Stops the worker looper, so the thread ends and later messages are not
                    // handled.
                    looper.quit()
                }
            }
        }
    }

    override fun onCreate() {
        AppUtils.log("ClipMonitorService====start")
        val thread = HandlerThread("ClipMonitorService").apply {
            start()
            mServiceLooper = looper
            mServiceHandler = ServiceHandler(mServiceLooper)
        }
    }

    override fun onBind(intent: Intent): IBinder? {
       return null
    }

    override fun onDestroy() {
        AppUtils.log("ClipMonitorService====onDestroy")
        // Cleanup goes through the handler so that it runs on the worker thread, after any open
        // message already queued.
        mServiceHandler!!.sendEmptyMessage(EVENT_QUIT)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        AppUtils.log("ClipMonitorService====onStartCommand")
        intent?.let {
            // A missing extra counts as close, so such an intent stops the service; other type
            // values and a null intent do nothing.
            var type = it.getIntExtra(ClipBoardHelper.SWITCH_CLIP_MONITOR_SERVICE_TYPE_KEY,  ClipBoardHelper.SWITCH_CLIP_MONITOR_SERVICE_TYPE_CLOSE)
            if(type == ClipBoardHelper.SWITCH_CLIP_MONITOR_SERVICE_TYPE_CLOSE) {
                stopSelf()
            }else if(type == ClipBoardHelper.SWITCH_CLIP_MONITOR_SERVICE_TYPE_OPEN) {
                val msg = mServiceHandler!!.obtainMessage(EVENT_NEW_INTENT)
                msg.arg1 = startId
                msg.obj = it
                mServiceHandler!!.sendMessage(msg)
            }
        }
        // The system does not recreate the service on its own after killing it.
        return START_NOT_STICKY
    }

    private fun monitorClipBoard() {
        if(mClipboardManager == null) {
            mClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        }
        if(mOnPrimaryClipChangedListener == null) {
            mOnPrimaryClipChangedListener = object : ClipboardManager.OnPrimaryClipChangedListener {
                override fun onPrimaryClipChanged() {
                    // Nothing happens while FloatBallHelper.isAllTranslateOn() is true, when there
                    // is no network, or without overlay permission.
                    if(!FloatBallHelper.isAllTranslateOn()) {
                        if(!NetworkHelper.noNetwork(applicationContext) && PermissionHelper.canDrawOverlays(this@ClipMonitorService)) {
                            // The manager is null after EVENT_QUIT, so a late callback returns
                            // here.
                            val clipboardManager = mClipboardManager ?: return
                            if(clipboardManager.hasPrimaryClip()) {
                                if(clipboardManager.primaryClip!!.itemCount > 0) {
                                    //注意此处应该先置空mLastCharSequence，防止复制异常情况
                                    mLastCharSequence = null
                                    var isFromApplication = false
                                    // A clip labelled TranslateChooseTextActivity.COPY_LABEL is
                                    // taken as the app's own copy and skipped; a null label counts
                                    // as an outside copy.
                                    var label = clipboardManager.primaryClip!!.description.label
                                    if(label != null) {
                                        if(label.equals(TranslateChooseTextActivity.COPY_LABEL)) {
                                            isFromApplication = true
                                        }
                                    }
                                    if(!isFromApplication) {
                                        // Only the first item's text is read; null or empty text
                                        // shows nothing, because TextUtils.isEmpty treats both as
                                        // empty.
                                        mLastCharSequence = clipboardManager.primaryClip!!.getItemAt(0).text
                                        if(!TextUtils.isEmpty(mLastCharSequence)) {
                                            // A ball that is already shown is updated in place;
                                            // otherwise one is added with the clipboard open type.
                                            if(FloatBallHelper.mIsShown) {
                                                FloatBallService.updateState(FloatBallHelper.FLOATBALL_ACTION_UPDATE_STATE, FloatBallStateHelper.UPDATE_FLOATBALL_STATE_FROM_CLIPBOARD)
                                            }else {
                                                FloatBallHelper.handleFloatBallView(TranslateApp.application, FloatBallHelper.FLOATBALL_ACTION_ADD, FloatBallHelper.OPEN_FLOATBALL_TYPE_CLIPBOARD)
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
            }
            mClipboardManager!!.addPrimaryClipChangedListener(mOnPrimaryClipChangedListener)
        }
    }

    companion object {
        private const val EVENT_QUIT = 1
        private const val EVENT_NEW_INTENT = 0
        /**
         * Holds the last text copied from outside the app, or null; it lives on the companion, so
         * it outlasts a service instance.
         */
        var mLastCharSequence: CharSequence? = null
    }
}
