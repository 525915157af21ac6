package com.zk.libthirdsdk.utils;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class Utils {

    /**
     * Copies the interstitial daily cap and interval (seconds) from the cached remote ads config
     * into key_show_count and key_show_interval; without a config they are 15 and 30.
     */
    public static void refreshAdsConfig(Context context) {
        int showCount = 15;
        int showInterval = 30;
        try {
            JsonObject config = JsonParser.parseString(AppPrefs.getString2(context, AppPrefs.adsConfigKey)).getAsJsonObject();
            if (config.has("show_count")) {
                showCount = config.get("show_count").getAsInt();
            }
            if (config.has("show_interval")) {
                showInterval = config.get("show_interval").getAsInt();
            }
        } catch (Exception e) {
            DebugLogger.getInstance().tcld("Utils", "refreshAdsConfig no ads config: " + e);
        }
        PrefUtil.saveInt(context, "key_show_count", showCount);
        PrefUtil.saveInt(context, "key_show_interval", showInterval);
    }
}
