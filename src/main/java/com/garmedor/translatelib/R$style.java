/*
 * Holds int constants for style resources, listed by name with values ascending in the same order,
 * so each style has a unique number.
 */
package com.garmedor.translatelib;

public final class R$style
{
    public static final int TextAppearance_Compat_Notification = 2131886475;
    public static final int TextAppearance_Compat_Notification_Info = 2131886476;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131886478;
    public static final int TextAppearance_Compat_Notification_Time = 2131886481;
    public static final int TextAppearance_Compat_Notification_Title = 2131886483;
    /**
     * The two Widget_Compat_ entries are consecutive, 2131886716 and 2131886717.
     */
    public static final int Widget_Compat_NotificationActionContainer = 2131886716;
    public static final int Widget_Compat_NotificationActionText = 2131886717;
    public static final int Widget_Support_CoordinatorLayout = 2131886820;

    private R$style() {}
}
