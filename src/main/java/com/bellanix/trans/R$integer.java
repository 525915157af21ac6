/*
 * Holds integer resource IDs for animation durations and for start and end alpha values. Code
 * resolves each ID to get the number, so the constants are not durations or alphas themselves.
 */
package com.bellanix.trans;

public final class R$integer {
    public static final int talpaossdk_bottom_popup_window_anim_duration = 2131361814;
    public static final int talpaossdk_floatbtn_mask_endalpha = 2131361815;
    public static final int talpaossdk_floatbtn_mask_startalpha = 2131361816;
    public static final int talpaossdk_operation_item_bg_animation_duration = 2131361817;
    public static final int talpaossdk_operation_item_bg_animation_endalpha = 2131361818;
    public static final int talpaossdk_operation_item_bg_animation_startalpha = 2131361819;

    private R$integer() {
    }
}
