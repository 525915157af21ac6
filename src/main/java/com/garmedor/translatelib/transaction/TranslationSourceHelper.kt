/*
 * Supplies the settings a translation request needs, as JSON arrays and TranslateResource objects.
 * getParameters, getRule and getResolutionRule each build a fresh JSONArray for the Google source:
 * query parameters, page-scraping settings and response-parsing settings.
 * getDefultGoogleTranslationSource builds its resource from whatever ToolSaveData holds under nine
 * keys when it is called, while getMicrosoftTranslationSource uses only Utils constants.
 * defaultLanguage lists the built-in languages, all tagged with the Google source, and
 * changerToMap turns such a list into a name-to-code lookup. Nothing here keeps state, so every
 * call builds new objects.
 */
package com.garmedor.translatelib.transaction

import android.content.Context

import com.garmedor.translatelib.Utils
import com.garmedor.translatelib.db.TranslateResource
import com.garmedor.translatelib.db.TranslationLanguage
import com.garmedor.translatelib.utils.MyUtils
import com.garmedor.translatelib.utils.ToolPhone
import com.garmedor.translatelib.utils.ToolSaveData

import java.io.InputStreamReader

import org.json.JSONArray
import org.json.JSONObject

class TranslationSourceHelper {
    companion object {
        /**
         * Source tags; every entry from defaultLanguage carries TRANSLATE_SOURCE_GOOGLE, and
         * TRANSLATE_SOURCE_BING is passed into the Microsoft resource.
         */
        val TRANSLATE_SOURCE_GOOGLE = "google"
        val TRANSLATE_SOURCE_BING = "microsoft"

        /**
         * Returns 14 key/value objects in a fixed order. The result is an array of pairs, not a
         * map, so a key may appear more than once.
         */
        fun getParameters(): JSONArray {
            //设置构造url时需要的参数

            val jsonArray = JSONArray()

            val json01 = JSONObject()
            json01.put("key", "client")
            json01.put("value", "t")

            val json02 = JSONObject()
            // Keys "dt" from here through json11 repeat ten times; merging them into one
            // JSONObject would keep only the last value.
            json02.put("key", "dt")
            json02.put("value", "at")

            val json03 = JSONObject()
            json03.put("key", "dt")
            json03.put("value", "bd")

            val json04 = JSONObject()
            json04.put("key", "dt")
            json04.put("value", "ex")

            val json05 = JSONObject()
            json05.put("key", "dt")
            json05.put("value", "ld")

            val json06 = JSONObject()
            json06.put("key", "dt")
            json06.put("value", "md")

            val json07 = JSONObject()
            json07.put("key", "dt")
            json07.put("value", "qca")

            val json08 = JSONObject()
            json08.put("key", "dt")
            json08.put("value", "rw")

            val json09 = JSONObject()
            json09.put("key", "dt")
            json09.put("value", "rm")

            val json10 = JSONObject()
            json10.put("key", "dt")
            json10.put("value", "ss")

            val json11 = JSONObject()
            json11.put("key", "dt")
            json11.put("value", "t")

            val json12 = JSONObject()
            json12.put("key", "ie")
            json12.put("value", "UTF-8")

            val json13 = JSONObject()
            json13.put("key", "oe")
            json13.put("value", "UTF-8")

            val json14 = JSONObject()
            json14.put("key", "kc")
            json14.put("value", "0")

            // Array order follows this put order, so reordering these lines reorders the built
            // parameters.
            jsonArray.put(json01)
            jsonArray.put(json02)
            jsonArray.put(json03)
            jsonArray.put(json04)
            jsonArray.put(json05)
            jsonArray.put(json06)
            jsonArray.put(json07)
            jsonArray.put(json08)
            jsonArray.put(json09)
            jsonArray.put(json10)
            jsonArray.put(json11)
            jsonArray.put(json12)
            jsonArray.put(json13)
            jsonArray.put(json14)
            return jsonArray
        }

        /**
         * Reads the whole asset "gettk.js" as text and places it in one rule object. If the asset
         * is missing, open throws and the exception reaches the caller. use closes the reader even
         * when readText fails.
         */
        fun getRule(context: Context): JSONArray {
            //设置解析网页源代码时需要的参数

            val input = InputStreamReader(context.assets.open("gettk.js"))
            val tkkFunction = input.use { it.readText() }

            val jsonArray = JSONArray()
            val jsonObject = JSONObject()

            // Lookbehind and lookahead leave the delimiters out of the match, and the lazy group
            // stops at the first quote: in "tkk:'abc.123',x:'y'" the match is "abc.123".
            jsonObject.put("tkk_regx", "(?<=tkk:')(.*?)(?=')")
            jsonObject.put("tk_function", tkkFunction)
            jsonObject.put("tk_key", "tk")
            jsonArray.put(jsonObject)

            return jsonArray
        }

        /**
         * Returns two entries, each with "array" set to 0. Whatever reads it depends on the number
         * and order of the entries.
         */
        fun getResolutionRule(): JSONArray {
            // 设置解析json串时需要的参数
            val jsonArray = JSONArray()

            val jsonObject = JSONObject()
            jsonObject.put("array", 0)
            val jsonObject2 = JSONObject()
            jsonObject2.put("array", 0)

            jsonArray.put(jsonObject)
            jsonArray.put(jsonObject2)

            return jsonArray
        }

        /**
         * LinkedHashMap keeps list order. A repeated language name overwrites the earlier code but
         * keeps its first position: [("A","x"),("B","y"),("A","z")] gives {A=z, B=y}. An empty
         * list gives an empty map.
         */
        fun changerToMap(languages: List<TranslationLanguage>): Map<String, String> {
            val allLanguages = LinkedHashMap<String, String>()

            val len = languages.size
            for (i in 0 until len) {
                allLanguages.put(languages[i].language, languages[i].shorthand)
            }
            return allLanguages
        }

        /**
         * Reads nine saved values and builds the resource from them. Only the URL has a fallback;
         * all other fields are passed on exactly as stored.
         */
        fun getDefultGoogleTranslationSource(context: Context): TranslateResource {
            val resourse = ToolSaveData.getData(context, "resourse")
            val requestUrl = ToolSaveData.getData(context, "requestUrl")
            val api = ToolSaveData.getData(context, "api")
            val fromKey = ToolSaveData.getData(context, "fromKey")
            val toKey = ToolSaveData.getData(context, "toKey")
            val wordKey = ToolSaveData.getData(context, "wordKey")
            val googleParameters = ToolSaveData.getData(context, "googleParameters")
            val googleResolutionRule = ToolSaveData.getData(context, "googleResolutionRule")
            val googleRule = ToolSaveData.getData(context, "googleRule")

            val url: String
            // When getPhoneLanguage is true, a saved requestUrl is used unless it is null or
            // empty, and then GOOGLE_TRANSLATE_URL is used. When it is false,
            // GOOGLE_TRANSLATE_URL2 is always used and any saved URL is ignored.
            url = if (MyUtils.getPhoneLanguage()) {
                if (requestUrl != null && requestUrl != "") {
                    requestUrl
                } else {
                    Utils.GOOGLE_TRANSLATE_URL
                }
            } else {
                Utils.GOOGLE_TRANSLATE_URL2
            }

            // The arguments are positional and follow a different order from the reads above:
            // googleParameters is fourth, googleRule eighth and googleResolutionRule ninth.
            // Swapping any of them changes which field gets which value.
            return TranslateResource(resourse, url, api, googleParameters, fromKey, toKey, wordKey, googleRule, googleResolutionRule)
        }

        /**
         * The branch is the reverse of the Google method: a true getPhoneLanguage selects the "2"
         * URL and API constants here.
         */
        fun getMicrosoftTranslationSource(): TranslateResource {
            var requestUrl: String
            var requestApi: String
            if (MyUtils.getPhoneLanguage()) {
                requestUrl = Utils.BING_TRANSLATE_REQUEST_URL2
                requestApi = Utils.BING_TRANSLATE_REQUEST_API2
            } else {
                requestUrl = Utils.BING_TRANSLATE_REQUEST_URL
                requestApi = Utils.BING_TRANSLATE_REQUEST_API
            }
            // This uses TranslateResource's 17-argument form, with a leading null. The source tag,
            // URL and API are followed by the literal strings "from", "to" and "text" and a
            // comma-separated name list that is passed as one string. The response path
            // "obj:translationResponse" and field "text" come next, and the last argument is 0.
            // Every slot is positional.
            val resourse = TranslateResource(null, TRANSLATE_SOURCE_BING, requestUrl, requestApi, "", "from", "to", "text",
                    "mtstkn,_EDGE_S,_EDGE_V,MUID,MUIDB", "", "", "", "",
                    "", "obj:translationResponse", "text", 0)

            return resourse
        }

        /**
         * Builds 33 entries, numbered 1 to 33 by the last argument, in a list order that differs
         * from that numbering. The id slot is null in each entry.
         */
        fun defaultLanguage(): List<TranslationLanguage> {
            var language = ArrayList<TranslationLanguage>()
            val phoneModel = ToolPhone.getPhoneModel()

            // On exactly this model string, the Gujarati and Punjabi entries are left out, so
            // numbers 7 and 10 are missing and the list holds 31 entries. When they are added,
            // they come first in the list.
            if ("OPPO A33" != phoneModel) {
                language.add(TranslationLanguage(null, "ગુજરાતી/Gujarātī", "gu", TRANSLATE_SOURCE_GOOGLE, 7))
                language.add(TranslationLanguage(null, "ਪੰਜਾਬੀ/Punjabi", "pa", TRANSLATE_SOURCE_GOOGLE, 10))
            }

            language.add(TranslationLanguage(null, "Hindī/हिन्दी", "hi", TRANSLATE_SOURCE_GOOGLE, 1))
            language.add(TranslationLanguage(null, "bāṅlā/বাংলা", "bn", TRANSLATE_SOURCE_GOOGLE, 2))
            language.add(TranslationLanguage(null, "తెలుగు", "te", TRANSLATE_SOURCE_GOOGLE, 3))
            language.add(TranslationLanguage(null, "मराठी/Marāṭh", "mr", TRANSLATE_SOURCE_GOOGLE, 4))
            language.add(TranslationLanguage(null, "தமிழ்/Tamiḻ", "ta", TRANSLATE_SOURCE_GOOGLE, 5))
            language.add(TranslationLanguage(null, "اُردُو/Urdū", "ur", TRANSLATE_SOURCE_GOOGLE, 6))
            language.add(TranslationLanguage(null, "ಕನ್ನಡ/kannaḍa", "kn", TRANSLATE_SOURCE_GOOGLE, 8))

            language.add(TranslationLanguage(null, "മലയാളം/malayāḷaṁ", "ml", TRANSLATE_SOURCE_GOOGLE, 9))
            language.add(TranslationLanguage(null, "English", "en", TRANSLATE_SOURCE_GOOGLE, 11))
            language.add(TranslationLanguage(null, "中文", "zh-CN", TRANSLATE_SOURCE_GOOGLE, 12))
            language.add(TranslationLanguage(null, "Español/Castellano", "es", TRANSLATE_SOURCE_GOOGLE, 13))
            language.add(TranslationLanguage(null, "عربي/عربى", "ar", TRANSLATE_SOURCE_GOOGLE, 14))
            language.add(TranslationLanguage(null, "Bahasa Melayu", "ms", TRANSLATE_SOURCE_GOOGLE, 15))
            language.add(TranslationLanguage(null, "Português", "pt", TRANSLATE_SOURCE_GOOGLE, 16))
            language.add(TranslationLanguage(null, "ру́сский язы́к", "ru", TRANSLATE_SOURCE_GOOGLE, 17))
            language.add(TranslationLanguage(null, "le français", "fr", TRANSLATE_SOURCE_GOOGLE, 18))
            language.add(TranslationLanguage(null, "Deutsch", "de", TRANSLATE_SOURCE_GOOGLE, 19))
            language.add(TranslationLanguage(null, "هَوُسَ", "ha", TRANSLATE_SOURCE_GOOGLE, 20))
            language.add(TranslationLanguage(null, "にほんご", "ja", TRANSLATE_SOURCE_GOOGLE, 21))
            language.add(TranslationLanguage(null, "فارسی/Fârsî", "fa", TRANSLATE_SOURCE_GOOGLE, 22))
            language.add(TranslationLanguage(null, "kiswahili", "sw", TRANSLATE_SOURCE_GOOGLE, 23))
            language.add(TranslationLanguage(null, "Basa Jawa", "jw", TRANSLATE_SOURCE_GOOGLE, 24))
            language.add(TranslationLanguage(null, "ภาษาไทย", "th", TRANSLATE_SOURCE_GOOGLE, 25))
            language.add(TranslationLanguage(null, "Bahasa Indonesia", "id", TRANSLATE_SOURCE_GOOGLE, 26))
            language.add(TranslationLanguage(null, "Türkçe", "tr", TRANSLATE_SOURCE_GOOGLE, 27))
            language.add(TranslationLanguage(null, "nepali", "ne", TRANSLATE_SOURCE_GOOGLE, 28))
            language.add(TranslationLanguage(null, "Tagalog", "tl", TRANSLATE_SOURCE_GOOGLE, 29))
            language.add(TranslationLanguage(null, "Tiếng Việt", "vi", TRANSLATE_SOURCE_GOOGLE, 30))
            language.add(TranslationLanguage(null, "한국어/Korean", "ko", TRANSLATE_SOURCE_GOOGLE, 31))
            language.add(TranslationLanguage(null, "Italiano/Italian", "it", TRANSLATE_SOURCE_GOOGLE, 32))
            language.add(TranslationLanguage(null, "Čeština", "cs", TRANSLATE_SOURCE_GOOGLE, 33))

            // Returns a new ArrayList on each call, so callers may change their copy without
            // affecting later calls.
            return language
        }

    }

}
