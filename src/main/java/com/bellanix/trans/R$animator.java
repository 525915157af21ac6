/*
 * Holds one integer Android resource ID for an animator resource.
 */
package com.bellanix.trans;

public final class R$animator {
    public static final int talpaossdk_btn_shadow_anim = 2130837519;

    private R$animator() {
    }
}
