/*
 * Thin static wrappers over the app's default SharedPreferences, plus the key names stored there.
 * Writes use apply, so the in-memory value changes at once and saving to disk happens in the
 * background. Reads return 0, false or null when a key is missing. The interstitial counter is
 * stored under a key ending with today's local date, which gives a separate count for each
 * calendar day.
 */
package com.zk.libthirdsdk.utils;

import android.content.Context;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PrefUtil {


    public static String KEY_USER_OPEN_ID = "key_user_open_id";
    public static String KEY_USER_ICON = "key_user_portrait";
    public static String KEY_USER_NICKNAME = "key_user_nickname";

    public static String KEY_AD_INTERSTITIAL_LAST_TIME = "ad_interstitial_last_time";
    /**
     * Used only as a prefix; getInterstitialCount and saveInterstitialCount append the current
     * yyyy-MM-dd date.
     */
    public static String KEY_AD_INTERSTITIAL_SHOW_COUNT = "ad_interstitial_show_count_";



    public static String KEY_APP_ADS_CONFIG = "ads_config";
    /**
     * Holds the System.currentTimeMillis value of the last successful remote config refresh.
     */
    public static String KEY_APP_AD_CONFIG_LAST_UPDATE = "key_ad_config_update";
    public static String KEY_GAME_UTM_SOURCE_URL = "game_utm_source_url";


    public static String KEY_APP_USE_FREE_COUNT = "app_use_free_count";

    public static String KEY_ADD_ORDER_REPORT_ST = "key_add_order_report_st";

    //h5游戏图片
    public static String KEY_h5game_icon_url = "h5game_icon_url";

    //add订单id
    public static String KEY_PAY_ORDER_ID = "key_pay_order_id";

    //add订单金额
    public static String KEY_PAY_ORDER_MONEY = "key_pay_order_money";

    public static String KEY_PAY_SKU_ID = "key_pay_sku_id";

    public static String KEY_PAY_ORDER_TYPE = "key_pay_order_type";

    public static String KEY_PAY_purchaseToken = "key_pay_purchaseToken";

    public static String KEY_GET_ORDER_INFO_LAST_TIME = "key_get_order_info_last_time";

    //app 启动次数 key
    public static String KEY_APP_OPEN_COUNT = "app_open_count";

    public static String KEY_CONFIGURATION = "Configuration";

    public static String KEY_ad_daoliu_icon_url = "ad_daoliu_icon_url";

    public static String KEY_ad_daoliu_title = "ad_daoliu_title";

    public static String KEY_ad_daoliu_type = "ad_daoliu_type";

    public static String KEY_DEVCODE = "key_devcode";

    public static String KEY_DEFAULT_PAGE_URL = "key_default_page_url";

    public static String read(Context context, String key) {
        return getString(context, key);
    }

    public static void save(Context context, String key, String value) {
        saveString(context, key, value);
    }

    public static String getData(Context context, String key) {
        return getString(context, key);
    }

    public static void saveData(Context context, String key, String value) {
        saveString(context, key, value);
    }

    public static void remove(Context context, String key) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(key).apply();
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key,false);
    }

    public static void saveLong(Context context, String key, Long value) {
        // value is unboxed for putLong, so passing null throws NullPointerException.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, value).apply();
    }

    public static Long getLong(Context context, String key) {
        // Returns 0, boxed as a Long, when the key is absent.
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key,0);
    }

    public static void saveInt(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key,0);
    }

    public static int getInt(Context context, String key,int defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key,defValue);
    }

    public static void saveString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // A missing key returns null, which the config getters treat the same as an empty string.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key,null);
    }

    public static int getInterstitialCount(Context context) {
        // Each new day reads a new key, so the count starts again at 0 without any cleanup; keys
        // from earlier days stay stored.
        return PrefUtil.getInt(context, PrefUtil.KEY_AD_INTERSTITIAL_SHOW_COUNT + getDateTime());
    }

    public static void saveInterstitialCount(Context context, int count) {
        PrefUtil.saveInt(context, PrefUtil.KEY_AD_INTERSTITIAL_SHOW_COUNT + getDateTime(), count);
    }

    /**
     * Uses the device's default time zone, so the counter's day changes at local midnight.
     */
    public static String getDateTime(){
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }
}
