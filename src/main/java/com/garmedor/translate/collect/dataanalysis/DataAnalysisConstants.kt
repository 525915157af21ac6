/*
 * Holds the on/off state and event-name strings for data statistics, all as members of one Kotlin
 * object, so every value is a single process-wide instance created on first access. The master
 * flag and switch values sit at the top level; the event keys sit in the companion object of the
 * nested Keys interface, where callers read them as DataAnalysisConstants.Keys.NAME. The flag and
 * the keys are mutable vars, so any caller can change them.
 */
package com.garmedor.translate.collect.dataanalysis

/**
 * 数据统计开关与打点 Keys。
 **/
object DataAnalysisConstants {

    /**
     * Being a var in an object initializer, it starts as true on every process start; nothing here
     * saves a value set at runtime.
     */
    var IS_ENABLE_DATA_ANALYSIS = true  // 总开关，默认是打开。
    /**
     * SWITCH_OFF is a val while SWITCH_ON is a var, so only the value 1 can be reassigned by other
     * code.
     */
    val SWITCH_OFF = 0  // 切换到关
    var SWITCH_ON = 1   // 切换到开

    /**
     * No members are declared on the interface itself; it serves only as a namespace for the
     * companion object's keys.
     */
    interface Keys {
        companion object {
            /**
             * Most key strings start with "TB_", but USER_IMEI does not. Where a key has a twin
             * ending in "_VALUE", the twin's string is the same base string plus "_value".
             */
            var GP_SCORE = "TB_gp_score"  //GP评分总次数
            var PERMISSION_GUIDE_FINISH = "TB_permission_guide_finish" //选择隐私完成总次数
            var USER_IMEI = "user_imei"  //用户IMEI
            var TB_TRANS_FAIL = "TB_trans_fail"  //翻译结果失败总次数
            var TB_TRANS_FAIL_VALUE = "TB_trans_fail_value"
            var FLOATBALL_NONETWORK = "TB_floatball_nonetwork" //悬浮球检测网络失败总次数
            /**
             * The constant name and its string spell the language word differently, so a search
             * for the key in collected data must use the string value.
             */
            var TARGET_LANGUEGE_FOR_INPUT = "TB_target_lanaguage_for_input" //输入翻译当前目标语言
            var TARGET_LANGUEGE_FOR_INPUT_VALUE = "TB_target_lanaguage_for_input_value"
            var LANGUAGE_INUSE = "TB_language_inuse"  //应用语言
            var LANGUAGE_INUSE_VALUE = "TB_language_inuse_value"
            var LISTEN_COPY_SWITCH = "TB_listen_copy_switch"  //监听复制开关
            var LISTEN_COPY_SWITCH_VALUE = "TB_listen_copy_switch_value"
            var WHOLE_TRANSLATE = "TB_whole_translate"      //全内容翻译
            /**
             * WHOLE_TRANSLATE, PART_TRANSLATE and INPUT_TRANSLATE each come with a package key
             * whose string ends in "_packagename" and a target-language key.
             */
            var WHOLE_TRANSLATE_PACKAGE = "TB_whole_translate_packagename"
            var WHOLE_TRANSLATE_TARGET_LANGUAGE = "TB_whole_translate_target_language"
            var SELECT_TEXT_TRANSLATE = "TB_select_text_translate"  //AccessibilityService获取的需要翻译的文本内容总次数
            var PART_TRANSLATE = "TB_part_translate"  //局部翻译
            var PART_TRANSLATE_PACKAGE = "TB_part_translate_packagename"
            var PART_TRANSLATE_TARGET_LANGUAGE = "TB_part_translate_target_language"
            var COPY_TEXT_TRANSLATE = "TB_copy_text_translate"  //监听复制的文本翻译次数
            var ACCESS_SERVICE_UNBIND = "TB_access_service_unbind"  //AccessibilityService服务是否被解绑总次数
            var INPUT_TRANSLATE = "TB_input_translate"  //输入翻译
            var INPUT_TRANSLATE_PACKAGE = "TB_input_translate_packagename"
            var INPUT_TRANSLATE_TARGET_LANGUAGE = "TB_input_translate_target_language"
            var LONGCLICK_TO_MOVE_HINT_DISMISS = "TB_longclick_to_move_hint_dismiss"  //"长按移动文字提示"消失的总次数
            var TB_SHARE = "TB_share"  //分享到其他应用总次数
            var TB_SEETING = "TB_seeting"  //悬浮球进入设置页面
            var TRANSLATE_BALL_SWITCH_STATE = "TB_translate_ball_switch_state"  //悬浮球开关状态
            var TRANSLATE_BALL_SWITCH_MANUAL_OPERATION = "TB_translate_ball_switch_manual_operation"  //悬浮球开关手动操作总次数
            /**使用教程相关打点**/
            var USERGUIDE_ACCESS_PERMISSION_FINISH = "TB_userguide_access_permission_finish"
            var USERGUIDE_ACCESS_PERMISSION_SET = "TB_userguide_access_permission_set"
            var USERGUIDE_OVERLAY_PERMISSION_FINISH = "TB_userguide_overlay_permission_finish"
            var USERGUIDE_OVERLAY_PERMISSION_SET = "TB_userguide_overlay_permission_set"
            var USERGUIDE_FINISH = "TB_userguide_finish"
            var USERGUIDE_FINISH_PERMISSION_FIRST_OPEN_TUTORIAL = "TB_userguide_finish_permission_first_open_tutorial"
            var USERGUIDE_FIRST_OPEN_TUTORIAL_IN_SETTING_PAGE = "TB_userguide_first_open_tutorial_in_setting_page"
            var USERGUIDE_OPEN_TUTORIAL_IN_SETTING_PAGE = "TB_userguide_open_tutorial_in_setting_page"
            var USERGUIDE_START = "TB_userguide_start"
            /**
             * Every video key here has a twin whose name and string add a "through setting"
             * suffix. The two "see last video" strings repeat "userguide", so they do not match
             * their constant names word for word.
             */
            var USERGUIDE_WHOLE_TRANSLATION_VIDEO_FINISH = "TB_userguide_whole_translation_video_finish"
            var USERGUIDE_WHOLE_TRANSLATION_VIDEO_FINISH_THROUGH_SETTING = "TB_userguide_whole_translation_video_finish_through_setting"
            var USERGUIDE_SEE_LAST_VIDEO_IN_ALL_TRANSLATE = "TB_userguide_userguide_see_last_video_in_all_translate"
            var USERGUIDE_SEE_LAST_VIDEO_IN_ALL_TRANSLATE_THROUGH_SETTING = "TB_userguide_userguide_see_last_video_in_all_translate_through_setting"
            var USERGUIDE_PART_TRANSLATION_VIDEO_FINISH = "TB_userguide_part_translation_video_finish"
            var USERGUIDE_PART_TRANSLATION_VIDEO_FINISH_THROUGH_SETTING = "TB_userguide_part_translation_video_finish_through_setting"
            var USERGUIDE_SEE_LAST_VIDEO_IN_INPUT_TRANSLATE = "TB_userguide_userguide_see_last_video_in_input_translate"
            var USERGUIDE_SEE_LAST_VIDEO_IN_INPUT_TRANSLATE_THROUGH_SETTING = "TB_userguide_userguide_see_last_video_in_input_translate_through_setting"
            var USERGUIDE_INPUT_TRANSLATION_VIDEO_FINISH = "TB_userguide_input_translation_video_finish"
            var USERGUIDE_INPUT_TRANSLATION_VIDEO_FINISH_THROUGH_SETTING = "TB_userguide_input_translation_video_finish_through_setting"
        }
    }
}
