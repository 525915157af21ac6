/*
 * Stores and reads string and long values in the app's default SharedPreferences under the key
 * names held in its public static fields. Readers fall back to 0 for longs and null for strings
 * when a key is absent. Writers commit through apply(), which updates memory at once and writes to
 * disk in the background. get, getString and putString only delegate to getString2 and putString2.
 */
package com.zk.libthirdsdk.utils;

import android.content.Context;
import android.preference.PreferenceManager;

public class AppPrefs {
    public static String userOpenIdKey = "key_user_open_id";
    public static String userPortraitKey = "key_user_portrait";
    public static String userNicknameKey = "key_user_nickname";
    public static String adsConfigKey = "ads_config";
    public static String adConfigUpdateKey = "key_ad_config_update";
    public static String payOrderIdKey = "key_pay_order_id";
    public static String paySkuIdKey = "key_pay_sku_id";
    public static String payPurchaseTokenKey = "key_pay_purchaseToken";
    public static String payOrderMoneyKey = "key_pay_order_money";
    public static String payOrderTypeKey = "key_pay_order_type";
    public static String h5GameIconUrlKey = "h5game_icon_url";
    public static String adDaoliuIconUrlKey = "ad_daoliu_icon_url";
    public static String adDaoliuTitleKey = "ad_daoliu_title";
    public static String adDaoliuTypeKey = "ad_daoliu_type";
    public static String configurationKey = "Configuration";
    public static String gameUtmSourceUrlKey = "game_utm_source_url";

    /**
     * Boxes the stored long. An absent key yields 0, and a value of another type stored under the
     * same key makes getLong throw ClassCastException.
     */
    public static Long getLong3(Context context, String str) {
        return Long.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getLong(str, 0));
    }

    public static String getString2(Context context, String str) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(str, null);
    }


    /**
     * These aliases copy the values of the fields above when the class initializes, so they must
     * stay declared after them. Reassigning userOpenIdKey later does not change LOGIN_KEY or
     * KEY_USER_ID.
     */
    public static String LOGIN_KEY = userOpenIdKey;
    public static String KEY_USER_ID = userOpenIdKey;
    public static String KEY_USER_PHOTO = userPortraitKey;
    public static String KEY_USER_NAME = userNicknameKey;

    public static String get(Context context, String str) {
        return getString2(context, str);
    }

    public static String getString(Context context, String str) {
        return getString2(context, str);
    }

    public static void putString(Context context, String str, String val) {
        putString2(context, str, val);
    }

    public static void putLong2(Context context, String str, Long l) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(str, l).apply();
    }

    public static void putString2(Context context, String str, String val) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(str, val).apply();
    }
}
