/*
 * Holds int constants for drawable resources, one field per name, in name order with ascending
 * values, so each value appears once. Code resolves an image by passing one of these numbers to
 * the platform's resource lookup, so references should go through the fields rather than copied
 * literals.
 */
package com.garmedor.translatelib;

public final class R$drawable
{
    /**
     * This field and the 18 below it, through
     * common_google_signin_btn_text_light_normal_background, take 19 consecutive values,
     * 2131231086 to 2131231104.
     */
    public static final int common_full_open_on_phone = 2131231086;
    public static final int common_google_signin_btn_icon_dark = 2131231087;
    public static final int common_google_signin_btn_icon_dark_focused = 2131231088;
    public static final int common_google_signin_btn_icon_dark_normal = 2131231089;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131231090;
    public static final int common_google_signin_btn_icon_disabled = 2131231091;
    public static final int common_google_signin_btn_icon_light = 2131231092;
    public static final int common_google_signin_btn_icon_light_focused = 2131231093;
    public static final int common_google_signin_btn_icon_light_normal = 2131231094;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131231095;
    public static final int common_google_signin_btn_text_dark = 2131231096;
    public static final int common_google_signin_btn_text_dark_focused = 2131231097;
    public static final int common_google_signin_btn_text_dark_normal = 2131231098;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131231099;
    public static final int common_google_signin_btn_text_disabled = 2131231100;
    public static final int common_google_signin_btn_text_light = 2131231101;
    public static final int common_google_signin_btn_text_light_focused = 2131231102;
    public static final int common_google_signin_btn_text_light_normal = 2131231103;
    public static final int common_google_signin_btn_text_light_normal_background = 2131231104;
    public static final int googleg_disabled_color_18 = 2131231124;
    public static final int googleg_standard_color_18 = 2131231125;
    /**
     * loading (2131231310) and loading_bg (2131231317) are adjacent by name but seven apart by
     * value, so the field order is kept while the numbers skip.
     */
    public static final int loading = 2131231310;
    public static final int loading_bg = 2131231317;
    /**
     * The last twelve fields, from here to the end, are consecutive again, 2131231345 to
     * 2131231356.
     */
    public static final int notification_action_background = 2131231345;
    public static final int notification_bg = 2131231346;
    public static final int notification_bg_low = 2131231347;
    public static final int notification_bg_low_normal = 2131231348;
    public static final int notification_bg_low_pressed = 2131231349;
    public static final int notification_bg_normal = 2131231350;
    public static final int notification_bg_normal_pressed = 2131231351;
    public static final int notification_icon_background = 2131231352;
    public static final int notification_template_icon_bg = 2131231353;
    public static final int notification_template_icon_low_bg = 2131231354;
    public static final int notification_tile_bg = 2131231355;
    public static final int notify_panel_notification_icon_bg = 2131231356;

    /**
     * The private constructor, together with final on the class, keeps it a plain holder of static
     * values.
     */
    private R$drawable() {}
}
