/*
 * Defines the master analytics flag, the integers that encode a switch as on or off, and every
 * event and parameter name string used in reporting. The names are private compile-time constants
 * inside the EventKeys companion and reach other code only through read-only getters. For example,
 * DataAnalysisHelper reads EventKeys.partTranslate and gets "TB_part_translate". Because enabled
 * is a val set to true and isEnabled only returns it, each guarded call in DataAnalysisHelper
 * passes its check, and only a change to that initializer turns reporting off.
 */
package app.analytics

object AnalyticsSwitch {
    // Master switch that gates all analytics reporting
    private val enabled = true

    /**
     * Turned into the string "1" by reportSwitchState and reportSwitchStateUnder when the reported
     * switch is on.
     */
    @Suppress("unused")
    val onValue = 1

    /**
     * Turned into the string "0" by the same two methods when the reported switch is off.
     */
    @Suppress("unused")
    val offValue = 0

    /**
     * The interface declares no members of its own, so it serves only as a namespace: callers
     * write AnalyticsSwitch.EventKeys.name and that resolves to a property of the companion below.
     */
    interface EventKeys {
        /**
         * Each getter here returns its const unchanged, so every read yields the same string and
         * no state is kept between calls.
         */
        companion object {
            private const val USER_IMEI = "user_imei"
            /**
             * Event name for part translation; the next two constants are parameter keys inside
             * that event's map, filled by reportPartTranslate.
             */
            private const val PART_TRANSLATE = "TB_part_translate"
            private const val PART_TRANSLATE_PACKAGE_NAME = "TB_part_translate_packagename"
            private const val PART_TRANSLATE_TARGET_LANGUAGE = "TB_part_translate_target_language"
            /**
             * Same event-plus-two-parameters layout as the part group, filled by
             * reportInputTranslate.
             */
            private const val INPUT_TRANSLATE = "TB_input_translate"
            private const val INPUT_TRANSLATE_PACKAGE_NAME = "TB_input_translate_packagename"
            private const val INPUT_TRANSLATE_TARGET_LANGUAGE = "TB_input_translate_target_language"
            /**
             * Same layout again, filled by reportWholeTranslateForPackage.
             */
            private const val WHOLE_TRANSLATE = "TB_whole_translate"
            private const val WHOLE_TRANSLATE_PACKAGE_NAME = "TB_whole_translate_packagename"
            private const val WHOLE_TRANSLATE_TARGET_LANGUAGE = "TB_whole_translate_target_language"
            private const val TRANSLATE_BALL_SWITCH_MANUAL_OPERATION =
                "TB_translate_ball_switch_manual_operation"
            /**
             * Parameter key under which reportSwitchState writes "1" or "0", whatever event name
             * its caller passes.
             */
            private const val TRANSLATE_BALL_SWITCH_STATE = "TB_translate_ball_switch_state"
            /**
             * This constant and the next are sent as bare event names with no parameters, by
             * onSelectionTranslated and onClipboardTranslated.
             */
            private const val SELECT_TEXT_TRANSLATE = "TB_select_text_translate"
            private const val COPY_TEXT_TRANSLATE = "TB_copy_text_translate"
            /**
             * Pairs ending in _VALUE follow one pattern: the plain constant is the event name and
             * the _VALUE one is its single parameter key. For example, reportLanguageInUse("en")
             * sends event TB_language_inuse with {TB_language_inuse_value=en}.
             */
            private const val LANGUAGE_IN_USE = "TB_language_inuse"
            private const val LANGUAGE_IN_USE_VALUE = "TB_language_inuse_value"
            /**
             * Event-and-value pair used by reportTargetLanguageForInput in the same way as the
             * language-in-use pair.
             */
            private const val TARGET_LANGUAGE_FOR_INPUT = "TB_target_lanaguage_for_input"
            private const val TARGET_LANGUAGE_FOR_INPUT_VALUE = "TB_target_lanaguage_for_input_value"
            /**
             * Event-and-value pair used by logCopySwitchChanged, whose value is "1" or "0".
             */
            private const val LISTEN_COPY_SWITCH = "TB_listen_copy_switch"
            private const val LISTEN_COPY_SWITCH_VALUE = "TB_listen_copy_switch_value"
            private const val ACCESS_SERVICE_UNBIND = "TB_access_service_unbind"
            /**
             * Read by reportCommon, which sends it with an empty parameter map.
             */
            private const val GP_SCORE = "TB_gp_score"
            /**
             * The userguide names are exposed as plain event names, and logUserGuideEvent can send
             * any one of them with an empty parameter map.
             */
            private const val USERGUIDE_START = "TB_userguide_start"
            private const val USERGUIDE_ACCESS_PERMISSION_SET =
                "TB_userguide_access_permission_set"
            private const val USERGUIDE_ACCESS_PERMISSION_FINISH =
                "TB_userguide_access_permission_finish"
            private const val USERGUIDE_OVERLAY_PERMISSION_SET =
                "TB_userguide_overlay_permission_set"
            private const val USERGUIDE_OVERLAY_PERMISSION_FINISH =
                "TB_userguide_overlay_permission_finish"
            private const val USERGUIDE_PART_TRANSLATION_VIDEO_FINISH =
                "TB_userguide_part_translation_video_finish"
            /**
             * Each _THROUGH_SETTING string differs from its base key, so the two are reported as
             * separate events.
             */
            private const val USERGUIDE_PART_TRANSLATION_VIDEO_FINISH_THROUGH_SETTING =
                "TB_userguide_part_translation_video_finish_through_setting"
            private const val USERGUIDE_INPUT_TRANSLATION_VIDEO_FINISH =
                "TB_userguide_input_translation_video_finish"
            private const val USERGUIDE_INPUT_TRANSLATION_VIDEO_FINISH_THROUGH_SETTING =
                "TB_userguide_input_translation_video_finish_through_setting"
            private const val USERGUIDE_WHOLE_TRANSLATION_VIDEO_FINISH =
                "TB_userguide_whole_translation_video_finish"
            private const val USERGUIDE_WHOLE_TRANSLATION_VIDEO_FINISH_THROUGH_SETTING =
                "TB_userguide_whole_translation_video_finish_through_setting"
            private const val USERGUIDE_FINISH = "TB_userguide_finish"
            private const val LONGCLICK_TO_MOVE_HINT_DISMISS =
                "TB_longclick_to_move_hint_dismiss"
            private const val FLOATBALL_NONETWORK = "TB_floatball_nonetwork"
            private const val PERMISSION_GUIDE_FINISH = "TB_permission_guide_finish"
            private const val USERGUIDE_FINISH_PERMISSION_FIRST_OPEN_TUTORIAL =
                "TB_userguide_finish_permission_first_open_tutorial"
            private const val USERGUIDE_FIRST_OPEN_TUTORIAL_IN_SETTING_PAGE =
                "TB_userguide_first_open_tutorial_in_setting_page"
            private const val USERGUIDE_OPEN_TUTORIAL_IN_SETTING_PAGE =
                "TB_userguide_open_tutorial_in_setting_page"
            private const val USERGUIDE_SEE_LAST_VIDEO_IN_INPUT_TRANSLATE =
                "TB_userguide_userguide_see_last_video_in_input_translate"
            private const val USERGUIDE_SEE_LAST_VIDEO_IN_INPUT_TRANSLATE_THROUGH_SETTING =
                "TB_userguide_userguide_see_last_video_in_input_translate_through_setting"
            private const val USERGUIDE_SEE_LAST_VIDEO_IN_ALL_TRANSLATE =
                "TB_userguide_userguide_see_last_video_in_all_translate"
            private const val USERGUIDE_SEE_LAST_VIDEO_IN_ALL_TRANSLATE_THROUGH_SETTING =
                "TB_userguide_userguide_see_last_video_in_all_translate_through_setting"
            /**
             * SETTING and SHARE have no getter, so code outside this companion cannot reach them.
             */
            private const val SETTING = "TB_seeting"
            private const val SHARE = "TB_share"
            /**
             * Event name and parameter key read by reportTransFail through the transFailKey and
             * transFailValueKey getters.
             */
            private const val TRANS_FAIL = "TB_trans_fail"
            private const val TRANS_FAIL_VALUE_TB = "TB_trans_fail_value"

            @Suppress("unused")
            val partTranslate: String
                get() = PART_TRANSLATE

            @Suppress("unused")
            val partTranslatePackageName: String
                get() = PART_TRANSLATE_PACKAGE_NAME

            @Suppress("unused")
            val partTranslateTargetLanguage: String
                get() = PART_TRANSLATE_TARGET_LANGUAGE

            @Suppress("unused")
            val inputTranslate: String
                get() = INPUT_TRANSLATE

            @Suppress("unused")
            val inputTranslatePackageName: String
                get() = INPUT_TRANSLATE_PACKAGE_NAME

            @Suppress("unused")
            val inputTranslateTargetLanguage: String
                get() = INPUT_TRANSLATE_TARGET_LANGUAGE

            @Suppress("unused")
            val wholeTranslate: String
                get() = WHOLE_TRANSLATE

            @Suppress("unused")
            val wholeTranslatePackageName: String
                get() = WHOLE_TRANSLATE_PACKAGE_NAME

            @Suppress("unused")
            val wholeTranslateTargetLanguage: String
                get() = WHOLE_TRANSLATE_TARGET_LANGUAGE

            @Suppress("unused")
            val translateBallSwitchManualOperation: String
                get() = TRANSLATE_BALL_SWITCH_MANUAL_OPERATION

            @Suppress("unused")
            val translateBallSwitchState: String
                get() = TRANSLATE_BALL_SWITCH_STATE

            @Suppress("unused")
            val languageInUse: String
                get() = LANGUAGE_IN_USE

            @Suppress("unused")
            val languageInUseValue: String
                get() = LANGUAGE_IN_USE_VALUE

            @Suppress("unused")
            val targetLanguageForInput: String
                get() = TARGET_LANGUAGE_FOR_INPUT

            @Suppress("unused")
            val targetLanguageForInputValue: String
                get() = TARGET_LANGUAGE_FOR_INPUT_VALUE

            @Suppress("unused")
            val gpScore: String
                get() = GP_SCORE

            @Suppress("unused")
            val userguideStart: String
                get() = USERGUIDE_START

            @Suppress("unused")
            val userguideAccessPermissionSet: String
                get() = USERGUIDE_ACCESS_PERMISSION_SET

            @Suppress("unused")
            val userguideAccessPermissionFinish: String
                get() = USERGUIDE_ACCESS_PERMISSION_FINISH

            @Suppress("unused")
            val userguideOverlayPermissionSet: String
                get() = USERGUIDE_OVERLAY_PERMISSION_SET

            @Suppress("unused")
            val userguideOverlayPermissionFinish: String
                get() = USERGUIDE_OVERLAY_PERMISSION_FINISH

            @Suppress("unused")
            val userguidePartTranslationVideoFinish: String
                get() = USERGUIDE_PART_TRANSLATION_VIDEO_FINISH

            @Suppress("unused")
            val userguidePartTranslationVideoFinishThroughSetting: String
                get() = USERGUIDE_PART_TRANSLATION_VIDEO_FINISH_THROUGH_SETTING

            @Suppress("unused")
            val userguideInputTranslationVideoFinish: String
                get() = USERGUIDE_INPUT_TRANSLATION_VIDEO_FINISH

            @Suppress("unused")
            val userguideInputTranslationVideoFinishThroughSetting: String
                get() = USERGUIDE_INPUT_TRANSLATION_VIDEO_FINISH_THROUGH_SETTING

            @Suppress("unused")
            val userguideWholeTranslationVideoFinish: String
                get() = USERGUIDE_WHOLE_TRANSLATION_VIDEO_FINISH

            @Suppress("unused")
            val userguideWholeTranslationVideoFinishThroughSetting: String
                get() = USERGUIDE_WHOLE_TRANSLATION_VIDEO_FINISH_THROUGH_SETTING

            @Suppress("unused")
            val userguideFinish: String
                get() = USERGUIDE_FINISH

            @Suppress("unused")
            val longclickToMoveHintDismiss: String
                get() = LONGCLICK_TO_MOVE_HINT_DISMISS

            @Suppress("unused")
            val floatballNonetwork: String
                get() = FLOATBALL_NONETWORK

            @Suppress("unused")
            val userguideFinishPermissionFirstOpenTutorial: String
                get() = USERGUIDE_FINISH_PERMISSION_FIRST_OPEN_TUTORIAL

            @Suppress("unused")
            val userguideSeeLastVideoInInputTranslate: String
                get() = USERGUIDE_SEE_LAST_VIDEO_IN_INPUT_TRANSLATE

            @Suppress("unused")
            val userguideSeeLastVideoInInputTranslateThroughSetting: String
                get() = USERGUIDE_SEE_LAST_VIDEO_IN_INPUT_TRANSLATE_THROUGH_SETTING

            @Suppress("unused")
            val userguideSeeLastVideoInAllTranslate: String
                get() = USERGUIDE_SEE_LAST_VIDEO_IN_ALL_TRANSLATE

            @Suppress("unused")
            val userguideSeeLastVideoInAllTranslateThroughSetting: String
                get() = USERGUIDE_SEE_LAST_VIDEO_IN_ALL_TRANSLATE_THROUGH_SETTING

            /**
             * These four getters carry no suppression: DataAnalysisHelper reads them in
             * onSelectionTranslated, onClipboardTranslated and logCopySwitchChanged.
             */
            val selectTextTranslate: String
                get() = SELECT_TEXT_TRANSLATE

            val copyTextTranslate: String
                get() = COPY_TEXT_TRANSLATE

            val listenCopySwitch: String
                get() = LISTEN_COPY_SWITCH

            val listenCopySwitchValue: String
                get() = LISTEN_COPY_SWITCH_VALUE

            /**
             * The getter names differ from the constant names: transFailKey returns
             * "TB_trans_fail" and transFailValueKey returns "TB_trans_fail_value".
             */
            @Suppress("unused")
            val transFailKey: String
                get() = TRANS_FAIL

            @Suppress("unused")
            val transFailValueKey: String
                get() = TRANS_FAIL_VALUE_TB
        }
    }

    /**
     * Every reporting method in DataAnalysisHelper calls this first and does nothing further when
     * it returns false.
     */
    fun isEnabled(): Boolean {
        return enabled
    }
}
