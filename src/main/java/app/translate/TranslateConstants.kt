/*
 * Holds shared message codes, the library tag and fixed service addresses. The dispatcher posts
 * TRANSLATE_TYPE_TRANSLATE, TRANSLATE_TYPE_GETTKK and REQUEST_CANCEL to its own handler. The
 * result codes typeTranslateResult, typeFailed and typeError travel to the main-thread handler
 * instead.
 */
package app.translate

object TranslateConstants {
    /**
     * Several codes share a value (typeNone and TRANSLATE_TYPE_TRANSLATE are both 0;
     * typeTranslateResult and TRANSLATE_TYPE_GETTKK are both 1). They do not clash, because each
     * group goes to a different handler.
     */
    val typeNone
        get() = 0

    val TRANSLATE_TYPE_TRANSLATE
        get() = 0

    val typeTranslateResult
        get() = 1

    val TRANSLATE_TYPE_GETTKK
        get() = 1

    val REQUEST_CANCEL
        get() = 2

    val typeFailed
        get() = 6

    val typeError
        get() = 7

    val libraryName: String
        get() = "translatelib"

    private var currentUrlIndex = 0

    private const val GOOGLE_URL_ALT_INDEX = 1  //用于判断如果有google的多个备用地址，使用哪一个地址

    private const val GOOGLE_URL = "https://translate.google.com/"

    private const val GOOGLE_URL_ALT = "https://translate.google.com/"

    val googleUrl: String
        //google 对外提供服务的请求地址，根据上方定义的GOOGLE_URL_ALT_INDEX 决定使用哪一个
        get() {
            // With currentUrlIndex at 0 this takes the GOOGLE_URL branch; only a value of 1
            // selects GOOGLE_URL_ALT.
            if (currentUrlIndex == GOOGLE_URL_ALT_INDEX) {
                return GOOGLE_URL_ALT
            }

            return GOOGLE_URL
        }

    val googleUrlMain
        get() = GOOGLE_URL_MAIN

    val googleUrlAlt
        get() = GOOGLE_URL_FALLBACK

    private const val GOOGLE_URL_MAIN = "https://translate.google.com/"

    private const val GOOGLE_URL_FALLBACK = "https://translate.google.com/"

    private const val GOOGLE_TRANSLATE_API_URL = "https://translate.google.com/translate_a/single"

    private const val BING_CN_TRANSLATOR_URL = "http://cn.bing.com/translator" //chinese for bing

    private const val BING_URL_MAIN = "https://www.bing.com/ttranslatev3"

    /**
     * bingUrlMain and bingUrl give the same www host; bingUrlCn and bingUrlAlt give the cn host.
     */
    val bingUrlMain
        get() = BING_URL_MAIN

    private const val BING_URL = "https://www.bing.com/ttranslatev3"

    val bingUrl
        get() = BING_URL

    val bingUrlCn
        get() = BING_URL_CN

    private const val BING_URL_CN = "https://cn.bing.com/ttranslatev3"

    val bingUrlAlt
        get() = BING_URL_ALT

    private const val BING_URL_ALT = "https://cn.bing.com/ttranslatev3"
}
