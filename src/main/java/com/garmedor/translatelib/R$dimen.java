/*
 * Holds int constants for dimension resources, listed in name order with values that rise along
 * that order, so no two fields share a value. As static final literals they are constant
 * expressions: code may use them in switch case labels, and readers get the number copied in at
 * compile time.
 */
package com.garmedor.translatelib;

public final class R$dimen
{
    public static final int compat_button_inset_horizontal_material = 2131165332;
    public static final int compat_button_inset_vertical_material = 2131165333;
    public static final int compat_button_padding_horizontal_material = 2131165334;
    public static final int compat_button_padding_vertical_material = 2131165335;
    public static final int compat_control_corner_material = 2131165336;
    public static final int compat_notification_large_icon_max_height = 2131165337;
    public static final int compat_notification_large_icon_max_width = 2131165338;
    /**
     * Values jump from 2131165338 on the line above to 2131165573 here; the compat_ block and the
     * notification_ block are each contiguous but far apart, so code must not step from one ID to
     * another by adding one.
     */
    public static final int notification_action_icon_size = 2131165573;
    public static final int notification_action_text_size = 2131165574;
    public static final int notification_big_circle_margin = 2131165575;
    public static final int notification_content_margin_start = 2131165576;
    public static final int notification_large_icon_height = 2131165577;
    public static final int notification_large_icon_width = 2131165578;
    public static final int notification_main_column_padding_top = 2131165579;
    public static final int notification_media_narrow_margin = 2131165580;
    public static final int notification_right_icon_size = 2131165581;
    public static final int notification_right_side_padding_top = 2131165582;
    public static final int notification_small_icon_background_padding = 2131165583;
    public static final int notification_small_icon_size_as_large = 2131165584;
    public static final int notification_subtext_size = 2131165585;
    public static final int notification_top_pad = 2131165586;
    public static final int notification_top_pad_large_text = 2131165587;

    private R$dimen() {}
}
