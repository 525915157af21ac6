/*
 * Holds int constants keyed by attribute name, each a static final literal, so javac copies the
 * number into any class that reads it; changing a value here has no effect on classes compiled
 * earlier until they are rebuilt. The values rise strictly in the order the fields are listed, so
 * every value is distinct within the class.
 */
package com.garmedor.translatelib;

public final class R$attr
{
    public static final int alpha = 2130968623;
    public static final int buttonSize = 2130968713;
    public static final int circleCrop = 2130968755;
    public static final int colorScheme = 2130968786;
    public static final int coordinatorLayoutStyle = 2130968821;
    public static final int font = 2130968916;
    public static final int fontProviderAuthority = 2130968918;
    public static final int fontProviderCerts = 2130968919;
    public static final int fontProviderFetchStrategy = 2130968920;
    public static final int fontProviderFetchTimeout = 2130968921;
    public static final int fontProviderPackage = 2130968922;
    public static final int fontProviderQuery = 2130968923;
    /**
     * fontStyle is 2130968925, two above fontProviderQuery at 2130968923, so neighbouring entries
     * need not be consecutive and an ID must be read from its field, never computed by offset.
     */
    public static final int fontStyle = 2130968925;
    public static final int fontVariationSettings = 2130968926;
    public static final int fontWeight = 2130968927;
    public static final int imageAspectRatio = 2130968957;
    public static final int imageAspectRatioAdjust = 2130968958;
    public static final int keylines = 2130968989;
    public static final int layout_anchor = 2130968994;
    public static final int layout_anchorGravity = 2130968995;
    public static final int layout_behavior = 2130968996;
    public static final int layout_dodgeInsetEdges = 2130969040;
    public static final int layout_insetEdge = 2130969049;
    public static final int layout_keyline = 2130969050;
    public static final int scopeUris = 2130969166;
    public static final int statusBarBackground = 2130969212;
    public static final int ttcIndex = 2130969329;

    private R$attr() {}
}
