/*
 * Holds attribute-ID arrays and matching index constants for reading styled attributes. An array
 * is passed to obtainStyledAttributes, and each index picks one value out of the result. Every
 * array value equals a constant in R$attr, and each index is that attribute's position in its own
 * array. An index is valid only with its own array:
 * TalpaOssdkOperation_talpaossdkOperationItemTitle is 1, and using it against the
 * TalpaOssdkFloatBtn result would read talpaossdkFloatBtnSrc.
 */
package com.bellanix.trans;

public final class R$styleable {
    public static final int[] TalpaOssdkCustomeSwitchTheme = new int[]{2130968576, 2130968577};
    public static final int TalpaOssdkCustomeSwitchTheme_Ossdk_Switch = 0;
    public static final int TalpaOssdkCustomeSwitchTheme_Ossdk_SwitchPreferenceStyle = 1;
    /**
     * Entries are FloatBtnColor, FloatBtnSrc, ShadowColor, ShadowOffsetY and ShadowRadius. The two
     * operation-item IDs that lie between Src and ShadowColor in R$attr are left out, so index 2
     * maps to ShadowColor.
     */
    public static final int[] TalpaOssdkFloatBtn = new int[]{2130969254, 2130969255, 2130969258, 2130969259, 2130969260};
    public static final int TalpaOssdkFloatBtn_talpaossdkFloatBtnColor = 0;
    public static final int TalpaOssdkFloatBtn_talpaossdkFloatBtnSrc = 1;
    public static final int TalpaOssdkFloatBtn_talpaossdkShadowColor = 2;
    public static final int TalpaOssdkFloatBtn_talpaossdkShadowOffsetY = 3;
    public static final int TalpaOssdkFloatBtn_talpaossdkShadowRadius = 4;
    /**
     * Holds the two attribute IDs left out of TalpaOssdkFloatBtn, with OperationItemIcon at index
     * 0 and OperationItemTitle at index 1.
     */
    public static final int[] TalpaOssdkOperation = new int[]{2130969256, 2130969257};
    public static final int TalpaOssdkOperation_talpaossdkOperationItemIcon = 0;
    public static final int TalpaOssdkOperation_talpaossdkOperationItemTitle = 1;
    /**
     * Eight attribute IDs in ascending order, matching the eight index constants from 0 to 7
     * declared below.
     */
    public static final int[] TalpaOssdkSwitch = new int[]{2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268};
    /**
     * An empty array with no index constants, so reading attributes with it yields no values to
     * index.
     */
    public static final int TalpaOssdkSwitchPreference[] = new int[0];
    public static final int TalpaOssdkSwitch_talpaossdkSplitTrack = 0;
    public static final int TalpaOssdkSwitch_talpaossdkSwitchMinWidth = 1;
    public static final int TalpaOssdkSwitch_talpaossdkSwitchPadding = 2;
    public static final int TalpaOssdkSwitch_talpaossdkThumb = 3;
    public static final int TalpaOssdkSwitch_talpaossdkThumbOff = 4;
    public static final int TalpaOssdkSwitch_talpaossdkThumbOn = 5;
    public static final int TalpaOssdkSwitch_talpaossdkTrack = 6;
    public static final int TalpaOssdkSwitch_talpaossdkWhiteTrack = 7;

    private R$styleable() {
    }
}
