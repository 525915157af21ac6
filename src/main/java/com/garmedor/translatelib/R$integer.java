/*
 * Holds two int constants naming integer resources, in ascending value order.
 */
package com.garmedor.translatelib;

public final class R$integer
{
    public static final int google_play_services_version = 2131361800;
    public static final int status_bar_notification_info_maxnum = 2131361813;

    private R$integer() {}
}
