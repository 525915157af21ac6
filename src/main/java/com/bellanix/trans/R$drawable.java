/*
 * Holds integer Android resource IDs for drawables: backgrounds, dividers, checkbox and
 * single-choice icons, seekbar parts, and switch thumb and track images. Every constant is a plain
 * int, so nothing stops one from being passed where a different resource type is expected; the
 * mistake shows up only at run time, as a failed lookup or the wrong image.
 */
package com.bellanix.trans;

public final class R$drawable {
    /**
     * ossdk_ic_more and shape_corner lack the talpaossdk_ prefix, and their values are not
     * contiguous with the prefixed run that starts at talpaossdk_btn_bg.
     */
    public static final int ossdk_ic_more = 2131231359;
    public static final int shape_corner = 2131231381;
    public static final int talpaossdk_btn_bg = 2131231417;
    public static final int talpaossdk_dialog_background = 2131231418;
    public static final int talpaossdk_dialog_checkbox_drawable = 2131231419;
    public static final int talpaossdk_dialog_et_bg = 2131231420;
    public static final int talpaossdk_dialog_horizontal_divider = 2131231421;
    public static final int talpaossdk_dialog_text_cursor_material = 2131231422;
    public static final int talpaossdk_dialog_vertical_divider = 2131231423;
    public static final int talpaossdk_ic_checkbox_checked = 2131231424;
    public static final int talpaossdk_ic_checkbox_uncheck = 2131231425;
    public static final int talpaossdk_ic_singlechoice_item_checked = 2131231426;
    /**
     * The two transition drawables are interleaved with the static checked and unchecked icons in
     * alphabetical order, not grouped by state.
     */
    public static final int talpaossdk_ic_singlechoice_item_checked_to_unchecked_animation = 2131231427;
    public static final int talpaossdk_ic_singlechoice_item_unchecked = 2131231428;
    public static final int talpaossdk_ic_singlechoice_item_unchecked_to_checked_animation = 2131231429;
    public static final int talpaossdk_icon_seekbar_thumb = 2131231430;
    public static final int talpaossdk_item_selector = 2131231431;
    public static final int talpaossdk_normal_vertical_divider_drawable = 2131231432;
    public static final int talpaossdk_operation_item_static_bg = 2131231433;
    public static final int talpaossdk_popupwindow_bg = 2131231434;
    public static final int talpaossdk_seekbar_bg = 2131231435;
    public static final int talpaossdk_seekbar_progressdrawable = 2131231436;
    public static final int talpaossdk_seekbar_progressdrawable_disable = 2131231437;
    public static final int talpaossdk_seekbar_progressdrawable_enable = 2131231438;
    public static final int talpaossdk_seekbar_progressdrawable_selector = 2131231439;
    public static final int talpaossdk_singlechoice_item_check_anim = 2131231440;
    public static final int talpaossdk_switch_thumb = 2131231441;
    /**
     * The thumb has six variants: plain, thumb2, off, off_disable, on and on_disable. The track
     * has off, on and on_disable, but no off_disable entry.
     */
    public static final int talpaossdk_switch_thumb2 = 2131231442;
    public static final int talpaossdk_switch_thumb_off = 2131231443;
    public static final int talpaossdk_switch_thumb_off_disable = 2131231444;
    public static final int talpaossdk_switch_thumb_on = 2131231445;
    public static final int talpaossdk_switch_thumb_on_disable = 2131231446;
    public static final int talpaossdk_switch_track = 2131231447;
    public static final int talpaossdk_switch_track_off = 2131231448;
    public static final int talpaossdk_switch_track_on = 2131231449;
    public static final int talpaossdk_switch_track_on_disable = 2131231450;

    private R$drawable() {
    }
}
