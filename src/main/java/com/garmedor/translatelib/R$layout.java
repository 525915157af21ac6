/*
 * Holds int constants for layout resources; values ascend with the name order, so each layout has
 * its own number, and as static final literals they are copied into calling classes at compile
 * time.
 */
package com.garmedor.translatelib;

public final class R$layout
{
    public static final int activity_main2 = 2131492897;
    public static final int custom_dialog = 2131493043;
    public static final int layout_loading = 2131493093;
    public static final int notification_action = 2131493139;
    public static final int notification_action_tombstone = 2131493140;
    public static final int notification_template_custom_big = 2131493147;
    public static final int notification_template_icon_group = 2131493148;
    public static final int notification_template_part_chronometer = 2131493152;
    public static final int notification_template_part_time = 2131493153;

    private R$layout() {}
}
