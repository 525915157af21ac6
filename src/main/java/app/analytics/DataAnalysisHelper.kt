/*
 * Wraps EventTracker calls in static companion functions that build String-to-String parameter
 * maps from the names in AnalyticsSwitch.EventKeys. Each reporting function first checks
 * AnalyticsSwitch.isEnabled(). It then either sends a bare name through EventTracker.logEvent, or
 * fills a fresh HashMap and passes it with the event name to logEventWithParams. The log* and on*
 * functions are one-line aliases that forward to a report* function or to logEvent. No mutable
 * state is shared, so calls need no particular order.
 */
package app.analytics

import android.content.Context
import com.garmedor.translate.utils.AppUtils
import com.zk.libthirdsdk.utils.EventTracker

/**
 * The class has no members outside its companion, so callers go through DataAnalysisHelper.name or
 * through instance.
 */
class DataAnalysisHelper {

    companion object {
        fun onStartup() {
            if (AnalyticsSwitch.isEnabled()) {
            }
        }

        fun onResume() {
            if (AnalyticsSwitch.isEnabled()) {
            }
        }

        fun onShutdown() {
            if (AnalyticsSwitch.isEnabled()) {
            }
        }

        @Suppress("unused")
        fun reportCommon() {
            if (AnalyticsSwitch.isEnabled()) {
                val map = HashMap<String, String>()
                // The map stays empty, so only the event name goes to logEventWithParams.
                EventTracker.logEventWithParams(AnalyticsSwitch.EventKeys.gpScore, map)
            }
        }

        @Suppress("unused")
        fun reportNamedEmpty(eventName: String) {
            if (AnalyticsSwitch.isEnabled()) {
                val map = HashMap<String, String>()
                EventTracker.logEventWithParams(eventName, map)
            }
        }

        @Suppress("unused")
        fun prepareEmptyReport() {
            if (AnalyticsSwitch.isEnabled()) {
                val map = HashMap<String, String>()
            }
        }

        /**
         * Writes a fixed text through AppUtils.log and sends nothing to EventTracker.
         */
        fun logInit(contect: Context) {
            if (AnalyticsSwitch.isEnabled()) {
                AppUtils.log(
                    "DataAnalysisHelper  internaluse"
                )
            }
        }

        /**
         * failInfo is sent verbatim under transFailValueKey with event transFailKey, e.g.
         * "timeout" gives {TB_trans_fail_value=timeout}.
         */
        fun reportTransFail(failInfo: String) {
            if (AnalyticsSwitch.isEnabled()) {
                val map = HashMap<String, String>().apply {
                    // Inside let, it is the EventKeys companion, so it.transFailValueKey reads
                    // that getter and put belongs to the map being built by apply.
                    AnalyticsSwitch.EventKeys.let {
                        put(it.transFailValueKey, failInfo)
                    }
                }
                EventTracker.logEventWithParams(
                    AnalyticsSwitch.EventKeys.transFailKey, map
                )
            }
        }

        /**
         * A null packageName becomes "", so the map never holds null. For example, (null, "en")
         * sends TB_part_translate with {TB_part_translate_packagename=,
         * TB_part_translate_target_language=en}.
         */
        fun reportPartTranslate(context: Context, packageName: String?, targetLanguage: String) {
            if (AnalyticsSwitch.isEnabled()) {
                val map = HashMap<String, String>().apply {
                    AnalyticsSwitch.EventKeys.let {
                        put(it.partTranslatePackageName, packageName ?: "")
                        put(it.partTranslateTargetLanguage, targetLanguage)
                    }
                }
                EventTracker.logEventWithParams(
                    AnalyticsSwitch.EventKeys.partTranslate, map
                )
            }
        }

        /**
         * Same null-to-"" handling as reportPartTranslate, using the input-translate keys.
         */
        fun reportInputTranslate(context: Context, packageName: String?, targetLanguage: String) {
            if (AnalyticsSwitch.isEnabled()) {
                val map = HashMap<String, String>().apply {
                    AnalyticsSwitch.EventKeys.let {
                        put(it.inputTranslatePackageName, packageName ?: "")
                        put(it.inputTranslateTargetLanguage, targetLanguage)
                    }
                }
                EventTracker.logEventWithParams(
                    AnalyticsSwitch.EventKeys.inputTranslate, map
                )
            }
        }

        /**
         * packageName is non-null here, so there is no "" fallback and callers must pass a name.
         */
        fun reportWholeTranslateForPackage(context: Context, packageName: String, targetLanguage: String) {
            if (AnalyticsSwitch.isEnabled()) {
                val map = HashMap<String, String>().apply {
                    AnalyticsSwitch.EventKeys.let {
                        put(it.wholeTranslatePackageName, packageName)
                        put(it.wholeTranslateTargetLanguage, targetLanguage)
                    }
                }
                EventTracker.logEventWithParams(
                    AnalyticsSwitch.EventKeys.wholeTranslate, map
                )
            }
        }

        @Suppress("unused")
        fun reportEventVd2() {
            if (AnalyticsSwitch.isEnabled()) {
                // These VD_ names are literals, not taken from EventKeys, and are sent without
                // parameters.
                EventTracker.logEvent("VD_2")
            }
        }

        @Suppress("unused")
        fun reportEventVd6() {
            if (AnalyticsSwitch.isEnabled()) {
                EventTracker.logEvent("VD_6")
            }
        }

        @Suppress("unused")
        fun reportEventVd7() {
            if (AnalyticsSwitch.isEnabled()) {
                EventTracker.logEvent("VD_7")
            }
        }

        @Suppress("unused")
        fun reportEventVd8() {
            if (AnalyticsSwitch.isEnabled()) {
                EventTracker.logEvent("VD_8")
            }
        }

        /**
         * The caller picks the event name, but the parameter key is always
         * translateBallSwitchState. For example, ("X", true) sends X with
         * {TB_translate_ball_switch_state=1}.
         */
        fun reportSwitchState(eventName: String, enabled: Boolean) {
            if (AnalyticsSwitch.isEnabled()) {
                val map = HashMap<String, String>().apply {
                    AnalyticsSwitch.EventKeys.let {
                        put(it.translateBallSwitchState,
                            if (enabled) {
                                AnalyticsSwitch.onValue.toString()
                            } else {
                                AnalyticsSwitch.offValue.toString()
                            }
                        )
                    }
                }
                EventTracker.logEventWithParams(eventName, map)
            }
        }

        fun reportLanguageInUse(value: String) {
            if (AnalyticsSwitch.isEnabled()) {
                val map = HashMap<String, String>().apply {
                    AnalyticsSwitch.EventKeys.let {
                        put(it.languageInUseValue, value)
                    }
                }
                EventTracker.logEventWithParams(
                    AnalyticsSwitch.EventKeys.languageInUse, map
                )
            }
        }

        fun reportTargetLanguageForInput(value: String) {
            if (AnalyticsSwitch.isEnabled()) {
                val map = HashMap<String, String>().apply {
                    AnalyticsSwitch.EventKeys.let {
                        put(it.targetLanguageForInputValue, value)
                    }
                }
                EventTracker.logEventWithParams(
                    AnalyticsSwitch.EventKeys.targetLanguageForInput, map
                )
            }
        }

        /**
         * Returns the companion itself, so instance.reportTransFail(s) is the same call as
         * DataAnalysisHelper.reportTransFail(s).
         */
        val instance: Companion
            get() = this

        /**
         * Shutdown goes through onShutdown, so both names take the same path.
         */
        fun release() = onShutdown()

        /**
         * Shared by the one-line aliases below; the name is sent as given, with no parameter map.
         */
        fun logEvent(eventName: String) {
            if (AnalyticsSwitch.isEnabled()) {
                EventTracker.logEvent(eventName)
            }
        }

        fun onInputClick() = logEvent("wordart_input_click")

        fun reportTranslateCount() = logEvent("input_translate_count")

        fun reportRestoreText() = logEvent("input_restore_text")

        fun onClipboardTranslated() = logEvent(AnalyticsSwitch.EventKeys.copyTextTranslate)

        fun onSelectionTranslated() = logEvent(AnalyticsSwitch.EventKeys.selectTextTranslate)

        /**
         * For example, true sends TB_listen_copy_switch with {TB_listen_copy_switch_value=1}.
         */
        fun logCopySwitchChanged(isOn: Boolean) =
            reportSwitchStateUnder(AnalyticsSwitch.EventKeys.listenCopySwitch, AnalyticsSwitch.EventKeys.listenCopySwitchValue, isOn)

        fun logPartTranslate(context: Context, packageName: String?, targetLanguage: String) =
            reportPartTranslate(context, packageName, targetLanguage)

        fun logInputTranslate(context: Context, packageName: String?, targetLanguage: String) =
            reportInputTranslate(context, packageName, targetLanguage)

        fun logWholeTranslate(context: Context, packageName: String, targetLanguage: String) =
            reportWholeTranslateForPackage(context, packageName, targetLanguage)

        /**
         * Differs from logCopySwitchChanged in that the parameter key is fixed to
         * translateBallSwitchState, while the event name comes from the caller.
         */
        fun logTransBallSwitchChange(eventName: String, isOn: Boolean) = reportSwitchState(eventName, isOn)

        fun logUserGuideEvent(eventName: String) = reportNamedEmpty(eventName)

        /**
         * Builds the one-entry map with hashMapOf and uses the same 1/0 encoding as
         * reportSwitchState, so both switch reports send identical value strings.
         */
        private fun reportSwitchStateUnder(eventName: String, key: String, enabled: Boolean) {
            if (AnalyticsSwitch.isEnabled()) {
                val value = if (enabled) AnalyticsSwitch.onValue else AnalyticsSwitch.offValue
                EventTracker.logEventWithParams(eventName, hashMapOf(key to value.toString()))
            }
        }
    }
}
