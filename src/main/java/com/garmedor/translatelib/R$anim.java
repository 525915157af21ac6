/*
 * Holds a single int constant, loading_anim, used as an animation resource ID.
 */
package com.garmedor.translatelib;

public final class R$anim
{
    public static final int loading_anim = 2130772010;

    private R$anim() {}
}
