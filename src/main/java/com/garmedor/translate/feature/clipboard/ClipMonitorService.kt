/*
 * Background service that watches the system clipboard and offers a floating translate ball for
 * newly copied text. onStartCommand reads an intent extra and either stops the service or posts a
 * message to a private HandlerThread, whose ServiceHandler registers one clipboard listener;
 * onDestroy posts a second message that tears everything down on that same thread. Each clipboard
 * change passes a chain of early exits before the float ball is shown or updated, and the accepted
 * text is kept in the companion's lastClipText.
 */
package com.garmedor.translate.feature.clipboard

import android.app.Service
import android.content.ClipboardManager
import android.content.ClipboardManager.OnPrimaryClipChangedListener
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.garmedor.translate.helper.FloatBallStateHelper
import app.permission.PermissionHelper
import app.popup.LanguagePrefs
import app.settings.SwitchConfig
import com.garmedor.translate.TranslateApp
import com.garmedor.translate.floatball.FloatBallService
import com.garmedor.translate.helper.NetworkHelper
import com.garmedor.translate.utils.AppUtils
import com.garmedor.translate.floatball.FloatBallHelper

class ClipMonitorService : Service() {
    private lateinit var mServiceLooper: Looper
    private var mServiceHandler: ServiceHandler? = null
    private var clipboardManager: ClipboardManager? = null
    private var clipChangedListener: OnPrimaryClipChangedListener? = null

    /**
     * Runs on the service's HandlerThread looper, so registration and teardown run one at a time,
     * in the order their messages were sent.
     */
    private inner class ServiceHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            val action = msg.what
            if (action == EVENT_NEW_INTENT) {
                registerClipListener()
            } else if (action == eventDestroy) {
                val clipFloatBallManager = FloatBallService.mFloatBallHelper
                if (clipFloatBallManager != null) {
                    clipFloatBallManager.removeFloatBallForClipboardNoActionAtOnce()
                }
                LanguagePrefs.setBoolean(
                    LanguagePrefs.keySwitchQuickTranslateClipboard,
                    false
                )
                if ((this@ClipMonitorService).clipboardManager != null) {
                    if ((this@ClipMonitorService).clipChangedListener != null) {
                        (this@ClipMonitorService).clipboardManager?.removePrimaryClipChangedListener(
                            (this@ClipMonitorService).clipChangedListener
                        )
                        (this@ClipMonitorService).clipChangedListener = null
                    }
                    (this@ClipMonitorService).clipboardManager = null
                }
                publishClipText(null)
                // Quitting ends the HandlerThread, so this must be the last step; messages sent to
                // this handler afterwards are not delivered.
                looper.quit()
            }
        }
    }

    /**
     * Exits early in translate-all mode, with no network, without overlay permission, or when
     * there is no clip, so the float ball stays as it is.
     */
    private fun onPrimaryClipChanged(service: ClipMonitorService) {
        if (FloatBallHelper.isAllTranslateOn) {
            return
        }

        val context = service.applicationContext
        if (NetworkHelper.noNetwork(context)) {
            return
        }

        if (PermissionHelper.canDrawOverlays(service)) {
            val manager = service.clipboardManager ?: return
            val primaryClip = manager.hasPrimaryClip()
            if (primaryClip) {
                val clipData = manager.primaryClip
                if (clipData!!.itemCount <= 0) {
                    return
                }
            } else {
                return
            }
            // Cleared before the label check, so a clip copied from TranslateChooseTextActivity
            // leaves lastClipText null instead of holding stale text.
            lastClipText = null
            val clipDescription = manager.primaryClip!!.description
            // Text copied from the translation popup is not translated again
            if (clipDescription!!.label == TranslateChooseTextActivity.clipLabel) {
                return
            } else {
                val clipData = manager.primaryClip
                // Only the first item is read; its text is null for a non-text item, which the
                // emptiness check then rejects.
                val clipItem = clipData!!.getItemAt(0)
                lastClipText = clipItem.text
                if (TextUtils.isEmpty(lastClipText)) {
                    return
                } else if (FloatBallHelper.mIsShown) {
                    FloatBallService.updateState(FloatBallHelper.FLOATBALL_ACTION_UPDATE_STATE, FloatBallStateHelper.UPDATE_FLOATBALL_STATE_FROM_CLIPBOARD)
                } else {
                    FloatBallHelper.handleFloatBallView(
                        TranslateApp.getAppContext(),
                        FloatBallHelper.FLOATBALL_ACTION_ADD,
                        FloatBallHelper.OPEN_FLOATBALL_TYPE_CLIPBOARD
                    )
                }
            }
        }
    }

    /**
     * Both null checks make this idempotent, so repeated on-commands reuse one manager and never
     * add a second listener.
     */
    private fun registerClipListener() {
        if (this.clipboardManager == null) {
            this.clipboardManager = this.getSystemService("clipboard") as ClipboardManager
        }

        if (this.clipChangedListener == null) {
            this.clipChangedListener = OnPrimaryClipChangedListener {
                onPrimaryClipChanged(service = this@ClipMonitorService)
            }
            this.clipboardManager!!.addPrimaryClipChangedListener(this.clipChangedListener!!)
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        AppUtils.log("ClipMonitorService====start")
        val thread = HandlerThread("ClipMonitorService")
        thread.start()
        mServiceLooper = thread.looper
        mServiceHandler = ServiceHandler(mServiceLooper)
    }

    override fun onDestroy() {
        AppUtils.log("ClipMonitorService====onDestroy")
        // Cleanup is deferred to the worker thread; the handler is non-null here because onCreate
        // has already run.
        mServiceHandler!!.sendEmptyMessage(eventDestroy)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        AppUtils.log("ClipMonitorService====onStartCommand")
        if (intent != null) {
            // A missing extra defaults to offState, so an intent without it stops the service; any
            // other value is ignored.
            val type = intent.getIntExtra(SwitchConfig.serviceTypeKey, SwitchConfig.offState)
            if (type == SwitchConfig.offState) {
                stopSelf()
            } else if (type == SwitchConfig.onState) {
                val message = mServiceHandler!!.obtainMessage(EVENT_NEW_INTENT)
                message.arg1 = startId
                message.obj = intent
                mServiceHandler!!.sendMessage(message)
            }
        }
        // START_NOT_STICKY
        return 2
    }

    companion object {
        private const val EVENT_NEW_INTENT = 0
        private const val eventDestroy = 1
        var lastClipText: CharSequence? = null
            private set

        fun publishClipText(clipText: CharSequence?) {
            lastClipText = clipText
        }
    }
}
