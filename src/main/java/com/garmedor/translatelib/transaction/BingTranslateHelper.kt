/*
 * Runs a two-step Microsoft translation and records Bing page cookies. startTranslate posts the
 * text to resource.requestURL and reads back the source-language code. It then calls
 * startMicrosoftTrans, which posts the text, source and target to resource.requestApi and hands a
 * successful result to mDispatcher for this hunter. dispatchTranslateResult handles a raw
 * RequestNetResult instead: it parses the content with the resource's resolution rules, or it
 * clears the cookie, reports the failure and dispatches a failure or retry code. The companion's
 * getCookie fetches the Bing page, keeps the cookies named in resource.cookieKey and stores the
 * joined string and the mtstkn expiry in SPUtils.
 */
package com.garmedor.translatelib.transaction

import android.content.Context
import android.text.TextUtils
import com.garmedor.translatelib.R
import com.garmedor.translatelib.SPUtils
import com.garmedor.translatelib.TranslateHelper
import com.garmedor.translatelib.Utils
import com.garmedor.translatelib.customInterface.MicrosoftTranslateFaileInterface
import com.garmedor.translatelib.data.MicrosoftBean
import com.garmedor.translatelib.data.MicrosoftTransBean
import com.garmedor.translatelib.data.RequestNetResult
import com.garmedor.translatelib.data.TranslateData
import com.garmedor.translatelib.db.TranslateResource
import com.garmedor.translatelib.json.ParseHelper
import com.garmedor.translatelib.json.ResolutionRuleEntity
import com.garmedor.translatelib.net.OkHttpNetworkFetcher
import com.garmedor.translatelib.utils.okhttp.JsonCallback
import com.garmedor.translatelib.utils.okhttp.RequestManager
import com.orhanobut.logger.Logger
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale
import okhttp3.Call
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * One helper serves one translation request: data, resource and hunter are fixed here and read by
 * every step.
 */
class BingTranslateHelper(private val mContext: Context,
                          private val resource: TranslateResource,
                          private val hunter: TranslateHunter,
                          private val mDispatcher: Dispatcher,
                          private val data: TranslateData,
                          private val mNetworkFetcher: OkHttpNetworkFetcher
) {

    /**
     * Optional sink for failure messages. Failures are still dispatched through mDispatcher
     * whether or not it is set.
     */
    private var mMicrosoftCallback: MicrosoftTranslateFaileInterface? = null

    /**
     * Set this before starting a translation, or early failure messages are dropped.
     */
    fun setOnMicrosoftTranslateFailListener(google: MicrosoftTranslateFaileInterface) {
        this@BingTranslateHelper.mMicrosoftCallback = google
    }

    /**
     * Does nothing when no listener is set, so callers can report failures without checking first.
     */
    private fun setMicrosoftTranslateFaileCallback(msg: String) {
        if (mMicrosoftCallback != null) {
            mMicrosoftCallback!!.onMicrosoftTranslateFaileListener(msg)
        }
    }

    /**
     * Second step, reached from startTranslate once the source language is known. The parameter
     * names come from the resource, so the request body follows its configured keys.
     */
    fun startMicrosoftTrans(frormLanguage: String) {
        val params = HashMap<String, String>()
        // The !! throws a NullPointerException at once if the text or target language is null,
        // before any request is sent.
        params[resource.contentKey] = data.text!!
        params[resource.fromeKey] = frormLanguage
        params[resource.toKey] = data.toLanguage!!
        RequestManager().doPost(resource.requestApi, null, params).execute(object : JsonCallback<MicrosoftTransBean>(MicrosoftTransBean::class.java) {

            override fun succeed(call: Call?, dataResult: MicrosoftTransBean) {
                //拿到翻译结果
                val lastResult = dataResult.translationResponse
                // Success needs both a non-empty translation and status 200. A 200 with empty text
                // counts as a failure.
                if (!TextUtils.isEmpty(lastResult) && dataResult.statusCode == 200) {
                    //成功
                    Logger.d("微软翻译第二步，访问翻译结果接口成功，返回的翻译结果:$lastResult")
                    // Only this branch dispatches. Both failure paths here only notify
                    // mMicrosoftCallback and dispatch nothing.
                    mDispatcher.dispatchTranslateResult(hunter, Utils.TRANSLATE_RESULT_SUCCESS, data.listener, lastResult)
                } else {
                    this@BingTranslateHelper.setMicrosoftTranslateFaileCallback("微软翻译第二步，访问翻译结果接口异常")
                }
            }

            override fun failed(call: Call?, e: Exception?) {
                this@BingTranslateHelper.setMicrosoftTranslateFaileCallback("微软翻译第二步，访问翻译结果接口异常")
            }
        })
    }

    /**
     * First step: sends only the text and expects the source-language code in
     * MicrosoftBean.content.
     */
    fun startTranslate() {
        val params = java.util.HashMap<String, String>()
        params[resource.contentKey] = data.text!!
        // Uses the googleokhttp RequestManager and JsonCallback, not the ones imported for
        // startMicrosoftTrans.
        val requestManager = com.garmedor.translatelib.utils.googleokhttp.RequestManager()
        Logger.d("微软请求地址====" + resource.requestURL)
        requestManager.doPost(resource.requestURL, null, params).execute(object : com.garmedor.translatelib.utils.googleokhttp.JsonCallback<MicrosoftBean>(MicrosoftBean::class.java) {
            override fun succeed(call: Call?, dataResult: MicrosoftBean) {

                val fromLanguage = dataResult.content
                Logger.d("微软翻译第一步，获取到源文字使用的缩写语言，访问接口成功，返回结果:$fromLanguage")
                // An empty code both notifies the listener and dispatches
                // TRANSLATE_RESULT_FAILED_IN_COOKIENULL, ending the chain here.
                if (TextUtils.isEmpty(fromLanguage)) {
                    //微软获取翻译内容的语言缩写接口返回异常  可能没有开启vpn
                    this@BingTranslateHelper.setMicrosoftTranslateFaileCallback("微软翻译: 获取翻译内容的缩写语言接口异常,其中一种原因是可能没有开启VPN")
                    mDispatcher.dispatchTranslateResult(hunter, Utils.TRANSLATE_RESULT_FAILED_IN_COOKIENULL, data.listener)
                } else {
                    // The !! cannot fail here, because the empty check above also rejects null.
                    this@BingTranslateHelper.startMicrosoftTrans(fromLanguage!!)
                }
            }

            override fun failed(call: Call?, e: Exception?) {
                // The message ends with the error text, or "null" when no exception is given.
                this@BingTranslateHelper.setMicrosoftTranslateFaileCallback("微软翻译: 获取翻译内容的语言缩写接口异常," + e?.toString())
                mDispatcher.dispatchTranslateResult(hunter, Utils.TRANSLATE_RESULT_FAILED_IN_COOKIENULL, data.listener)
            }
        })
    }

    /**
     * Handles a finished Bing request. The "BING_TRANSLATE_ERROR" preference flag forces the
     * failure branch even when content is present.
     */
    fun dispatchTranslateResult(result: RequestNetResult) {

        val lastResult = result.content
        if (!TextUtils.isEmpty(lastResult) && !SPUtils.getTestShartdPreference(mContext, "BING_TRANSLATE_ERROR")) {

            val json = lastResult
            // Turns the raw JSON into plain text using the ordered ResolutionRuleEntity list from
            // the resource.
            val simpleResult = parseResult(json!!, resource.parseResolutionRule())
            Logger.d("必应最后翻译出来的结果:===$simpleResult")
            mDispatcher.dispatchTranslateResult(hunter, Utils.TRANSLATE_RESULT_SUCCESS, data.listener, simpleResult)

        } else {
            //结果为空或被标记为出错时 清除cookie并上报
            SPUtils.clearCookie(mContext)
            // The report text is the bing_content_failed string with the numeric response code
            // appended.
            TranslateReportHelper.translateRepore(mNetworkFetcher, mContext, resource.resource, data.text!!, mContext.getString(R.string.bing_content_failed) + result.responseCode)
            // Only TTT and TTS types can get the retry code. Other types go straight to the plain
            // failure below.
            if (data.translateType == Utils.TRANSLATE_TYPE_TTT || data.translateType == Utils.TRANSLATE_TYPE_TTS) {
                if (result.responseCode == 403) {

                    // Passes the whole data object rather than data.listener, so the dispatcher
                    // has what it needs to retry.
                    mDispatcher.dispatchTranslateResult(hunter, Utils.TRANSLATE_RESULT_FAILED_IN_TRANSLATE_NEED_TETRY, data)

                    if (result.responseCode == 403) {
                        setMicrosoftTranslateFaileCallback("微软翻译：出现403，对请求资源的访问被服务器拒绝")
                    } else {
                        setMicrosoftTranslateFaileCallback("微软翻译: 微软翻译结果解析异常")
                    }
                    // Returning here stops the final plain-failure dispatch from also firing for a
                    // 403.
                    return
                }
            }
            // Reached for non-403 codes and for other translate types.
            mDispatcher.dispatchTranslateResult(hunter, Utils.TRANSLATE_RESULT_FAILED_IN_TRANSLATE, data.listener)
        }
    }


    companion object {

        /**
         * Runs the GET synchronously through networkFetcher and may throw, so call it off the main
         * thread. It returns null after dispatching TRANSLATE_RESULT_FAILED_IN_GETBINGPAGE when no
         * cookies come back.
         */
        @Throws(Throwable::class)
        fun getCookie(mContext: Context, resource: TranslateResource, hunter: TranslateHunter?, dispatcher: Dispatcher, listener: TranslateHelper.TranslateFinishedListener?, networkFetcher: OkHttpNetworkFetcher): String? {
            //访问必应翻译页面获取cookie
            val request = networkFetcher.createGetRequest(Utils.BING_TRANSLATE_URL)
            val cookies = networkFetcher.getCookies(request)
            // 下面对cookie进行提取
            return if (cookies == null) {
                dispatcher.dispatchTranslateResult(hunter, Utils.TRANSLATE_RESULT_FAILED_IN_GETBINGPAGE, listener)
                null
            } else {
                var expires = ""
                // An empty key list is replaced with the default list and written back into the
                // resource, so later calls see it too.
                if (TextUtils.isEmpty(resource.cookieKey)) {
                    resource.cookieKey = "mtstkn,_EDGE_S,_EDGE_V,MUID,MUIDB"
                }
                val cookieKeys = resource.cookieKey!!.split(",".toRegex())
                var i = 0
                val cookieStr = StringBuffer()
                val size = cookies.size
                // Each raw cookie string is matched against the keys in order. The first key found
                // wins, and its pair is appended.
                while (i < size) {
                    val cookie = cookies[i]
                    for (j in cookieKeys.indices) {
                        // Matching finds the key anywhere in the string. A "MUIDB=y; path=/"
                        // cookie matches "MUID" first at index 0, and the same "MUIDB=y;" text is
                        // appended either way.
                        var index = cookie.indexOf(cookieKeys[j])
                        // 检查当前cookie是否是想要的
                        if (index == -1) { // 不要跳出这层循环 使用for   因为CookiesArray里面的元素是否存在字段 不确定
                            //不存在想要的字段  那可能存在下一个字段在这个索引的字符串对应的cookies中 继续for
                        } else { //这个cookie就是想要的  重点提取
                            // The last cookie is appended without its ";", so the stored string
                            // does not end in a separator. For example, "MUID=abc; path=/" then
                            // "_EDGE_S=x; path=/" gives "MUID=abc;_EDGE_S=x".
                            if (i == cookies.size - 1) { //最后一个cookies
                                // If the matched key is the final attribute with no ";" after it,
                                // the rest of the cookie is taken.
                                val end = cookie.indexOf(";", index).let { if (it == -1) cookie.length else it }
                                val substring = cookie.substring(index, end)
                                cookieStr.append(substring)
                            } else {
                                // For cookies before the last, end lands one past the first ";"
                                // after the key, so the separator is kept.
                                val end = index + cookie.substring(index).indexOf(";") + 1
                                val substring = cookie.substring(index, end)
                                cookieStr.append(substring)
                            }
                            //单独取出过期时间 稍后转为时间戳保存
                            if ("mtstkn" == cookieKeys[j]) {
                                // Without an expires attribute, expires stays empty and parseTime
                                // stores 0.
                                val expiresIndex = cookie.indexOf("expires", ignoreCase = true)
                                // Takes the text after "expires" up to the next ";" or the end.
                                // start skips past the "=", so "expires=V; path=/" yields "V".
                                if (expiresIndex != -1) {
                                    val expiresstr = cookie.substring(expiresIndex)
                                    index = expiresstr.indexOf(";").let { if (it == -1) expiresstr.length else it }
                                    val start = expiresstr.indexOf("=") + 1
                                    expires = expiresstr.substring(start, index)
                                }
                            }
                            //上面已经匹配到 有用字段了  继续for循环 意义不大
                            break
                        }
                    }
                    i++
                }
                // Pairs are joined with no spaces, in the order of the returned cookies, not the
                // order of the keys.
                val cookieString = cookieStr.toString()
                SPUtils.putCookie(mContext, cookieString)
                // expires already excludes its "=", so start is 0 unless the value itself holds
                // "=".
                val start = expires.indexOf("=") + 1
                val temp = expires.substring(start)
                // parseTime gives epoch milliseconds, or 0 when expires is empty or fails to
                // parse.
                val cookiesexpires = parseTime(temp)
                SPUtils.putCookieExpires(mContext, cookiesexpires)
                cookieStr.toString()
            }
        }

        /**
         * Wraps the content in a one-element JSON array, as [{contentKey: content}], sent as UTF-8
         * JSON.
         */
        @Throws(JSONException::class)
        fun getRequstBody(content: String, resource: TranslateResource): RequestBody {
            val array = JSONArray()
            val params = JSONObject()
            params.put(resource.contentKey, content)
            array.put(params)
            return RequestBody
                    .create(MediaType.parse("application/json; charset=utf-8"), array.toString())
        }


        /**
         * Delegates to ParseHelper with the rule list unchanged.
         */
        fun parseResult(content: String, list: ArrayList<ResolutionRuleEntity>): String {
            return ParseHelper.parseJson(content, list)
        }

        fun parseTime(timeString: String): Long {
            var time = 0L
            try {
                // Uses English day and month names and a zone suffix, as in cookie expires values.
                // Locale.ENGLISH keeps parsing the same on devices with other locales.
                val format = SimpleDateFormat("EEE, dd-MMM-yyy HH:mm:ss z", Locale.ENGLISH)
                val tempDate = format.parse(timeString)
                time = tempDate.time
            } catch (e: ParseException) {
                // A parse failure is only printed, and 0 is returned.
                e.printStackTrace()
            }
            return time
        }
    }

}
