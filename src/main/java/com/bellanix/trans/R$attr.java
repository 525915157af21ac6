/*
 * Holds integer IDs for custom theme and view attributes. R$styleable builds its attribute arrays
 * from these same values, so reading styled attributes depends on both classes agreeing.
 */
package com.bellanix.trans;

public final class R$attr {
    /**
     * Ossdk_Switch and Ossdk_SwitchPreferenceStyle are, in this order, the two entries of
     * R$styleable.TalpaOssdkCustomeSwitchTheme.
     */
    public static final int Ossdk_Switch = 2130968576;
    public static final int Ossdk_SwitchPreferenceStyle = 2130968577;
    /**
     * These five float-button and shadow IDs, without the two operation-item IDs between them,
     * make up R$styleable.TalpaOssdkFloatBtn.
     */
    public static final int talpaossdkFloatBtnColor = 2130969254;
    public static final int talpaossdkFloatBtnSrc = 2130969255;
    public static final int talpaossdkOperationItemIcon = 2130969256;
    public static final int talpaossdkOperationItemTitle = 2130969257;
    public static final int talpaossdkShadowColor = 2130969258;
    public static final int talpaossdkShadowOffsetY = 2130969259;
    public static final int talpaossdkShadowRadius = 2130969260;
    /**
     * The eight consecutive values from talpaossdkSplitTrack to talpaossdkWhiteTrack form
     * R$styleable.TalpaOssdkSwitch in declaration order, so index 0 is split track and index 7 is
     * white track.
     */
    public static final int talpaossdkSplitTrack = 2130969261;
    public static final int talpaossdkSwitchMinWidth = 2130969262;
    public static final int talpaossdkSwitchPadding = 2130969263;
    public static final int talpaossdkThumb = 2130969264;
    public static final int talpaossdkThumbOff = 2130969265;
    public static final int talpaossdkThumbOn = 2130969266;
    public static final int talpaossdkTrack = 2130969267;
    public static final int talpaossdkWhiteTrack = 2130969268;

    private R$attr() {
    }
}
