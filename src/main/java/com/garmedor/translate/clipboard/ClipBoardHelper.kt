package com.garmedor.translate.clipboard

import android.content.ComponentName
import android.content.Intent

import com.garmedor.translate.AppUtils
import com.garmedor.translate.SharedPreferenceUtils
import com.garmedor.translate.TranslateApp
import com.garmedor.translate.TranslateChooseTextActivity
import com.garmedor.translate.collect.dataanalysis.DataAnalysisHelper

class ClipBoardHelper {

    companion object {

        var SWITCH_CLIP_MONITOR_SERVICE_TYPE_KEY = "switch_clip_monitor_service_type"
            private set

        val SWITCH_CLIP_MONITOR_SERVICE_TYPE_CLOSE = 0
        var SWITCH_CLIP_MONITOR_SERVICE_TYPE_OPEN = 1
            private set

        var mIsListenClipOpen = false

        fun init() {
            mIsListenClipOpen = SharedPreferenceUtils.getBooleanValue(SharedPreferenceUtils.SWITCH_QUCIK_TRANSLATE_CLIPBOARD, true)
            if (mIsListenClipOpen) {
                startClipMonitorService(SWITCH_CLIP_MONITOR_SERVICE_TYPE_OPEN)
            }
        }

        fun handleClipBoardSwitch(isChecked: Boolean) {
            if(isChecked != mIsListenClipOpen) {
                mIsListenClipOpen = isChecked
                SharedPreferenceUtils.putBooleanValue(SharedPreferenceUtils.SWITCH_QUCIK_TRANSLATE_CLIPBOARD, mIsListenClipOpen)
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
            intent.setComponent(ComponentName("language.translate.stylish.text", "com.garmedor.translate.TranslateChooseTextActivity"))
            intent.putExtra(TranslateChooseTextActivity.ACTION_TYPE_KEY_CLIPBOARD, TranslateChooseTextActivity.ACTION_TYPE_VALUE_CLIPBOARD)
            intent.putExtra(Intent.EXTRA_PROCESS_TEXT, ClipMonitorService.mLastCharSequence?.toString())
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            TranslateApp.application.startActivity(intent)
        }

    }
}
