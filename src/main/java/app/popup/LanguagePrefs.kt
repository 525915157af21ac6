/*
 * Keeps app settings, language choices and push messages in one private SharedPreferences file,
 * all reached statically through the companion object. Typed get/set overloads wrap the
 * preferences, and public key accessors let other code use those overloads for flags such as the
 * floating ball position or guide flags. When nothing has been saved, the language getters fall
 * back to defaults derived from the device locale. The Pair-returning getters resolve a stored
 * code to a display label through LanguageObject. Push messages live as one JSON array under a
 * single key and are rewritten whole on each add or update.
 */
package app.popup

import android.content.Context
import android.content.SharedPreferences
import androidx.core.util.Pair
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garmedor.translate.TranslateApp
import com.garmedor.translate.data.LanguageObject
import com.garmedor.translate.feature.push.PushMessageEntity
import com.zk.libthirdsdk.utils.DebugLogger
import app.translate.TranslateConfig
import java.util.Locale

class LanguagePrefs {

    companion object {

        private const val ZERO: Int =  0
        private const val ONE: Int = 1


        private const val KEY_TRANSLATE_BASE_URL_TYPE = "translate_base_url_type"  //翻译地址url类型


        private const val LANGUAGE_TO_SEND = "language_to_send"
        private const val SEND_LANGUAGE_NAME = "send_language_name"

        private const val LANGUAGE = "language"
        private const val LANGUAGE_NAME = "language_name"

        private const val LANGUAGE_NAME_DETECTION = "language_name_detection"
        private const val LANGUAGE_NAME_DETECTION_AUDIO = "language_name_detection_audio"
        private const val LANGUAGE_NAME_DETECTION_OCR = "language_name_detection_ocr"

        private const val LANGUAGE_NAME_ONLINE = "language_name_online"
        private const val LANGUAGE_NAME_ONLINE_AUDIO = "language_name_online_audio"
        private const val LANGUAGE_NAME_ONLINE_OCR = "language_name_online_ocr"

        private const val KEY_PUSH_MESSAGE = "push_message"
        private const val KEY_POSITION_X = "positionX"   //floatball position key
        private const val KEY_POSITION_Y = "positionY"
        private const val KEY_SCREEN_HEIGHT = "position_screenheight"
        private const val KEY_HAS_SHOWN_USER_GUIDE = "has_shown_user_guide"
        private const val KEY_HAS_REQUEST_PHONE_STATE_PERMISSION = "has_request_phone_state_permission"
        private const val KEY_HAS_SHOWN_HOLD_TO_MOVE = "has_shown_hold_to_move"
        private const val KEY_FLOAT_BALL_SHOWN = "float_ball_is_shown"
        private const val KEY_SWITCH_QUICK_TRANSLATE_CLIPBOARD = "switch_quick_translate_clipboard"
        private const val KEY_HAS_SEEN_USERGUIDE_VIDEO = "has_seen_userguide_video"
        private const val KEY_HAS_SHOWN_ACCESS_PERMISSION_HINT = "has_shown_access_permission_hint"
        private const val KEY_HAS_SHOW_USER_BALL_MENU = "has_show_user_ball_menu_key"
        private const val KEY_BALL_MENU_FIRST_RECT = "ball_menu_first_rect"
        private const val KEY_IS_OPENED = "is_opened"
        private const val KEY_SHOW_NOTIFY_SUM = "show_notify_sum"
        private const val KEY_LAST_SHOW_NOTIFY_TIME = "last_show_notify_time"
        private const val KEY_HAS_SHOW_RED_ART_WORD = "has_show_red_art_word"
        private const val KEY_HAS_SHOW_RED_MORE_APP = "has_show_red_more_app"

        private const val KEY_HAS_SHOW_RED_VIP = "has_show_red_vip"
        private const val KEY_SHOW_OCR_GUIDE = "showocrguide"
        private const val KEY_SHOW_GO_VIP = "show_go_vip"

        /**
         * Read once when the companion is initialised, so a locale change while the process runs
         * does not update it or fallbackLanguage.
         */
        private val currentLanguage = Locale.getDefault().language
        /**
         * Picks a default that differs from the device language: an "en" device gets "hi", and any
         * other device gets "en".
         */
        private val fallbackLanguage = when {
            currentLanguage == "en" -> "hi"
            else -> "en"
        }

        /**
         * Fetched from TranslateApp.application on every access, so the application object must be
         * available before any member here is used.
         */
        private val prefs: SharedPreferences
            get() = TranslateApp.application.getSharedPreferences("language.translate.stylish.text", Context.MODE_PRIVATE)

        /**
         * The default passed in is never null, and getString returns either the stored string or
         * that default, which the !! relies on.
         */
        private fun get(key: String, def: String): String = prefs.getString(key, def)!!

        fun get(key: String, def: Boolean): Boolean = prefs.getBoolean(key, def)

        fun get(key: String, def: Int) = prefs.getInt(key, def)
        fun get(key: String, def: Long) = prefs.getLong(key, def)
        /**
         * commit writes synchronously on the calling thread and returns success, which these
         * setters discard.
         */
        fun set(key: String, value: Boolean) {
            prefs.edit().putBoolean(key, value).commit()
        }

        /**
         * Named aliases for the Boolean overloads, for callers that prefer explicit names.
         */
        fun setBoolean(key: String, value: Boolean) = set(key, value)
        fun getBoolean(key: String, def: Boolean) = get(key, def)
        /**
         * Returns the value passed in rather than the commit result, so the public setters below
         * hand back what was requested even if the write failed.
         */
        private fun set(key: String, value: String): String {
            prefs.edit().putString(key, value).commit()
            return value
        }

        fun set(key: String, value: Int) {
            prefs.edit().putInt(key, value).commit()
        }
        fun set(key: String, value: Long) {
            prefs.edit().putLong(key, value).commit()
        }
        val zero: Int
            get() = ZERO
        val one: Int
            get() = ONE

        /**
         * These expose the private key names so callers can pass them to the generic get/set
         * overloads.
         */
        val keyPositionX: String
            get() = KEY_POSITION_X

        val keyPositionY: String
            get() = KEY_POSITION_Y

        val keyScreenHeight: String
            get() = KEY_SCREEN_HEIGHT

        val keyHasShownUserGuide: String
            get() = KEY_HAS_SHOWN_USER_GUIDE

        val keyRequestPhoneStatePermission: String
            get() = KEY_HAS_REQUEST_PHONE_STATE_PERMISSION

        val keyHasShownHoldToMove: String
            get() = KEY_HAS_SHOWN_HOLD_TO_MOVE

        val keySwitchQuickTranslateClipboard: String
            get() = KEY_SWITCH_QUICK_TRANSLATE_CLIPBOARD

        val keyHasSeenUserguideVideo: String
            get() = KEY_HAS_SEEN_USERGUIDE_VIDEO

        val keyHasShownAccessPermissionHint: String
            get() = KEY_HAS_SHOWN_ACCESS_PERMISSION_HINT

        val keyIsOpened: String
            get() = KEY_IS_OPENED

        val keyShowNotifySum: String
            get() = KEY_SHOW_NOTIFY_SUM

        val keyLastShowNotifyTime: String
            get() = KEY_LAST_SHOW_NOTIFY_TIME

        val keyHasShowRedVip: String
            get() = KEY_HAS_SHOW_RED_VIP

        val keyShowOcrGuide: String
            get() = KEY_SHOW_OCR_GUIDE

        /**
         * All three values go through one editor, so a position and the screen height it was
         * recorded against are committed together.
         */
        fun savePosition(x: Int, y: Int, screenHeight: Int) {
            prefs.edit().putInt(KEY_POSITION_X, x).putInt(KEY_POSITION_Y, y)
                .putInt(KEY_SCREEN_HEIGHT, screenHeight).commit()
        }

        fun markOpened(): Boolean {
            return prefs.edit().putBoolean(KEY_SHOW_OCR_GUIDE, true).commit()
        }

        val isOpened: Boolean
            get() = prefs.getBoolean(KEY_SHOW_OCR_GUIDE, false)

        /**
         * Unlike most writers here, this uses apply: memory updates at once and the disk write is
         * queued.
         */
        fun clearNotifyFlag() {
            prefs.edit().putBoolean(KEY_HAS_SHOW_RED_VIP, false).apply()
        }

        fun markVipOpened() {
            prefs.edit().putBoolean(KEY_HAS_SHOW_RED_VIP, true).apply()
        }

        /** Source language of a screen translation: "" lets the engine detect it. */
        fun getCurrentLanguage(): String = ""

        /**
         * Supplies the default for LANGUAGE and, through findLanguageKey, for LANGUAGE_NAME. For
         * example, a device code found among languageMap values is returned as is, and an unknown
         * one becomes "hi".
         */
        private fun getDefaultLanguageCode(): String {
            return when {
                // Chinese: the variant depends on whether the configured default language is in use
                currentLanguage == "zh" -> {
                    if (TranslateConfig.defaultLanguage.equals(TranslateConfig.getDefaultLanguageSetting(TranslateApp.application))) {
                        "zh-CN"
                    } else {
                        "zh-CHS"
                    }
                }
                // Covers an empty locale language and codes that LanguageObject does not list.
                currentLanguage == "" || !LanguageObject.languageMap.containsValue(currentLanguage) -> "hi"
                else -> currentLanguage
            }
        }

        // 根据语言代码获取语言名称
        private fun findLanguageKey(code: String): String {
            // Searches languageMap by value, so its values are codes and its keys the names
            // returned, and the first match wins.
            for ((key, value) in LanguageObject.languageMap) {
                if (value == code) {
                    return key
                }
            }

            println("当前语言环境 ${TranslateApp.application.resources.configuration.locale.country}")

            DebugLogger.getInstance().log("===当前语言环境 =" + TranslateApp.application.resources.configuration.locale.country)
            // If no entry matches, the name is chosen by the resources' locale country, compared
            // ignoring case.
            return if ("CN".equals(TranslateApp.application.resources.configuration.locale.country, ignoreCase = true)) {
                "中文/Chinese"
            } else {
                "Hindī/हिन्दी"
            }
        }

        /**
         * Matches LanguageObject.languages by shorthand and returns the localised string for its
         * resId. The fallback label here compares the country exactly.
         */
        private fun getLanguageLabel(code: String,context: Context): String {
            for (language in LanguageObject.languages) {
                if (language.shorthand == code) {
                    return context.getString(language.resId)
                }
            }

            println("当前语言环境 ${TranslateApp.application.resources.configuration.locale.country}")

            DebugLogger.getInstance().log("===当前语言环境 =" + TranslateApp.application.resources.configuration.locale.country)
            return if ("CN" == TranslateApp.application.resources.configuration.locale.country) {
                "中文/Chinese"
            } else {
                "Hindī/हिन्दी"
            }
        }

        /**
         * Defaults to fallbackLanguage, for example "hi" on an English device.
         */
        fun getLanguageToSend(): String {
            return get(LANGUAGE_TO_SEND, fallbackLanguage)
        }

        fun setLanguageToSend(name: String): String {
            return set(LANGUAGE_TO_SEND, name)
        }

        /**
         * The default name is computed on every call, even when a value is stored, because Kotlin
         * evaluates the argument first.
         */
        fun getSendLanguageName(): String {
            return get(SEND_LANGUAGE_NAME, findLanguageKey(fallbackLanguage))
        }

        fun setSendLanguageName(name: String): String {
            return set(SEND_LANGUAGE_NAME, name)
        }

        fun getLanguage(): String {
            return get(LANGUAGE, getDefaultLanguageCode())
        }

        fun setLanguage(name: String): String {
            return set(LANGUAGE, name)
        }

        /**
         * Its default is the name of getDefaultLanguageCode's code, which keeps it consistent with
         * getLanguage when neither has been saved.
         */
        fun getLanguageName(): String {
            return get(LANGUAGE_NAME, findLanguageKey(getDefaultLanguageCode()))
        }

        fun setLanguageName(name: String): String {
            return set(LANGUAGE_NAME, name)
        }

        /**
         * Returns (label, code). The default code is the device language itself; if
         * getLanguageLabel cannot find it, the locale-based fallback label is paired with that raw
         * code.
         */
        fun getDetectionLanguage(): Pair<String, String> {
            val code =  get(LANGUAGE_NAME_DETECTION, currentLanguage)
            return Pair(getLanguageLabel(code, TranslateApp.application), code)
        }

        fun setLanguageNameDetection(name: String): String {
            return set(LANGUAGE_NAME_DETECTION, name)
        }

        fun getDetectionAudioLanguage(): Pair<String, String> {
            val code =  get(LANGUAGE_NAME_DETECTION_AUDIO, currentLanguage)
            return Pair(getLanguageLabel(code, TranslateApp.application), code)
        }

        fun setLanguageNameDetectionAudio(name: String): String {
            return set(LANGUAGE_NAME_DETECTION_AUDIO, name)
        }

        /**
         * OCR detection defaults to fallbackLanguage, unlike the other two detection getters,
         * which default to the device language.
         */
        fun getDetectionOcrLanguage(): Pair<String, String> {
            val code = get(LANGUAGE_NAME_DETECTION_OCR, fallbackLanguage)
            return Pair(getLanguageLabel(code, TranslateApp.application), code)
        }

        fun setLanguageNameDetectionOcr(name: String): String {
            return set(LANGUAGE_NAME_DETECTION_OCR, name)
        }

        fun getOnlineLanguage(): Pair<String, String> {
            // Online target defaults to fallbackLanguage, so it differs from the detection default.
            val code = get(LANGUAGE_NAME_ONLINE, fallbackLanguage)
            return Pair(getLanguageLabel(code, TranslateApp.application), code)
        }

        fun setLanguageNameOnline(name: String): String {
            return set(LANGUAGE_NAME_ONLINE, name)
        }

        fun getOnlineAudioLanguage(): Pair<String, String> {
            val code = get(LANGUAGE_NAME_ONLINE_AUDIO, fallbackLanguage)
            return Pair(getLanguageLabel(code, TranslateApp.application), code)
        }

        fun setLanguageNameOnlineAudio(name: String): String {
            return set(LANGUAGE_NAME_ONLINE_AUDIO, name)
        }

        /**
         * The online OCR target defaults to the device language, the reverse of the other two
         * online getters.
         */
        fun getOnlineOcrLanguage(): Pair<String, String> {
            val code =  get(LANGUAGE_NAME_ONLINE_OCR, currentLanguage)
            return Pair(getLanguageLabel(code, TranslateApp.application), code)
        }

        fun setLanguageNameOnlineOcr(name: String): String {
            return set(LANGUAGE_NAME_ONLINE_OCR, name)
        }

        /**
         * Matches the stored display name against item.language and returns 0 when nothing
         * matches, so callers must treat 0 as no resource.
         */
        fun getLanguageResId(): Int {
            val name = getLanguageName()
            LanguageObject.languages.forEach { item ->
                if (item.language == name) {
                    return item.resId
                }
            }
            return 0
        }

        fun getSendLanguageResId(): Int {
            val name = getSendLanguageName()
            for (item in LanguageObject.languages) {
                if (item.language == name) {
                    return item.resId
                }
            }
            return 0
        }

        val keyPushMessage: String
            get() = KEY_PUSH_MESSAGE

        //    获取推送消息集合
        val pushMessages: ArrayList<PushMessageEntity> get() {
            // Any exception while reading or parsing is printed and yields a new empty list, so
            // callers never see the failure.
            return try {
                val json = get(keyPushMessage, "[]")
                val gson = Gson()
                val type = object : TypeToken<ArrayList<PushMessageEntity>>() {}.type
                val list: ArrayList<PushMessageEntity> = gson.fromJson(json, type)
                // Sorts newest first by time. For example, stored times 5, 9, 7 come back as 9, 7,
                // 5, while the stored JSON keeps its order.
                list.sortWith(Comparator { lhs, rhs -> rhs.time.compareTo(lhs.time) })
                list
            } catch (e: Exception) {
                e.printStackTrace()
                ArrayList<PushMessageEntity>()
            }

        }

        fun getPushMessageList() = pushMessages

        fun savePushMessage(message: PushMessageEntity) = addPushMessage(message)

        //    添加一个新消息
        fun addPushMessage(message: PushMessageEntity) {
            try {
                // The message is appended at the end with no duplicate check, and ordering is left
                // to pushMessages.
                val json = prefs.getString(keyPushMessage, "[]")
                val gson = Gson()
                val type = object : TypeToken<ArrayList<PushMessageEntity>>() {}.type
                val list: ArrayList<PushMessageEntity> = gson.fromJson(json, type)
                list.add(message)
                val newJson = gson.toJson(list)
                // If parsing throws, control leaves before this commit, so the stored list stays
                // as it was.
                prefs.edit().putString(keyPushMessage, newJson).commit()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        //    更新一个消息
        fun updatePushMessage(message: PushMessageEntity) {
            try {

                // Messages are identified only by time: the first entry with an equal time is
                // replaced, and if none match, the list is written back unchanged.
                val json = get(keyPushMessage, "[]")
                val gson = Gson()
                val type = object : TypeToken<ArrayList<PushMessageEntity>>() {}.type
                val list: ArrayList<PushMessageEntity> = gson.fromJson(json, type)
                var position = 0
                for (item in list) {
                    // For example, with stored times [100, 200] and a message time of 200,
                    // position reaches 1 and that entry is replaced.
                    if (item.time == message.time) {
                        list[position] = message
                        break
                    }
                    position++
                }
                val newJson = gson.toJson(list)
                prefs.edit().putString(keyPushMessage, newJson).commit()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }
}
