/*
 * Holds integer Android resource IDs for layouts that code inflates to build dialogs, list and
 * edit bottom dialogs, button rows, operation items and windows, and a switch preference widget.
 * Inflating a layout produces views tagged with R$id constants, but nothing in R$id records which
 * layout holds a given ID.
 */
package com.bellanix.trans;

public final class R$layout {
    public static final int talpaossdk_content_dialog = 2131493166;
    public static final int talpaossdk_dialog_btn_container = 2131493167;
    /**
     * customeview and custome are spelled as declared in several names here, and references must
     * match them exactly.
     */
    public static final int talpaossdk_dialog_content_customeview = 2131493168;
    public static final int talpaossdk_dialog_content_textview = 2131493169;
    public static final int talpaossdk_dialog_edit_customeview = 2131493170;
    public static final int talpaossdk_dialog_icon_singlechoice_item = 2131493171;
    public static final int talpaossdk_dialog_single_check_customeview = 2131493172;
    public static final int talpaossdk_dialog_singlechoice_item = 2131493173;
    public static final int talpaossdk_dialog_text_item = 2131493174;
    public static final int talpaossdk_dialog_title_view = 2131493175;
    public static final int talpaossdk_list_bottom_dialog = 2131493176;
    public static final int talpaossdk_one_btn_with_divider = 2131493177;
    public static final int talpaossdk_operation_item = 2131493178;
    public static final int talpaossdk_operation_item_content = 2131493179;
    public static final int talpaossdk_operation_window = 2131493180;
    public static final int talpaossdk_preference_widget_switch = 2131493181;
    public static final int talpaossdk_single_check_dialog = 2131493182;
    public static final int talpaossdk_two_btn_with_divider = 2131493183;
    public static final int talpaossdk_with_edit_bottom_dialog = 2131493184;

    private R$layout() {
    }
}
