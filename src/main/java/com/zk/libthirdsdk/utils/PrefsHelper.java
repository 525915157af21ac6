/*
 * Thin wrappers over the app's default SharedPreferences for int, long, string and boolean values.
 * Reads fall back to 0, an empty string or a caller-given default when the key is absent. Every
 * write goes through apply(), so it returns before the value reaches disk.
 */
package com.zk.libthirdsdk.utils;

import android.content.Context;
import android.preference.PreferenceManager;

public class PrefsHelper {
    public static int getInt3(Context context, String str) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(str, 0);
    }

    public static int getIntOrDefault(Context context, String str,int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(str, defaultValue);
    }
    public static Long getLong4(Context context, String str) {
        return Long.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getLong(str, 0));
    }

    /**
     * Returns an empty string for an absent key, whereas AppPrefs.getString2 returns null.
     */
    public static String getString3(Context context, String str) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(str, "");
    }


    public static void putInt2(Context context, String str, int l) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(str, l).apply();
    }
    /**
     * The Long is unboxed for putLong, so passing null throws NullPointerException. putValue below
     * unboxes its Boolean the same way.
     */
    public static void putLong3(Context context, String str, Long l) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(str, l).apply();
    }

    public static void putString3(Context context, String str, String val) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(str, val).apply();
    }

    public static boolean getBoolean(Context context, String str, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(str, defaultValue);
    }

    public static void putBoolean(Context context, String str, boolean val) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(str, val).apply();
    }

    public static void putValue(Context context, String str, Boolean val) {
        putBoolean(context, str, val);
    }
}
