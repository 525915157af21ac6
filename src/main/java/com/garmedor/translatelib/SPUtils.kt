/*
 * Keeps the translation library's small persistent settings in Android SharedPreferences, and each
 * accessor reopens its named preference file on every call. The main file holds the chosen
 * translation source and a Bing cookie with its expiry. The report time, test flags, ad timing and
 * config, and three groups of Google strings each live in a file of their own, so equal keys in
 * different groups never collide. Every write uses commit(), which saves synchronously before
 * returning, so a read right after a put sees the new value. Missing keys fall back to fixed
 * defaults instead of failing.
 */
package com.garmedor.translatelib

import android.content.Context
import android.content.SharedPreferences

import app.translate.TranslateConstants
import app.translate2.LanguageCatalog

class SPUtils {
    companion object {
        /**
         * Name of the main preference file used by getSharedPreferences; renaming it leaves values
         * already stored under the old name unread.
         */
        val SHARDPREFERENCES_NAME = "translatelib"
        val TRANSLATE_SOURCE_TYPE = "translate_source_type"

        /**
         * Both source values come from LanguageCatalog, so the stored source type is whatever
         * string those names hold.
         */
        val TRANSLATE_SOURCE_GOOGLE = LanguageCatalog.googleName
        val TRANSLATE_SOURCE_BING = LanguageCatalog.microsoftName

        val BING_COOKIE = "bing_cookie"
        val BING_COOKIE_EXPIRES = "bing_cookie_expires"

        val TRANSLATE_REPORT = "translate_report"
        val TRANSLATE_REPORT_TIME = "translate_report_time"

        val TRANSLATE_REPORT_UPDATE_TIME = "translate_report_update_time"

        /**
         * Returns the whole report file so callers can read or edit any key in it, including the
         * time written by putTranslateReportTime.
         */
        fun getTranslateReport(context: Context): SharedPreferences {
            return context.getSharedPreferences(TRANSLATE_REPORT, Context.MODE_PRIVATE)
        }

        fun putTranslateReportTime(context: Context, time: Long) {
            context.getSharedPreferences(TRANSLATE_REPORT, Context.MODE_PRIVATE).edit().putLong(TRANSLATE_REPORT_TIME, time).commit()
        }

        private fun getSharedPreferences(context: Context): SharedPreferences {
            return context.getSharedPreferences(SHARDPREFERENCES_NAME, Context.MODE_PRIVATE)
        }

        fun putTranslateSourceType(context: Context, type: String) {
            getSharedPreferences(context).edit().putString(TRANSLATE_SOURCE_TYPE, type).commit()
        }

        fun getTranslateSourceType(context: Context): String {
            // With nothing stored yet this yields the Bing name, so Bing is the source until
            // putTranslateSourceType is called.
            val defaultLanguage = getSharedPreferences(context).getString(TRANSLATE_SOURCE_TYPE, TRANSLATE_SOURCE_BING)
            LogHelper.log(TranslateConstants.libraryName, "defaultLanguage = " + defaultLanguage)
            return defaultLanguage!!
        }

        fun putCookie(context: Context, cookie: String) {
            getSharedPreferences(context).edit().putString(BING_COOKIE, cookie).commit()
        }

        /**
         * Null means no cookie was saved or clearCookie has removed it.
         */
        fun getCookie(context: Context): String? {
            return getSharedPreferences(context).getString(BING_COOKIE, null)
        }

        fun clearCookie(context: Context) {
            // Only the cookie is removed; the stored expiry stays until putCookieExpires
            // overwrites it.
            getSharedPreferences(context).edit().remove(BING_COOKIE).commit()
        }

        fun putCookieExpires(context: Context, expires: Long) {
            getSharedPreferences(context).edit().putLong(BING_COOKIE_EXPIRES, expires).commit()
        }

        fun getCookieExpires(context: Context): Long {
            // Reads 0 when no expiry was ever stored.
            return getSharedPreferences(context).getLong(BING_COOKIE_EXPIRES, 0)
        }

        /**
         * Flags in the separate test file read false when the key is absent.
         */
        fun getTestShartdPreference(context: Context, key: String): Boolean {
            val sharedPreferences = context.getSharedPreferences("test",
                    Context.MODE_PRIVATE)
            return sharedPreferences.getBoolean(key, false)
        }

        fun putTestShartdPreference(context: Context, key: String, value: Boolean) {
            val sharedPreferences = context.getSharedPreferences("test",
                    Context.MODE_PRIVATE)
            sharedPreferences.edit().putBoolean(key, value).commit()
        }

        /**
         * Ad timestamps in the ad_config file read 0 when the key is absent.
         */
        fun getAdTimeShartdPreference(context: Context, key: String): Long {
            val sharedPreferences = context.getSharedPreferences("ad_config",
                    Context.MODE_PRIVATE)
            return sharedPreferences.getLong(key, 0)
        }

        fun putAdTimeShartdPreference(context: Context, key: String, value: Long) {
            val sharedPreferences = context.getSharedPreferences("ad_config",
                    Context.MODE_PRIVATE)
            sharedPreferences.edit().putLong(key, value).commit()
        }

        fun getAdConfigShartdPreference(context: Context, key: String): String {
            val sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE)
            // Fallback used when the key has no stored value; it is written with single quotes
            // rather than as strict JSON.
            val defaultValue = "{ 'adInterval': 2, 'bannerCount': 1, 'bannerSource': '1,3', 'appwallSource': '1' }"
            return sharedPreferences.getString(key, defaultValue)!!

        }

        fun putAdConfigShartdPreference(context: Context, key: String, value: String) {
            val sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE)
            sharedPreferences.edit().putString(key, value).commit()
        }

        fun putGoogleParameters(context: Context, key: String, value: String) {
            val sharedPreferences = context.getSharedPreferences("googleParameters", Context.MODE_PRIVATE)
            sharedPreferences.edit().putString(key, value).commit()
        }

        /**
         * The three Google groups each use their own file and return an empty string, not null,
         * for an absent key.
         */
        fun getGoogleParameters(context: Context, key: String): String {
            val sharedPreferences = context.getSharedPreferences("googleParameters", Context.MODE_PRIVATE)
            return sharedPreferences.getString(key, "")!!
        }

        fun putGoogleResolutionRule(context: Context, key: String, value: String) {
            val sharedPreferences = context.getSharedPreferences("googleResolutionRule", Context.MODE_PRIVATE)
            sharedPreferences.edit().putString(key, value).commit()
        }

        fun getGoogleResolutionRule(context: Context, key: String): String {
            val sharedPreferences = context.getSharedPreferences("googleResolutionRule", Context.MODE_PRIVATE)
            return sharedPreferences.getString(key, "")!!
        }

        fun putGoogleRule(context: Context, key: String, value: String) {
            val sharedPreferences = context.getSharedPreferences("googleRule", Context.MODE_PRIVATE)
            sharedPreferences.edit().putString(key, value).commit()
        }

        fun getGoogleRule(context: Context, key: String): String {
            val sharedPreferences = context.getSharedPreferences("googleRule", Context.MODE_PRIVATE)
            return sharedPreferences.getString(key, "")!!
        }

        val AD_REMOTE_CONFIG_LAST_TIME_KEY = "ad_remote_config_last_time"
        val AD_REMOTE_CONFIG_INTERVAL = "ad_remote_config_interval"
        val AD_REMOTE_CONFIG_DATA = "ad_remote_config_data"
    }
}
