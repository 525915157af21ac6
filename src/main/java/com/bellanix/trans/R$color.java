/*
 * Holds integer Android resource IDs for colors used by buttons, dialogs, the floating button,
 * operation items and the switch. Code passes each ID to a resource lookup to obtain the actual
 * color.
 */
package com.bellanix.trans;

public final class R$color {
    /**
     * An ID is a resource reference, not an ARGB value. Passing it straight to an API that expects
     * a color int compiles, but paints with the ID's bits.
     */
    public static final int talpaossdk_btn_bg_normal_color = 2131099987;
    public static final int talpaossdk_btn_bg_pressed_color = 2131099988;
    public static final int talpaossdk_btn_divider_color = 2131099989;
    public static final int talpaossdk_btn_textcolor = 2131099990;
    public static final int talpaossdk_dialog_btn_textcolor = 2131099991;
    public static final int talpaossdk_dialog_content_textcolor = 2131099992;
    public static final int talpaossdk_dialog_deletebtn_textcolor = 2131099993;
    public static final int talpaossdk_dialog_divider_color = 2131099994;
    public static final int talpaossdk_dialog_listitem_textcolor = 2131099995;
    public static final int talpaossdk_dialog_subtitle_textcolor = 2131099996;
    public static final int talpaossdk_dialog_title_textcolor = 2131099997;
    public static final int talpaossdk_floatbtn_shadow_red = 2131099998;
    public static final int talpaossdk_operation_item_disable_textcolor = 2131099999;
    public static final int talpaossdk_operation_item_enable_textcolor = 2131100000;
    public static final int talpaossdk_operation_item_rippleColor = 2131100001;
    public static final int talpaossdk_operation_item_static_rippleColor = 2131100002;
    public static final int talpaossdk_operation_item_textcolor_selector = 2131100003;
    public static final int talpaossdk_switch_bg_color = 2131100004;
    /**
     * white lacks the talpaossdk_ prefix, and its value does not follow on from the run above it.
     */
    public static final int white = 2131100078;

    private R$color() {
    }
}
