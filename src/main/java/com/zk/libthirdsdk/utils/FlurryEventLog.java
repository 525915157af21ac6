/*
 * Names two event identifiers with their labelled variants. logRecord passes an event name and a
 * string map to FlurryAgent.logEvent and catches any exception, so logging never throws to the caller.
 */
package com.zk.libthirdsdk.utils;

import com.flurry.android.FlurryAgent;

import java.util.Map;

public class FlurryEventLog {

    public static String event_10001 = "10001";
    public static String event_10001_flag = "10001_插屏展示成功";

    public static String event_10002 = "10002";
    public static String event_10002_flag = "10002_插屏已展示当天最大次数_";


    public static void logRecord(String event, Map<String,String> paramsDic){

        try {
            FlurryAgent.logEvent(event, paramsDic);
        } catch (Exception e) {
            Loggers.e("FlurryAgent.logEvent error:" + e);
        }
    }
}
