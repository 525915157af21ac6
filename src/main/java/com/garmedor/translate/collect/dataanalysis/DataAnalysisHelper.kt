/*
 * Sends analytics events to the Umeng SDK (MobclickAgent) and forwards screen resume and pause to
 * it. Each public log method first checks DataAnalysisConstants.IS_ENABLE_DATA_ANALYSIS, and does
 * nothing when it is false. Otherwise it puts string values under fixed keys in a HashMap and
 * passes the map, with an event id, to the private logEvent. logEvent reports through
 * TranslateApp.application, not the Context the caller passes in, and catches failures. onResume
 * and onPause skip the flag check and always call the SDK.
 */
package com.garmedor.translate.collect.dataanalysis

import android.content.Context
import android.util.Log
import com.garmedor.translate.AppUtils
import com.garmedor.translate.BuildConfig
import com.garmedor.translate.TranslateApp
import com.garmedor.translatelib.LogHelper
import com.umeng.analytics.MobclickAgent
import java.util.HashMap

class DataAnalysisHelper {

    /**
     * All members sit in the companion object, so callers use the class name and no instance state
     * exists.
     */
    companion object {
        /**
         * Only writes a debug line, and only when analytics is enabled and the build flavor is
         * exactly "internaluse"; it sets up nothing that later calls depend on.
         */
        fun init(contect: Context) {
            if (DataAnalysisConstants.IS_ENABLE_DATA_ANALYSIS) {
                if (BuildConfig.FLAVOR == "internaluse") {
                    AppUtils.log("DataAnalysisHelper  internaluse")
                }
            }
        }

        fun logPartTranslate(context: Context, packageName: String?, targetLanguage: String) {
            if (DataAnalysisConstants.IS_ENABLE_DATA_ANALYSIS) {
                val params = HashMap<String, String>()
                // A null package name is stored as "", so every map value is a non-null String;
                // for example, passing null reports this key with an empty value.
                params[DataAnalysisConstants.Keys.PART_TRANSLATE_PACKAGE] = packageName ?: ""
                params[DataAnalysisConstants.Keys.PART_TRANSLATE_TARGET_LANGUAGE] = targetLanguage
                logEvent(DataAnalysisConstants.Keys.PART_TRANSLATE, params)
            }
        }


        fun logInputTranslate(context: Context, packageName: String?, targetLanguage: String) {
            if (DataAnalysisConstants.IS_ENABLE_DATA_ANALYSIS) {
                val params = HashMap<String, String>()
                params[DataAnalysisConstants.Keys.INPUT_TRANSLATE_PACKAGE] = packageName ?: ""
                params[DataAnalysisConstants.Keys.INPUT_TRANSLATE_TARGET_LANGUAGE] = targetLanguage
                logEvent(DataAnalysisConstants.Keys.INPUT_TRANSLATE, params)
            }
        }

        /**
         * packageName is non-null here, so unlike the part and input variants there is no fallback
         * to "".
         */
        fun logWholeTranslate(context: Context, packageName: String, targetLanguage: String) {
            if (DataAnalysisConstants.IS_ENABLE_DATA_ANALYSIS) {
                val params = HashMap<String, String>()
                params[DataAnalysisConstants.Keys.WHOLE_TRANSLATE_PACKAGE] = packageName
                params[DataAnalysisConstants.Keys.WHOLE_TRANSLATE_TARGET_LANGUAGE] = targetLanguage
                logEvent(DataAnalysisConstants.Keys.WHOLE_TRANSLATE, params)
            }
        }

        /**
         * The caller picks the event id, so the same switch-state key can be reported under
         * several different events.
         */
        fun logTransBallSwitchChange(eventName: String, isOn: Boolean) {
            if (DataAnalysisConstants.IS_ENABLE_DATA_ANALYSIS) {
                val params = HashMap<String, String>()
                // isOn = true stores the string form of SWITCH_ON and false stores that of
                // SWITCH_OFF; toString is needed because the map holds only Strings.
                params[DataAnalysisConstants.Keys.TRANSLATE_BALL_SWITCH_STATE] =
                    (if (isOn) DataAnalysisConstants.SWITCH_ON else DataAnalysisConstants.SWITCH_OFF).toString()
                logEvent(eventName, params)
            }
        }

        /**
         * The map stays empty, so the event id alone carries the information.
         */
        fun logSelectTranslate() {
            if (DataAnalysisConstants.IS_ENABLE_DATA_ANALYSIS) {
                val params = HashMap<String, String>()
                logEvent(DataAnalysisConstants.Keys.SELECT_TEXT_TRANSLATE, params)
            }
        }

        fun logCopyTranslate() {
            if (DataAnalysisConstants.IS_ENABLE_DATA_ANALYSIS) {
                val params = HashMap<String, String>()
                logEvent(DataAnalysisConstants.Keys.COPY_TEXT_TRANSLATE, params)
            }
        }

        fun logLanguageInUse(value: String) {
            if (DataAnalysisConstants.IS_ENABLE_DATA_ANALYSIS) {
                val params = HashMap<String, String>()
                params[DataAnalysisConstants.Keys.LANGUAGE_INUSE_VALUE] = value
                logEvent(DataAnalysisConstants.Keys.LANGUAGE_INUSE, params)
            }
        }

        /**
         * Same shape as logLanguageInUse, with one value under its own key and event id.
         */
        fun logTargetLanguageForInput(value: String) {
            if (DataAnalysisConstants.IS_ENABLE_DATA_ANALYSIS) {
                val params = HashMap<String, String>()
                params[DataAnalysisConstants.Keys.TARGET_LANGUEGE_FOR_INPUT_VALUE] = value
                logEvent(DataAnalysisConstants.Keys.TARGET_LANGUEGE_FOR_INPUT, params)
            }
        }

        fun logCopySwitchChanged(isOn: Boolean) {
            if (DataAnalysisConstants.IS_ENABLE_DATA_ANALYSIS) {
                val params = HashMap<String, String>()
                params[DataAnalysisConstants.Keys.LISTEN_COPY_SWITCH_VALUE] =
                    (if (isOn) DataAnalysisConstants.SWITCH_ON else DataAnalysisConstants.SWITCH_OFF).toString()
                logEvent(DataAnalysisConstants.Keys.LISTEN_COPY_SWITCH, params)
            }
        }

        fun logAccessServiceUnbind() {
            if (DataAnalysisConstants.IS_ENABLE_DATA_ANALYSIS) {
                val params = HashMap<String, String>()
                logEvent(DataAnalysisConstants.Keys.ACCESS_SERVICE_UNBIND, params)
            }
        }

        fun logGpScore() {
            if (DataAnalysisConstants.IS_ENABLE_DATA_ANALYSIS) {
                val params = HashMap<String, String>()
                logEvent(DataAnalysisConstants.Keys.GP_SCORE, params)
            }
        }

        /**
         * Sends an event with no parameters under whatever id the caller passes in.
         */
        fun logUserGuideEvent(eventName: String) {
            if (DataAnalysisConstants.IS_ENABLE_DATA_ANALYSIS) {
                val params = HashMap<String, String>()
                logEvent(eventName, params)
            }
        }

        fun logSeeting() {
            if (DataAnalysisConstants.IS_ENABLE_DATA_ANALYSIS) {
                val params = HashMap<String, String>()
                logEvent(DataAnalysisConstants.Keys.TB_SEETING, params)
            }
        }

        fun logShare() {
            if (DataAnalysisConstants.IS_ENABLE_DATA_ANALYSIS) {
                val params = HashMap<String, String>()
                logEvent(DataAnalysisConstants.Keys.TB_SHARE, params)
            }
        }

        /**
         * failInfo is sent unchanged as the single parameter value.
         */
        fun logTransFail(failInfo: String) {
            if (DataAnalysisConstants.IS_ENABLE_DATA_ANALYSIS) {
                val params = HashMap<String, String>()
                params[DataAnalysisConstants.Keys.TB_TRANS_FAIL_VALUE] = failInfo
                logEvent(DataAnalysisConstants.Keys.TB_TRANS_FAIL, params)
            }
        }

        /**
         * 上报统计事件
         */
        private fun logEvent(eventId: String, parameters: HashMap<String, String>) {
            // Any Exception from the SDK call or the debug log is written to Log.e and not
            // rethrown, so a reporting failure does not reach the translate code that called in.
            try {
                //友盟统计
                MobclickAgent.onEvent(TranslateApp.application, eventId, parameters)
                // Reached only when onEvent returned without throwing, so this line confirms the
                // call was made.
                LogHelper.log("DataAnalysisHelper", "logEvent eventId = $eventId")
            } catch (e: Exception) {
                Log.e("translateApp", "DataAnalysisHelper logEvent", e)
            }
        }

        /**
         * Not gated by IS_ENABLE_DATA_ANALYSIS; calls should pair with onPause for the same
         * Context so the SDK can measure time on screen.
         */
        fun onResume(context: Context) {
            MobclickAgent.onResume(context)
        }

        /**
         * Counterpart of onResume, also sent whether or not analytics is enabled.
         */
        fun onPause(context: Context) {
            MobclickAgent.onPause(context)
        }
    }

}
