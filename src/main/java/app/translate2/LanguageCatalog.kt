/*
 * Supplies the app's fixed list of translation languages and two translation-engine setups, each
 * built fresh on every call with no shared mutable state. buildLanguageList creates the ordered
 * language entries, and each entry is tagged with the Google engine name and a string resource.
 * toLanguageMap can turn such a list into a name-to-code map that keeps the list's order.
 * buildResource puts together a Google engine setup from values stored through PrefUtil, and
 * buildDefaultResource builds a Microsoft setup from constants alone. Both engine builders choose
 * their URLs from MyUtils.isChina when called, and the companion exposes the engine names and the
 * factory object.
 */
package app.translate2

import android.content.Context
import app.translate.TranslateConstants
import com.garmedor.translatelib.utils.MyUtils
import com.zk.libthirdsdk.utils.PrefUtil
import language.translate.stylish.text.R
import util.DeviceInfo
import com.garmedor.translatelib.db.TranslateResource
import com.garmedor.translatelib.db.TranslationLanguage
import java.util.ArrayList
import java.util.LinkedHashMap

// The list below names its arguments, which a Java constructor does not take
private fun TranslationLanguage(id: Long?, language: String, shorthand: String, resource: String, orderId: Int, resId: Int) =
    TranslationLanguage(id, language, shorthand, resource, orderId, resId)

/**
 * Centralises the translation-language list, the engine names and the default
 * engine resource.
 */
class LanguageCatalog {

    // Stateless singleton that holds every builder. Each call returns a new list, map or resource,
    // so a caller may change what it gets without affecting later calls or other callers. The
    // companion's factory field refers to this same object.
    object CatalogFactory {

        /**
         * Maps each entry's display name to its shorthand code. LinkedHashMap keeps the input
         * order, so the map iterates in display order. If two entries share a display name, the
         * later shorthand replaces the earlier one, but the key keeps its first position. An empty
         * list gives an empty map. Example: the Hindi entry produces the key Hindī/हिन्दी with the
         * value hi.
         */
        fun toLanguageMap(languages: List<TranslationLanguage>): Map<String, String> {
            val map = LinkedHashMap<String, String>()
            for (i in languages.indices) {
                map[languages[i].language] = languages[i].shorthand
            }
            // The declared type is a read-only Map, but the object underneath is the mutable
            // LinkedHashMap built above.
            return map
        }

        /**
         * The supported-language list, in display order. Gujarati and Punjabi
         * are left out on the OPPO A33 model.
         */
        fun buildLanguageList(): List<TranslationLanguage> {
            // A new ArrayList is built on every call and nothing is cached, so each call repeats
            // the device check and creates fresh entry objects.
            val list = ArrayList<TranslationLanguage>()
            // Every entry below uses this value, the companion's googleName, as its resource, so
            // the whole list points at the Google engine. buildDefaultResource uses the Microsoft
            // name instead.
            val google = getGoogleName()

            // Exact, case-sensitive match on the model string. Kotlin's == on a String is equals
            // and is null-safe, so a null model counts as not matching. A model reported in
            // different letter case or spacing keeps both languages.
            val isOppoA33 = "OPPO A33" == DeviceInfo.getModel()

            // Gujarati and Punjabi are skipped on the OPPO A33 model.
            if (!isOppoA33) {
                // Because these two entries are added first, every later entry moves down by two
                // places on all other devices. List positions therefore differ between devices,
                // while the orderId fields stay the same.
                list.add(
                    TranslationLanguage(
                        id = null,
                        language = "ગુજરાતી/Gujarātī",
                        shorthand = "gu",
                        resource = google,
                        orderId = 7,
                        resId = R.string.lang_gu
                    )
                )
                // Punjabi follows Gujarati inside the same branch, so on devices other than OPPO
                // A33 these two take list positions 0 and 1.
                list.add(
                    TranslationLanguage(
                        id = null,
                        language = "ਪੰਜਾਬੀ/Punjabi",  // \u0a2a\u0a70\u0a1c\u0a3e\u0a2c\u0a40/Punjabi
                        shorthand = "pa",  // 旁遮普
                        resource = google,
                        orderId = 10,
                        resId = R.string.lang_pa
                    )
                )
            }

            // The orderId values do not follow insertion order: Gujarati (7) and Punjabi (10) come
            // before Hindi (1). Display order is the order entries are added, not the orderId.
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "Hindī/हिन्दी",  // \u0939\u093f\u0928\u094d\u0926\u0940
                    shorthand = "hi",  // 印地
                    resource = google,
                    orderId = 1,
                    resId = R.string.lang_hi
                )
            )
            // List positions depend on the device. Hindi, just above, sits at index 2 on most
            // devices and at index 0 on OPPO A33, and this Bengali entry sits at index 3 or 1.
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "bāṅlā/বাংলা",  // \u09ac\u09be\u0982\u09b2\u09be
                    shorthand = "bn",  // 孟加拉
                    resource = google,
                    orderId = 2,
                    resId = R.string.lang_bn
                )
            )
            // Every entry is created with a null id, so this list gives entries no id. Lookups
            // have to use the shorthand, the display name or the orderId.
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "తెలుగు/Telugu",  // \u0c24\u0c46\u0c32\u0c41\u0c17\u0c41/Telugu
                    shorthand = "te",  // 泰卢固
                    resource = google,
                    orderId = 3,
                    resId = R.string.lang_te
                )
            )
            // This entry takes orderId 4, the value that follows Telugu's orderId 3.
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "मराठी/Marāṭh",
                    shorthand = "mr",  // 马拉提
                    resource = google,
                    orderId = 4,
                    resId = R.string.lang_mr
                )
            )
            // orderIds 1 to 6 run in step with the list from Hindi through Urdu. The next value,
            // 7, is already held by Gujarati at the top of the list.
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "தமிழ்/Tamiḻ", // \u0ba4\u0bae\u0bbf\u0bb4\u0bcd/Tamiḻ
                    shorthand = "ta",  // 泰米尔
                    resource = google,
                    orderId = 5,
                    resId = R.string.lang_ta
                )
            )
            // Urdu takes 6, and the next entry skips to 8 because Gujarati holds 7.
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "اُردُو/Urdū",  // \u0627\u064f\u0631\u062f\u064f\u0648/Urd\u016b
                    shorthand = "ur",  // 乌尔都
                    resource = google,
                    orderId = 6,
                    resId = R.string.lang_ur
                )
            )
            // Kannada takes 8 rather than 7. On OPPO A33, where Gujarati and Punjabi are not
            // added, no entry in the list has orderId 7 or 10.
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "ಕನ್ನಡ/kannaḍa", // \u0c95\u0ca8\u0ccd\u0ca8\u0ca1/kanna\u1e0da
                    shorthand = "kn",  // 卡纳达
                    resource = google,
                    orderId = 8,
                    resId = R.string.lang_kn
                )
            )
            // Malayalam takes 9 and English takes 11, which leaves 10 to Punjabi in the branch at
            // the top.
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "മലയാളം/malayāḷaṁ", // \u0d2e\u0d32\u0d2f\u0d3e\u0d33\u0d02/malay\u0101\u1e37a\u1e41
                    shorthand = "ml",  // 马拉雅拉姆
                    resource = google,
                    orderId = 9,
                    resId = R.string.lang_ml
                )
            )
            // English keeps orderId 11 whether or not the first two entries were added, so code that
            // stores or compares by orderId works the same on every device.
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "English",  // 英语
                    shorthand = "en",
                    resource = google,
                    orderId = 11,
                    resId = R.string.lang_en
                )
            )
            // English, just above, is at index 10 on most devices and index 8 on OPPO A33, while
            // its orderId is 11 on both. This Chinese entry follows at index 11 or 9.
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "中文/Chinese", // \u4e2d\u6587/Chinese
                    shorthand = "zh-CN",  // 中文
                    resource = google,
                    orderId = 12,
                    resId = R.string.lang_zh_CN
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "Español/Castellano",
                    shorthand = "es",  // 西班牙
                    resource = google,
                    orderId = 13,
                    resId = R.string.lang_es
                )
            )
            // Shorthand codes are stored as given and are not all in one form. Most are two
            // letters, but there is also zh-CN with a hyphen, ar_MA with an underscore and the
            // three-letter haw. Code that matches codes should compare whole strings rather than
            // split or parse them.
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "عربي/عربى",  // \u0639\u0631\u0628\u064a/\u0639\u0631\u0628\u0649
                    shorthand = "ar",  // 阿拉伯
                    resource = google,
                    orderId = 14,
                    resId = R.string.lang_ar
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "Bahasa Melayu",  // 马来
                    shorthand = "ms",
                    resource = google,
                    orderId = 15,
                    resId = R.string.lang_ms
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "Português/Portuguese",
                    shorthand = "pt",  // 葡萄牙
                    resource = google,
                    orderId = 16,
                    resId = R.string.lang_pt
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "ру́сский язы́к",  // \u0440\u0443\u0301\u0441\u0441\u043a\u0438\u0439 \u044f\u0437\u044b\u0301\u043a
                    shorthand = "ru",  // 俄语
                    resource = google,
                    orderId = 17,
                    resId = R.string.lang_ru
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "le français/French", // \u6cd5\u8bed
                    shorthand = "fr",
                    resource = google,
                    orderId = 18,
                    resId = R.string.lang_fr
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "Deutsch/German", // 德文
                    shorthand = "de",
                    resource = google,
                    orderId = 19,
                    resId = R.string.lang_de
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "هَوُسَ",  // \u0647\u064e\u0648\u064f\u0633\u064e
                    shorthand = "ha",  // 豪撒
                    resource = google,
                    orderId = 20,
                    resId = R.string.lang_ha
                )
            )
            // Some display names are in one script only, such as this one and the entries with
            // shorthand ha and th, while many pair a native name with an English one after a
            // slash. toLanguageMap uses the whole string as the key, slash included.
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "にほんご",  // \u306b\u307b\u3093\u3054   // 日语
                    shorthand = "ja",
                    resource = google,
                    orderId = 21,
                    resId = R.string.lang_ja
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "فارسی/Fârsî",  // \u0641\u0627\u0631\u0633\u06cc/F\u00e2rs\u00ee
                    shorthand = "fa",
                    resource = google,
                    orderId = 22,
                    resId = R.string.lang_fa
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "kiswahili",  // 斯瓦希里
                    shorthand = "sw",
                    resource = google,
                    orderId = 23,
                    resId = R.string.lang_sw
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "Basa Jawa",  // 爪哇人
                    shorthand = "jw",
                    resource = google,
                    orderId = 24,
                    resId = R.string.lang_jw
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "ภาษาไทย",  // 泰国
                    shorthand = "th",
                    resource = google,
                    orderId = 25,
                    resId = R.string.lang_th
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "Bahasa Indonesia",  // 印尼
                    shorthand = "id",
                    resource = google,
                    orderId = 26,
                    resId = R.string.lang_id
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "Türkçe/Turkish", // \u571f\u8033\u5176
                    shorthand = "tr",
                    resource = google,
                    orderId = 27,
                    resId = R.string.lang_tr
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "नेपाली(Nepali)",  // \u0928\u0947\u092a\u093e\u0932\u0940(Nepali)
                    shorthand = "ne",  // 尼泊尔
                    resource = google,
                    orderId = 28,
                    resId = R.string.lang_ne
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "Tagalog",  // 它加禄
                    shorthand = "tl",
                    resource = google,
                    orderId = 29,
                    resId = R.string.lang_tl
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "Tiếng Việt",  // 越南
                    shorthand = "vi",
                    resource = google,
                    orderId = 30,
                    resId = R.string.lang_vi
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "한국어/Korean",  // \ud55c\uad6d\uc5b4/Korean
                    shorthand = "ko",  // 韩语
                    resource = google,
                    orderId = 31,
                    resId = R.string.lang_ko
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "Italiano/Italian", // 意大利
                    shorthand = "it",
                    resource = google,
                    orderId = 32,
                    resId = R.string.lang_it
                )
            )
            // Czech ends the unbroken run of orderIds from 11 to 33. The next entry jumps to 35.
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "Čeština/Czech", // \u010ce\u0161tina/Czech
                    shorthand = "cs", // 捷克语
                    resource = google,
                    orderId = 33,
                    resId = R.string.lang_cs
                )
            )
            // orderId 34 is never assigned, so the orderId values are not continuous. Do not treat an
            // orderId as a list position.
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "Arabic(Morocco)",  // 阿拉伯(摩洛哥)
                    shorthand = "ar_MA",
                    resource = google,
                    orderId = 35,
                    resId = R.string.lang_ar_MA
                )
            )
            // From here the orderIds rise by one per entry again, from 36 up to 72 at the Frisian
            // entry.
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "svenska/Swedish",  // \u30b9\u30a6\u30a7\u30fc\u30c7\u30f3/Swedish
                    shorthand = "sv",  //瑞典
                    resource = google,
                    orderId = 36,
                    resId = R.string.lang_sv
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "Suomalainen/Finnish",
                    shorthand = "fi",  // 芬兰
                    resource = google,
                    orderId = 37,
                    resId = R.string.lang_fi
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "dansk/Danish",  // 丹麦文
                    shorthand = "da",
                    resource = google,
                    orderId = 38,
                    resId = R.string.lang_da
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "hrvatski/Croatian",  // 克罗地亚文
                    shorthand = "hr",
                    resource = google,
                    orderId = 39,
                    resId = R.string.lang_hr
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "IsiZulu/Zulu",  // 祖鲁族
                    shorthand = "zu",
                    resource = google,
                    orderId = 40,
                    resId = R.string.lang_zu
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "IsiXhosa/Xhosa",  // 科萨人 他们大多数生活在南非
                    shorthand = "xh",
                    resource = google,
                    orderId = 41,
                    resId = R.string.lang_xh
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "Српски/Serbian", // \u0421\u0440\u043f\u0441\u043a\u0438/Serbian
                    shorthand = "sr",  // 塞尔维亚文
                    resource = google,
                    orderId = 42,
                    resId = R.string.lang_sr
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "Nederlands/Dutch",  // 荷兰
                    shorthand = "nl",
                    resource = google,
                    orderId = 43,
                    resId = R.string.lang_nl
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "සිංහල/Sinhalese",  // \u0dc3\u0dd2\u0d82\u0dc4\u0dbd/Sinhalese 僧加罗尔语
                    shorthand = "si",  // 僧加罗尔语
                    resource = google,
                    orderId = 44,
                    resId = R.string.lang_si
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "Yoruba", // 约鲁巴语
                    shorthand = "yo",
                    resource = google,
                    orderId = 45,
                    resId = R.string.lang_yo
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "Igbo",  // 伊博族
                    shorthand = "ig",
                    resource = google,
                    orderId = 46,
                    resId = R.string.lang_ig
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "አማርኛ/Amharic",  // \u12a0\u121b\u122d\u129b/Amharic
                    shorthand = "am",  // 阿姆哈拉
                    resource = google,
                    orderId = 47,
                    resId = R.string.lang_am
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "Lëtzebuergesch", // 卢森堡
                    shorthand = "lb",
                    resource = google,
                    orderId = 48,
                    resId = R.string.lang_lb
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "Latine/Latin",  // \u62c9\u4e01\u8bed
                    shorthand = "la",
                    resource = google,
                    orderId = 49,
                    resId = R.string.lang_la
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "norsk språk/Norwegian",
                    shorthand = "no",  // 挪威语
                    resource = google,
                    orderId = 50,
                    resId = R.string.lang_no
                )
            )
            // A Unicode escape inside a Kotlin string literal is resolved at compile time, so the
            // stored display name holds the character itself and not the backslash sequence. The
            // same applies to the Hawaiian entry below.
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "\u00cdslensku/Icelandic",
                    shorthand = "is",  // 冰岛语
                    resource = google,
                    orderId = 51,
                    resId = R.string.lang_is
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "Ελληνικά/Greek",  // \u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac/Greek 希腊语
                    shorthand = "el",
                    resource = google,
                    orderId = 52,
                    resId = R.string.lang_el
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "Slovensko/Slovenian",  // 斯洛文尼亚语
                    shorthand = "sl",
                    resource = google,
                    orderId = 53,
                    resId = R.string.lang_sl
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "slovenského jazyk",  // 斯洛伐克
                    shorthand = "sk",
                    resource = google,
                    orderId = 54,
                    resId = R.string.lang_sk
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "Malti/Maltese",  // 马耳他语
                    shorthand = "mt",
                    resource = google,
                    orderId = 55,
                    resId = R.string.lang_mt
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "Sesotho", // \u585e\u7d22\u6258\u8bed
                    shorthand = "st", // \u585e\u7d22\u6258\u8bed
                    resource = google,
                    orderId = 56,
                    resId = R.string.lang_st
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "Монгол/Mongolian", // \u8499\u53e4\u8bed
                    shorthand = "mn", // 蒙古语
                    resource = google,
                    orderId = 57,
                    resId = R.string.lang_mn
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "Soomaali/Somali",  // 索马里
                    shorthand = "so",
                    resource = google,
                    orderId = 58,
                    resId = R.string.lang_so
                )
            )
            // The only entry with a three-letter shorthand. Code that assumes codes of two
            // letters, or two letters plus a region, does not cover it.
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "\u02bb .lelo Hawai\u02bbi/Hawaiian",
                    shorthand = "haw", // 夏威夷
                    resource = google,
                    orderId = 59,
                    resId = R.string.lang_haw
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "Gaeilge/Irish",  // 爱尔兰
                    shorthand = "ga",  // 爱尔兰
                    resource = google,
                    orderId = 60,
                    resId = R.string.lang_ga
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "ខ្មែរ/Cambodian",  // 柬埔寨
                    shorthand = "km",
                    resource = google,
                    orderId = 61,
                    resId = R.string.lang_km
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "Kurdî/Kurdish",  // 库尔德语
                    shorthand = "ku",
                    resource = google,
                    orderId = 62,
                    resId = R.string.lang_ku
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "Polski/Polish",  // 波兰语
                    shorthand = "pl",
                    resource = google,
                    orderId = 63,
                    resId = R.string.lang_pl
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "shqiptar/Albanian",  // 阿尔巴尼亚语
                    shorthand = "sq",
                    resource = google,
                    orderId = 64,
                    resId = R.string.lang_sq
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "Azərbaycan/Azerbaijani",  // 阿塞拜疆语
                    shorthand = "az",
                    resource = google,
                    orderId = 65,
                    resId = R.string.lang_az
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "Eestlane/Estonian",  // \u7231\u6c99\u5c3c\u4e9a\u8bed
                    shorthand = "et",  // 爱沙尼亚语
                    resource = google,
                    orderId = 66,
                    resId = R.string.lang_et
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "ଓଡିଆ/Oriya",  // \u0b13\u0b21\u0b3f\u0b06/Oriya
                    shorthand = "or",  // 奥里亚语
                    resource = google,
                    orderId = 67,
                    resId = R.string.lang_or
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "Euskal/Basque",  // 巴斯克
                    shorthand = "eu",
                    resource = google,
                    orderId = 68,
                    resId = R.string.lang_eu
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "Беларус/Belarusian", // \u0411\u0435\u043b\u0430\u0440\u0443\u0441/Belarusian
                    shorthand = "be", // 白俄罗斯文
                    resource = google,
                    orderId = 69,
                    resId = R.string.lang_be
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "български/Bulgarian", // \u0431\u044a\u043b\u0433\u0430\u0440\u0441\u043a\u0438/Bulgarian
                    shorthand = "bg",  // 保加利亚文
                    resource = google,
                    orderId = 70,
                    resId = R.string.lang_bg
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "Bosanski/Bosnian",  // 波斯尼亚
                    shorthand = "bs",
                    resource = google,
                    orderId = 71,
                    resId = R.string.lang_bs
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "Frysk/Frisian",  // 弗里斯兰人
                    shorthand = "fy",
                    resource = google,
                    orderId = 72,
                    resId = R.string.lang_fy
                )
            )
            // Pashto is placed after Frisian (72) and before Afrikaans (73), yet carries orderId
            // 87, the largest in the list. Sorting by orderId would move it to the end, while the
            // display keeps it at this spot.
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "پښتو/Pashto",  // \u067e\u069a\u062a\u0648/Pashto
                    shorthand = "ps",
                    resource = google,
                    orderId = 87,
                    resId = R.string.lang_ps
                )
            )
            // Afrikaans resumes the sequence at 73, which then rises by one per entry up to Welsh
            // at 86.
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "Afrikaans",
                    shorthand = "af",  // 南非荷兰语
                    resource = google,
                    orderId = 73,
                    resId = R.string.lang_af
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "Català/Catalan", // \u0043\u0061\u0074\u0061\u006c\u00e0/Catalan 加泰罗尼亚
                    shorthand = "ca", // 加泰罗尼亚
                    resource = google,
                    orderId = 74,
                    resId = R.string.lang_ca
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "Esperanto", // 世界语
                    shorthand = "eo",  // 世界语
                    resource = google,
                    orderId = 75,
                    resId = R.string.lang_eo
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "Galego/Galician",  // 加利西亚
                    shorthand = "gl",
                    resource = google,
                    orderId = 76,
                    resId = R.string.lang_gl
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "ქართული/Georgian",  // 格鲁吉亚
                    shorthand = "ka",
                    resource = google,
                    orderId = 77,
                    resId = R.string.lang_ka
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "Kreyòl ayisyen/Haitian Creole",  // 海地人
                    shorthand = "ht",
                    resource = google,
                    orderId = 78,
                    resId = R.string.lang_ht
                )
            )
            // Hebrew uses the shorthand iw, and the Javanese entry above uses jw. Like every other
            // code, they are passed on exactly as written.
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "עִבְרִית/Hebrew",  // \u05e2\u05b4\u05d1\u05e8\u05b4\u05d9\u05ea/Hebrew 希伯来
                    shorthand = "iw",  // 希伯来
                    resource = google,
                    orderId = 79,
                    resId = R.string.lang_iw
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "Magyarország/Hungarian", // \u5308\u7259\u5229\u4eba
                    shorthand = "hu",  // 匈牙利人
                    resource = google,
                    orderId = 80,
                    resId = R.string.lang_hu
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "Lietuvių/Lithuanian", // 立陶宛
                    shorthand = "lt",
                    resource = google,
                    orderId = 81,
                    resId = R.string.lang_lt
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "Latvietis/Latvian", // 拉脱维亚
                    shorthand = "lv",  // 拉脱维亚
                    resource = google,
                    orderId = 82,
                    resId = R.string.lang_lv
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "Македонски/Macedonian", // \u041c\u0430\u043a\u0435\u0434\u043e\u043d\u0441\u043a\u0438/Macedonian 马其顿人
                    shorthand = "mk", // 马其顿
                    resource = google,
                    orderId = 83,
                    resId = R.string.lang_mk
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "Română/Romanian",  // 罗马尼亚
                    shorthand = "ro",
                    resource = google,
                    orderId = 84,
                    resId = R.string.lang_ro
                )
            )
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "Українська/Ukrainian", // 乌克兰文
                    shorthand = "uk",
                    resource = google,
                    orderId = 85,
                    resId = R.string.lang_uk
                )
            )
            // Welsh is the last entry added, so it is shown last, even though Pashto's 87 is the
            // larger orderId.
            list.add(
                TranslationLanguage(
                    id = null,
                    language = "Cymraeg/Welsh",  // 威尔士
                    shorthand = "cy",
                    resource = google,
                    orderId = 86,
                    resId = R.string.lang_cy
                )
            )
            // Returned as a read-only List over the new ArrayList. On OPPO A33 it holds two
            // entries fewer than on other devices, and every entry after the first two sits two
            // places earlier.
            return list
        }

        /**
         * Builds the translation-engine resource from the values stored in
         * [PrefUtil]. In China the stored request URL is used when it
         * is set, with the main Google URL as fallback; elsewhere the
         * alternative Google URL is used.
         */
        fun buildResource(context: Context): TranslateResource {
            // Every preference is read on each call, so a change takes effect the next time the
            // resource is built. Any key that was never written comes back as whatever
            // PrefUtil returns for a missing value, and is passed on unchanged, except
            // requestUrl.
            val whetherOtherMethods = PrefUtil.read(context, "resourse")
            // The stored requestUrl is used only to choose the URL in China. Outside China this
            // value is read and then discarded.
            val response = PrefUtil.read(context, "requestUrl")
            val api = PrefUtil.read(context, "api")
            // fromKey, toKey and wordKey are read into from, to and content, which fill the fifth
            // to seventh places of the constructor call below.
            val from = PrefUtil.read(context, "fromKey")
            val to = PrefUtil.read(context, "toKey")
            val content = PrefUtil.read(context, "wordKey")
            // googleParameters is read after the three keys but passed before them, as the fourth
            // constructor argument.
            val googleParameters = PrefUtil.read(context, "googleParameters")
            val googleResolutionRule = PrefUtil.read(context, "googleResolutionRule")
            val googleRule = PrefUtil.read(context, "googleRule")

            // The URL choice depends only on MyUtils.isChina. In China, a stored request URL
            // that is null or empty falls back to the main Google URL. Outside China, the stored
            // request URL is ignored and the alternative Google URL is always used.
            val requestUrl: String = if (MyUtils.isChina) {
                // Only null and the empty string are tested here. Any other stored text, even
                // whitespace alone, is used unchanged as the URL. A stored empty value falls back
                // to googleUrlMain.
                if (response != null && "" != response) response else TranslateConstants.googleUrlMain
            } else {
                // This branch runs outside China even when a non-empty requestUrl is stored.
                TranslateConstants.googleUrlAlt
            }

            // The argument order differs from the read order: googleParameters comes fourth, and
            // googleRule comes before googleResolutionRule. The constructor's parameter order, not
            // the reads above, decides where each value lands. Swapping two of these String values
            // would still compile.
            return TranslateResource(
                whetherOtherMethods, requestUrl, api,
                googleParameters, from, to, content,
                googleRule, googleResolutionRule
            )
        }

        /** Default Microsoft translation resource. */
        fun buildDefaultResource(): TranslateResource {
            // Several places in the constructor call below are filled with empty strings, this key
            // among them. This builder reads no preferences and needs no Context, so its result
            // depends only on constants and MyUtils.isChina.
            val helKey = ""
            // from, to and content are passed to the constructor in the same order as the stored
            // values of the same names in buildResource, right after helKey.
            val from = "from"
            val to = "to"
            val content = "text"
            // A single string of five comma-separated names, passed as the ninth constructor
            // argument, directly after content.
            val header = "mtstkn,_EDGE_S,_EDGE_V,MUID,MUIDB"

            // The Microsoft engine name from the companion, which differs from the Google name
            // tagged on every language entry.
            val whetherOtherMethods = getMicrosoftName()
            val requestUrl: String
            val api: String
            // Both values switch together: in China, bingUrlCn becomes the request URL and
            // bingUrlAlt the api; elsewhere, bingUrlMain and bingUrl are used. The flag is read on
            // each call and is not cached here.
            if (MyUtils.isChina) {
                requestUrl = TranslateConstants.bingUrlCn
                api = TranslateConstants.bingUrlAlt
            } else {
                requestUrl = TranslateConstants.bingUrlMain
                api = TranslateConstants.bingUrl
            }

            // This call uses the longer constructor, which begins with a null id
            // and ends with the response path "obj:translationResponse", the field name "text" and
            // 0. Keep these positions aligned with TranslateResource when editing, because all the
            // neighbouring values are Strings and a shift will not be caught by the compiler.
            return TranslateResource(
                null, whetherOtherMethods, requestUrl, api,
                helKey, from, to, content, header, "", "", "",
                "", "", "obj:translationResponse", "text", 0
            )
        }

        /**
         * Returns the companion constant, so the engine name in the default resource always equals
         * LanguageCatalog.microsoftName.
         */
        private fun getMicrosoftName(): String = LanguageCatalog.microsoftName

        /**
         * Returns the companion constant that buildLanguageList stores as the resource of every
         * entry.
         */
        private fun getGoogleName(): String = LanguageCatalog.googleName
    }

    // Holds the two engine names and the entry point to the builders. Nothing here can be changed
    // after initialization.
    companion object {

        /**
         * As const vals, these names are inlined at compile time into any Kotlin code that reads
         * them, so changing a value requires recompiling the code that uses it.
         */
        const val googleName = "google"
        const val microsoftName = "microsoft"

        /**
         * Points at the CatalogFactory singleton, so LanguageCatalog.factory.buildLanguageList()
         * and LanguageCatalog.CatalogFactory.buildLanguageList() run the same code on the same
         * object.
         */
        val factory = CatalogFactory
    }
}
