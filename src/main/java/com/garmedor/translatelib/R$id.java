/*
 * Holds int constants for view and other ID resources, sorted by name as plain strings and
 * numbered upward in that order, so every value in the class is unique. Layout code looks up a
 * view by one of these numbers; since the fields are compile-time constants, javac inlines them
 * into callers, which must be recompiled if a value here changes.
 */
package com.garmedor.translatelib;

public final class R$id
{
    /**
     * This field starts a run of 33 consecutive values, 2131296267 through 2131296299, covering it
     * and the 32 accessibility_custom_action_ fields below.
     */
    public static final int accessibility_action_clickable_span = 2131296267;
    /**
     * The numbered actions 0 to 31 are sorted as text, so _10 to _19 come between _1 and _2 and
     * take the values between them: _2 is 2131296280, twelve above _0 at 2131296268, not two. To
     * get the ID for action n, go through these names rather than adding n to _0.
     */
    public static final int accessibility_custom_action_0 = 2131296268;
    public static final int accessibility_custom_action_1 = 2131296269;
    public static final int accessibility_custom_action_10 = 2131296270;
    public static final int accessibility_custom_action_11 = 2131296271;
    public static final int accessibility_custom_action_12 = 2131296272;
    public static final int accessibility_custom_action_13 = 2131296273;
    public static final int accessibility_custom_action_14 = 2131296274;
    public static final int accessibility_custom_action_15 = 2131296275;
    public static final int accessibility_custom_action_16 = 2131296276;
    public static final int accessibility_custom_action_17 = 2131296277;
    public static final int accessibility_custom_action_18 = 2131296278;
    public static final int accessibility_custom_action_19 = 2131296279;
    public static final int accessibility_custom_action_2 = 2131296280;
    public static final int accessibility_custom_action_20 = 2131296281;
    public static final int accessibility_custom_action_21 = 2131296282;
    public static final int accessibility_custom_action_22 = 2131296283;
    public static final int accessibility_custom_action_23 = 2131296284;
    public static final int accessibility_custom_action_24 = 2131296285;
    public static final int accessibility_custom_action_25 = 2131296286;
    public static final int accessibility_custom_action_26 = 2131296287;
    public static final int accessibility_custom_action_27 = 2131296288;
    public static final int accessibility_custom_action_28 = 2131296289;
    public static final int accessibility_custom_action_29 = 2131296290;
    public static final int accessibility_custom_action_3 = 2131296291;
    public static final int accessibility_custom_action_30 = 2131296292;
    public static final int accessibility_custom_action_31 = 2131296293;
    public static final int accessibility_custom_action_4 = 2131296294;
    public static final int accessibility_custom_action_5 = 2131296295;
    public static final int accessibility_custom_action_6 = 2131296296;
    public static final int accessibility_custom_action_7 = 2131296297;
    public static final int accessibility_custom_action_8 = 2131296298;
    public static final int accessibility_custom_action_9 = 2131296299;
    /**
     * After the accessibility run the values skip: action_container is 2131296309, ten above the
     * previous field, and action_divider at 2131296311 is two above it.
     */
    public static final int action_container = 2131296309;
    public static final int action_divider = 2131296311;
    public static final int action_image = 2131296312;
    public static final int action_text = 2131296318;
    public static final int actions = 2131296321;
    public static final int adjust_height = 2131296328;
    public static final int adjust_width = 2131296329;
    public static final int async = 2131296657;
    public static final int auto = 2131296658;
    public static final int blocking = 2131296674;
    public static final int bottom = 2131296676;
    public static final int chronometer = 2131296729;
    public static final int dark = 2131296780;
    public static final int dialog_button = 2131296793;
    public static final int end = 2131296806;
    public static final int forever = 2131296836;
    public static final int icon = 2131296861;
    public static final int icon_group = 2131296862;
    public static final int icon_only = 2131296863;
    public static final int info = 2131296882;
    public static final int italic = 2131296889;
    public static final int left = 2131296969;
    public static final int light = 2131296971;
    /**
     * line1 and line3 hold consecutive values, 2131296974 and 2131296975, as no field named line2
     * sits between them in this class.
     */
    public static final int line1 = 2131296974;
    public static final int line3 = 2131296975;
    public static final int loading_view = 2131297011;
    public static final int none = 2131297085;
    public static final int normal = 2131297086;
    public static final int notification_background = 2131297087;
    public static final int notification_main_column = 2131297088;
    public static final int notification_main_column_container = 2131297089;
    public static final int play_btn = 2131297112;
    public static final int right = 2131297142;
    public static final int right_icon = 2131297144;
    public static final int right_side = 2131297145;
    public static final int standard = 2131297217;
    public static final int start = 2131297220;
    public static final int tag_accessibility_actions = 2131297234;
    public static final int tag_accessibility_clickable_spans = 2131297235;
    public static final int tag_accessibility_heading = 2131297236;
    public static final int tag_accessibility_pane_title = 2131297237;
    public static final int tag_screen_reader_focusable = 2131297241;
    public static final int tag_transition_group = 2131297243;
    public static final int tag_unhandled_key_event_manager = 2131297244;
    public static final int tag_unhandled_key_listeners = 2131297245;
    public static final int text = 2131297274;
    public static final int text2 = 2131297275;
    public static final int time = 2131297285;
    public static final int title = 2131297286;
    public static final int top = 2131297302;
    /**
     * translate_btn, translate_et and translate_result_tv hold three consecutive values,
     * 2131297322 to 2131297324, and sit between top and wide in name order.
     */
    public static final int translate_btn = 2131297322;
    public static final int translate_et = 2131297323;
    public static final int translate_result_tv = 2131297324;
    public static final int wide = 2131297433;

    /**
     * Fields are read statically, and the private constructor means no instance can be created
     * from outside the class.
     */
    private R$id() {}
}
