/*
 * Stores the app's settings in one private SharedPreferences file, exposing key constants and
 * typed get/put helpers that all write synchronously with commit. Target and send language codes,
 * and their display names, fall back to defaults derived from the device locale when nothing has
 * been saved. The target default turns Chinese into a code that depends on the current translate
 * source type, and keeps any other locale language only if it appears among
 * LanguageObject.languageMap values; otherwise it uses Hindi. Display-name defaults come from a
 * reverse lookup in that same map. Each language setter returns the string it was given.
 */
package com.garmedor.translate

import android.content.Context
import android.content.SharedPreferences
import com.garmedor.translate.data.LanguageObject
import com.garmedor.translatelib.SPUtils
import java.util.Locale

class SharedPreferenceUtils {
    companion object {
        /**
         * 是否长期悬浮框显示的标识，0为是，其他为否
         */
        val FLOATBALL_IS_SHOWN_TRUE = 0
        val FLOATBALL_IS_SHOWN_FALSE = 1

        /**
         * 小球坐标相关key值
         */
        val FLOATBALL_POSITION_X_KEY = "positionX"
        val FLOATBALL_POSITION_Y_KEY = "positionY"
        val FLOATBALL_POSITION_SCREENHEIGHT = "position_screenheight"

        val TRANSLATE_BASE_URL_TYPE_KEY = "translate_base_url_type"

        val HAS_SHOWN_USER_GUIDE_KEY = "has_shown_user_guide"
        val HAS_REQUEST_PHONE_STATE_PERMISSION = "has_request_phone_state_permission"
        val HAS_SHOWN_HOLD_TO_MOVE_KEY = "has_shown_hold_to_move"


        /**
         * 悬浮框是否长期显示
         */
        val FLOAT_BALL_IS_SHOWN_KEY = "float_ball_is_shown"

        /**
         * 剪切板自动翻译
         */
        val SWITCH_QUCIK_TRANSLATE_CLIPBOARD = "switch_quick_translate_clipboard"

        /**
         * 第一次启动是否已经显示指引
         */
        val HAS_SEEN_USERGUIDE_VIDEO_KEY = "has_seen_userguide_video"

        /**
         * 是否展示过开启无障碍服务的权限申请提示
         */
        val HAS_SHOWN_ACCESS_PERMISSION_HINT = "has_shown_access_permission_hint"

        val IS_OPENED = "is_opened"

        val SHOW_NOTIFY_SUM = "show_notify_sum"

        val LAST_SHOW_NOTIFY_TIME = "last_show_notify_time"

        /**
         * Read once, when the companion object is first used, so a later change of system locale
         * is not seen by these defaults until the process restarts.
         */
        private val settingLanguage: String = Locale.getDefault().language

        /**
         * A getter, so it is recomputed on every read and the Chinese case follows the current
         * source type. For example, locale "zh" with the Google source gives "zh-CN", and locale
         * "fr" gives "hi" when "fr" is not a map value.
         */
        private val defaultLanguage: String
            get() = when (settingLanguage) {
                "" -> "hi"
                "zh" -> if (SPUtils.TRANSLATE_SOURCE_GOOGLE == SPUtils.getTranslateSourceType(TranslateApp.application)) {
                    "zh-CN"
                } else {
                    "zh-CHS"
                }
                else -> if (LanguageObject.languageMap.containsValue(settingLanguage)) {
                    settingLanguage
                } else {
                    "hi"
                }
            }

        /**
         * Computed once: users with an English locale send in Hindi, and everyone else sends in
         * English.
         */
        private val defaultSendLanguage: String = when (settingLanguage) {
            "en" -> "hi"
            else -> "en"
        }

        /**
         * Returns the key of the first map entry whose value equals the code. When no entry
         * matches, it falls back to the Hindi label.
         */
        private fun getDefaultLanguageName(language: String): String {
            LanguageObject.languageMap.filter { it.value == language }.forEach {
                return it.key
            }
            return "Hindī/हिन्दी"
        }

        /**
         * Fetched from the application context on each access, so every helper reads and writes
         * the same named private file.
         */
        private val sharedPreferences: SharedPreferences
            get() {
                return TranslateApp.application.getSharedPreferences("language.translate.stylish.text", Context.MODE_PRIVATE)
            }

        fun putIntValue(key: String, value: Int) {
            // commit writes on the calling thread and blocks until the write is done, so a
            // following get already sees the value.
            sharedPreferences.edit().putInt(key, value).commit()
        }

        fun getIntValue(key: String, defaultValue: Int): Int {
            return sharedPreferences.getInt(key, defaultValue)
        }

        fun getBooleanValue(key: String, defaultValue: Boolean): Boolean {
            return sharedPreferences.getBoolean(key, defaultValue)
        }

        fun putBooleanValue(key: String, value: Boolean) {
            sharedPreferences.edit().putBoolean(key, value).commit()
        }

        fun putLongValue(key: String, value: Long) {
            sharedPreferences.edit().putLong(key, value).commit()
        }

        fun getLongValue(key: String, defaultValue: Long): Long {
            return sharedPreferences.getLong(key, defaultValue)
        }

        /**
         * All three values go in one edit, so a reader never pairs a position from one save with a
         * screen height from another.
         */
        fun saveFloatBallPosition(positionX: Int, positionY: Int, screenHeight: Int) {
            sharedPreferences.edit().putInt(FLOATBALL_POSITION_X_KEY, positionX).
                    putInt(FLOATBALL_POSITION_Y_KEY, positionY).
                    putInt(FLOATBALL_POSITION_SCREENHEIGHT, screenHeight).commit()
        }


        /**
         * The default applies only while the key is absent. The code and its name are stored under
         * separate keys, so they stay consistent only if both are set together.
         */
        fun getTargetLanguage(): String = sharedPreferences.getString("language", defaultLanguage)

        /**
         * apply returns the argument itself, so the caller gets back the saved string.
         */
        fun setTargetLanguage(name: String) = name.apply {
            sharedPreferences.edit().putString("language", this).commit()
        }

        /**
         * The default name is looked up from the default target code, so it matches
         * getTargetLanguage when neither value is set.
         */
        fun getLanguageName(): String = sharedPreferences.getString("language_name", getDefaultLanguageName(defaultLanguage))

        fun setLanguageName(name: String) = name.apply {
            sharedPreferences.edit().putString("language_name", this).commit()
        }

        fun getLanguageToSend(): String = sharedPreferences.getString("language_to_send", defaultSendLanguage)

        fun setLanguageToSend(name: String) = name.apply {
            sharedPreferences.edit().putString("language_to_send", this).commit()
        }

        /**
         * The name falls back the same way, from the default send code.
         */
        fun getSendLanguageName(): String = sharedPreferences.getString("send_language_name", getDefaultLanguageName(defaultSendLanguage))

        fun setSendLanguageName(name: String) = name.apply {
            sharedPreferences.edit().putString("send_language_name", this).commit()
        }

    }
}
