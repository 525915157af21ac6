/*
 * Keeps the preference key names for this library and reads the saved default translation source
 * from a private preferences file named by libraryName, falling back to defaultLanguageKey when
 * nothing was saved. A second pair of helpers writes and reads booleans in a separate "test"
 * preferences file that the other keys never touch.
 */
package app.translate

import android.content.Context
import android.content.SharedPreferences
import app.translate2.LanguageCatalog
import com.garmedor.translatelib.LogHelper

class TranslateConfig {
    companion object {

        val libraryName: String = "translatelib"

        val SOURCE_TYPE_KEY = "translate_source_type"

        val defaultLanguage: String = LanguageCatalog.googleName

        val defaultLanguageKey: String = LanguageCatalog.microsoftName

        private const val BING_COOKIE_KEY = "bing_cookie"

        private const val BING_COOKIE_EXPIRES_KEY = "bing_cookie_expires"

        private const val REPORT_KEY = "translate_report"

        private const val REPORT_TIME_KEY = "translate_report_time"

        private const val REPORT_UPDATE_TIME_KEY = "translate_report_update_time"

        private const val AD_CONFIG_LAST_TIME_KEY = "ad_remote_config_last_time"

        private const val AD_CONFIG_INTERVAL_KEY = "ad_remote_config_interval"

        private const val AD_CONFIG_DATA_KEY = "ad_remote_config_data"

        /**
         * Opens the private preferences file on every call, so callers hold no cached
         * SharedPreferences instance.
         */
        private fun getPreferences(context: Context): SharedPreferences {
            return context.getSharedPreferences(libraryName, Context.MODE_PRIVATE)
        }

        /**
         * Returns the string stored under SOURCE_TYPE_KEY; the fallback is defaultLanguageKey, not
         * defaultLanguage, so a fresh install gets that value.
         */
        fun getDefaultLanguageSetting(context: Context): String? {
            val defaultLanguage =
                getPreferences(context).getString(SOURCE_TYPE_KEY, defaultLanguageKey)
            LogHelper.log(
                TranslateConstants.libraryName,
                "defaultLanguage = $defaultLanguage"
            )
            return defaultLanguage
        }

        /**
         * commit() writes synchronously on the calling thread, and its success flag is dropped.
         */
        fun setTestBoolean(context: Context, key: String, value: Boolean) {
            context.getSharedPreferences("test", Context.MODE_PRIVATE)
                .edit().putBoolean(key, value)
                .commit()
        }

        /**
         * A key never written reads as false.
         */
        fun getTestBoolean(context: Context, key: String): Boolean {
            return context.getSharedPreferences("test", Context.MODE_PRIVATE)
                .getBoolean(key, false)
        }
    }
}
