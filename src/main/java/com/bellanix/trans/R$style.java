/*
 * Holds integer Android resource IDs for themes and styles applied to activities, dialogs,
 * dividers, text, the seekbar, switches, lists and popups. The values do not follow declaration
 * order: the Dialog_, Normal_ and Operation_ entries have higher IDs than the TextAppearance_,
 * Theme_ and Widget_ entries declared after them. Code should therefore refer to styles by name,
 * never by their position or numeric order.
 */
package com.bellanix.trans;

public final class R$style {
    public static final int TalpaOssdk_Activity_BaseTheme = 2131886394;
    /**
     * WitchSwitch is spelled as declared; a reference spelled WithSwitch would not compile.
     */
    public static final int TalpaOssdk_Activity_WitchSwitch_Theme = 2131886395;
    public static final int TalpaOssdk_Bottom_Dialog_Animation = 2131886396;
    public static final int TalpaOssdk_Dialog_Content_Style = 2131886408;
    public static final int TalpaOssdk_Dialog_Horizontal_Divider = 2131886409;
    public static final int TalpaOssdk_Dialog_SubTitle_Style = 2131886410;
    public static final int TalpaOssdk_Dialog_Title_TextAppearance = 2131886411;
    public static final int TalpaOssdk_Normal_Horizontal_Divider = 2131886412;
    public static final int TalpaOssdk_Operation_Animation = 2131886413;
    public static final int TalpaOssdk_Operation_Item_Style = 2131886414;
    public static final int TalpaOssdk_Operation_Style = 2131886415;
    /**
     * The numbering resumes here, directly after TalpaOssdk_Bottom_Dialog_Animation, and runs up
     * to TalpaOssdk_Widget_SwitchPreference.
     */
    public static final int TalpaOssdk_TextAppearance_Material_Large = 2131886397;
    public static final int TalpaOssdk_TextAppearance_Material_Widget_PopupMenu_Large = 2131886398;
    public static final int TalpaOssdk_Theme_Dialog = 2131886399;
    public static final int TalpaOssdk_Widget_AppCompat_SeekBar = 2131886400;
    public static final int TalpaOssdk_Widget_CompoundButton_Switch = 2131886401;
    public static final int TalpaOssdk_Widget_Holo_Button_Borderless = 2131886402;
    public static final int TalpaOssdk_Widget_Material_Light_ListView = 2131886403;
    public static final int TalpaOssdk_Widget_Material_ListPopupWindow = 2131886404;
    public static final int TalpaOssdk_Widget_Material_ListView_DropDown = 2131886405;
    public static final int TalpaOssdk_Widget_Ossdk_Switch = 2131886406;
    public static final int TalpaOssdk_Widget_SwitchPreference = 2131886407;
    /**
     * Widget_TalpaOssdk does not use the TalpaOssdk_ prefix, and its value lies far past the rest
     * of the block.
     */
    public static final int Widget_TalpaOssdk = 2131886821;

    private R$style() {
    }
}
