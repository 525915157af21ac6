package com.zk.libthirdsdk.utils;

import android.content.Context;

/**
 * Ad ids: AdMob's app-open test unit and TradPlus test placeholders (the SDKs here are stand-ins).
 */
public class ZkAdsInfo {

    public static String getAdAppId(Context context) {
        return "test_tradplus_app_id";
    }

    public static String getAdInterstitialUnitId(Context context) {
        return "test_interstitial_unit_id";
    }

    public static String getAdNativeUnitId(Context context) {
        return "test_native_unit_id";
    }

    public static String getAdVideoUnitId(Context context) {
        return "test_video_unit_id";
    }

    public static String getSplashUnitId(Context context) {
        return "ca-app-pub-3940256099942544/3419835294";
    }
}
