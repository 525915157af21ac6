/*
 * Holds int constants for color resources, one per field, with values that increase in listing
 * order and are unique within the class.
 */
package com.garmedor.translatelib;

public final class R$color
{
    public static final int common_google_signin_btn_text_dark = 2131099777;
    public static final int common_google_signin_btn_text_dark_default = 2131099778;
    public static final int common_google_signin_btn_text_dark_disabled = 2131099779;
    public static final int common_google_signin_btn_text_dark_focused = 2131099780;
    public static final int common_google_signin_btn_text_dark_pressed = 2131099781;
    public static final int common_google_signin_btn_text_light = 2131099782;
    public static final int common_google_signin_btn_text_light_default = 2131099783;
    public static final int common_google_signin_btn_text_light_disabled = 2131099784;
    public static final int common_google_signin_btn_text_light_focused = 2131099785;
    public static final int common_google_signin_btn_text_light_pressed = 2131099786;
    public static final int common_google_signin_btn_tint = 2131099787;
    /**
     * The common_google_signin_btn_ entries run consecutively from 2131099777 to 2131099787, and
     * this entry jumps to 2131099959, so the IDs form separate blocks rather than one contiguous
     * range.
     */
    public static final int notification_action_color_filter = 2131099959;
    public static final int notification_icon_bg_color = 2131099960;
    public static final int ripple_material_light = 2131099974;
    public static final int secondary_text_default_material_light = 2131099976;

    /**
     * With a private constructor the class only serves its static fields and cannot be
     * instantiated from outside.
     */
    private R$color() {}
}
