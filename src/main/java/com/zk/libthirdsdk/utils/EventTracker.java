/*
 * Holds analytics event names and sends events to FlurryAgent, so no exception from it reaches
 * the caller.
 */
package com.zk.libthirdsdk.utils;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class EventTracker {
    public static String splashAdPrimary = "ad_splash_003";
    public static String splashAdSecondary = "ad_splash_008";

    public static String interstitialAdPrimary = "ad_chaping_005";
    public static String interstitialAdSecondary = "ad_chaping_008";

    public static String downloadLanguage = "download_language";



    public static void logEvent(String tag, String paramsString)
    {
        // The single parameter is keyed by the event name itself, e.g. logEvent(downloadLanguage,
        // "en") sends {download_language=en}.
        Map<String, String> articleParams = new HashMap<String, String>();
        articleParams.put(tag, paramsString);
        logEventWithParams(tag,articleParams);
    }
    /**
     * 事件统计
     * @param tag，事件tag
     * @param params，参数
     */
    public static void logEventWithParams(String tag, Map<String, String> params)
    {
        try {
            FlurryAgent.logEvent(tag, params);
        }catch (Exception e){
            SnapLog.error("FlurryAgent.logEvent error:" + e);
        }

    }


    public static void logEvent(String tag) {
        logEventWithParams(tag, new HashMap<String, String>());
    }

    public static String OFFLINE_DOWNLOAD = downloadLanguage;

    public static void track(String tag) {
        logEvent(tag);
    }

    public static void onEvent(String tag) {
        logEvent(tag);
    }

    public static void onEvent(String tag, Map<String, String> params) {
        logEventWithParams(tag, params);
    }

    public static void trackRate() {
        logEvent("rate_app");
    }

    public static void trackShare() {
        logEvent("share_app");
    }
}
