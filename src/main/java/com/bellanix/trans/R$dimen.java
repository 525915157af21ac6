/*
 * Holds integer Android resource IDs for dimensions: sizes, paddings, margins, heights and text
 * sizes for buttons, dialogs, the floating button, operation items, the seekbar, shadows and the
 * switch. Callers resolve an ID through the resources API to get a size, so the constant itself
 * carries no measurement. Every constant is a plain int, so the compiler cannot catch a dimension
 * ID passed where another kind of resource is expected, or one dimension swapped for another.
 */
package com.bellanix.trans;

public final class R$dimen {
    /**
     * The two style_ entries sit apart from the rest; the values jump from the second of them to
     * talpaossdk_btn_minheight.
     */
    public static final int style_talpaossdk_textappearance_material_large = 2131165588;
    public static final int style_talpaossdk_textappearance_material_widget_popupmenu_large = 2131165589;
    public static final int talpaossdk_btn_minheight = 2131165594;
    public static final int talpaossdk_btn_textsize = 2131165595;
    public static final int talpaossdk_dialog_btn_textsize = 2131165596;
    public static final int talpaossdk_dialog_content_paddingLR = 2131165597;
    public static final int talpaossdk_dialog_content_paddingTB = 2131165598;
    public static final int talpaossdk_dialog_content_textsize = 2131165599;
    /**
     * custome is spelled this way in the resource names, and references must use the same spelling
     * to compile.
     */
    public static final int talpaossdk_dialog_custome_icon_marginRight = 2131165600;
    public static final int talpaossdk_dialog_custome_icon_wh = 2131165601;
    public static final int talpaossdk_dialog_et_container_paddingLR = 2131165602;
    public static final int talpaossdk_dialog_et_content_marginTB = 2131165603;
    public static final int talpaossdk_dialog_et_edittext_minheight = 2131165604;
    public static final int talpaossdk_dialog_et_edittext_paddingLeft = 2131165605;
    public static final int talpaossdk_dialog_et_edittext_paddingTB = 2131165606;
    public static final int talpaossdk_dialog_et_secondtitle_marginbottom = 2131165607;
    public static final int talpaossdk_dialog_et_title_textsize = 2131165608;
    public static final int talpaossdk_dialog_listitem_height = 2131165609;
    public static final int talpaossdk_dialog_listitem_twoline_height = 2131165610;
    /**
     * The maximum and minimum dialog heights are separate resources, and nothing here keeps the
     * minimum below the maximum.
     */
    public static final int talpaossdk_dialog_max_height = 2131165611;
    public static final int talpaossdk_dialog_min_height = 2131165612;
    public static final int talpaossdk_dialog_subtitle_textsize = 2131165613;
    public static final int talpaossdk_dialog_title_container_paddingTop = 2131165614;
    public static final int talpaossdk_dialog_title_in_list_paddingTop = 2131165615;
    public static final int talpaossdk_dialog_title_textsize = 2131165616;
    public static final int talpaossdk_divider_wh = 2131165617;
    public static final int talpaossdk_floatbtn_marginLeft = 2131165618;
    public static final int talpaossdk_floatbtn_maxHeight = 2131165619;
    public static final int talpaossdk_floatbtn_maxWidth = 2131165620;
    public static final int talpaossdk_floatbtn_wh = 2131165621;
    public static final int talpaossdk_operation_item_bg_radius = 2131165622;
    public static final int talpaossdk_operation_item_height = 2131165623;
    public static final int talpaossdk_operation_item_icon_wh = 2131165624;
    public static final int talpaossdk_operation_item_margin_tb = 2131165625;
    public static final int talpaossdk_operation_item_textsize = 2131165626;
    public static final int talpaossdk_operation_window_padding_lr = 2131165627;
    public static final int talpaossdk_seekbar_progressdrawable_height = 2131165628;
    /**
     * These dimension IDs are separate from the talpaossdkShadowOffsetY and talpaossdkShadowRadius
     * constants in R$attr, which identify attributes rather than sizes.
     */
    public static final int talpaossdk_shadow_offsetY = 2131165629;
    public static final int talpaossdk_shadow_radius = 2131165630;
    /**
     * Height is declared before width and the two IDs are adjacent. Swapping them at a call site
     * compiles silently, because both are plain ints.
     */
    public static final int talpaossdk_switch_bg_height = 2131165631;
    public static final int talpaossdk_switch_bg_width = 2131165632;
    public static final int talpaossdk_switch_paddingLR = 2131165633;

    private R$dimen() {
    }
}
