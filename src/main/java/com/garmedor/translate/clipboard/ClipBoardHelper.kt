/*
 * Keeps the clipboard quick-translate switch in step with a stored preference and a clipboard
 * monitor service. init reads the preference, which defaults to on, and asks the service to open
 * when it is set. handleClipBoardSwitch stores a changed value, sends an open or close request and
 * logs the change. Both methods send their request through startClipMonitorService, and
 * startTranslateActivity opens the text-choosing screen with the last clipboard text.
 */
package com.garmedor.translate.clipboard

import android.content.ComponentName
import android.content.Intent

import app.popup.LanguagePrefs
import com.garmedor.translate.utils.AppUtils
import com.garmedor.translate.TranslateApp
import com.garmedor.translate.feature.clipboard.ClipMonitorService
import com.garmedor.translate.feature.clipboard.TranslateChooseTextActivity
import app.analytics.DataAnalysisHelper

class ClipBoardHelper {

    companion object {

        /**
         * Extra key that carries the open or close type; ClipMonitorService.onStartCommand reads
         * it with close as its default.
         */
        var SWITCH_CLIP_MONITOR_SERVICE_TYPE_KEY = "switch_clip_monitor_service_type"
            private set

        val SWITCH_CLIP_MONITOR_SERVICE_TYPE_CLOSE = 0
        var SWITCH_CLIP_MONITOR_SERVICE_TYPE_OPEN = 1
            private set

        /**
         * In-memory copy of the switch, false until init runs; handleClipBoardSwitch compares
         * against it.
         */
        var mIsListenClipOpen = false

        fun init() {
            mIsListenClipOpen = LanguagePrefs.getBoolean(LanguagePrefs.keySwitchQuickTranslateClipboard, true)
            if (mIsListenClipOpen) {
                startClipMonitorService(SWITCH_CLIP_MONITOR_SERVICE_TYPE_OPEN)
            }
        }

        fun handleClipBoardSwitch(isChecked: Boolean) {
            // A repeated value does nothing: with the switch on, a call with true writes no
            // preference, sends no intent and logs nothing.
            if(isChecked != mIsListenClipOpen) {
                mIsListenClipOpen = isChecked
                LanguagePrefs.setBoolean(LanguagePrefs.keySwitchQuickTranslateClipboard, mIsListenClipOpen)
                if (mIsListenClipOpen) {
                    startClipMonitorService(SWITCH_CLIP_MONITOR_SERVICE_TYPE_OPEN)
                } else {
                    startClipMonitorService(SWITCH_CLIP_MONITOR_SERVICE_TYPE_CLOSE)
                }
                DataAnalysisHelper.logCopySwitchChanged(mIsListenClipOpen)
            }
        }

        fun startClipMonitorService(type: Int) {
            try {
                val intent = Intent(TranslateApp.application, ClipMonitorService::class.java)
                intent.action = "language.translate.stylish.text.ACTION_SWITCH_CLIPMONITOR_SERVICE"
                intent.putExtra(SWITCH_CLIP_MONITOR_SERVICE_TYPE_KEY, type)
                TranslateApp.application.startService(intent)
            }catch (e:Exception){
                AppUtils.log("startClipMonitorService exception: ${e}")
            }
        }

        fun startTranslateActivity() {
            val intent = Intent()
            intent.setComponent(ComponentName("language.translate.stylish.text", "com.garmedor.translate.feature.clipboard.TranslateChooseTextActivity"))
            intent.putExtra(TranslateChooseTextActivity.actionTypeExtraKey, TranslateChooseTextActivity.clipboardActionType)
            intent.putExtra(Intent.EXTRA_PROCESS_TEXT, ClipMonitorService.lastClipText?.toString())
            // Needed because the activity is started from the application context, not from an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            TranslateApp.application.startActivity(intent)
        }

    }
}
