/*
 * Holds integer resource IDs for two strings; code must resolve each ID to get its text.
 */
package com.bellanix.trans;

public final class R$string {
    public static final int app_name = 2131820702;
    public static final int more = 2131820978;

    private R$string() {
    }
}
