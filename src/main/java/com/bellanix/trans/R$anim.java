/*
 * Holds integer Android resource IDs for animation resources, which code passes to resource
 * lookups to load the slide and check-state animations.
 */
package com.bellanix.trans;

public final class R$anim {
    public static final int talpaossdk_bottom_popup_window_slide_in = 2130772014;
    public static final int talpaossdk_bottom_popup_window_slide_out = 2130772015;
    public static final int talpaossdk_singlechoice_item_to_checked_animation = 2130772016;
    public static final int talpaossdk_singlechoice_item_to_unchecked_animation = 2130772017;

    private R$anim() {
    }
}
