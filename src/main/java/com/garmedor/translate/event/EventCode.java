/*
 * Integer codes that tell event kinds apart; each constant has its own value.
 */
package com.garmedor.translate.event;

public class EventCode {
    /**
     * 暂停banner
     */
    public static final int stop_banner = 1;
    /**
     * 推荐app
     */
    public static final int app_walll = 2;
}
