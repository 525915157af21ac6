/*
 * Runs one Google Translate request for the TranslateData as a chain in which each step calls the
 * next directly. getTkkCode fetches the page at resource.requestURL, pulls the tkk value from its
 * HTML and runs it through RunJsUtils. second derives a tk token from that code and the raw text,
 * third builds the translate_a/single URL, and four fetches it synchronously.
 * dispatchTranslateResult then parses the body and hands it to the Dispatcher. Any failing step
 * stops the chain and reports through the optional GoogleTranslateFaileInterface; only the tk step
 * also dispatches a failed result code and sends a report.
 */
package com.garmedor.translatelib.transaction

import android.content.Context
import android.text.TextUtils

import com.garmedor.translatelib.R
import com.garmedor.translatelib.TranslateHelper
import com.garmedor.translatelib.Utils
import com.garmedor.translatelib.customInterface.GoogleTranslateFaileInterface
import com.garmedor.translatelib.data.GoogleBean
import com.garmedor.translatelib.data.RequestNetResult
import com.garmedor.translatelib.data.TranslateData
import com.garmedor.translatelib.db.TranslateResource
import com.garmedor.translatelib.js.RunJsUtils
import com.garmedor.translatelib.json.ParseHelper
import com.garmedor.translatelib.net.OkHttpNetworkFetcher
import com.garmedor.translatelib.utils.googleokhttp.JsonCallback
import com.garmedor.translatelib.utils.googleokhttp.RequestManager
import com.orhanobut.logger.Logger

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.regex.Pattern

import okhttp3.Call
import okhttp3.FormBody
import okhttp3.RequestBody

/**
 * 谷歌翻译外观模式封装
 */
class GoogleTranslateHelper(private val mContext: Context,
                            private val mResource: TranslateResource,
                            private val hunter: TranslateHunter,
                            private val mDispatcher: Dispatcher,
                            private val data: TranslateData,
                            private val mNetworkFetcher: OkHttpNetworkFetcher) {

    /**
     * Optional; while it is null, failure messages from every step are dropped.
     */
    private var mGoogleCallback: GoogleTranslateFaileInterface? = null

    fun setOnGoogleTranslateFailListener(google: GoogleTranslateFaileInterface) {
        mGoogleCallback = google
    }

    /**
     * This listener is the only failure signal for the page fetch, the tkk parsing and the final
     * request, because those steps never dispatch a result to the Dispatcher.
     */
    private fun setGoogleTranslateFaileCallback(msg: String) {
        if (mGoogleCallback != null) {
            mGoogleCallback!!.onGoogleTranslateFaileListener(msg)
        }
    }

    /**
     * 当第三步获取到拼接的谷歌翻译的googleTransUrl地址之后,第四步根据该地址开始发送请求
     */
    fun four(googleTransUrl: String) {
        //第四步:根据谷歌翻译的googleTransUrl地址开始发送请求,获得翻译的结果
        val request = mNetworkFetcher.createGetRequest(googleTransUrl)
        // fetch returns the result directly, so this request runs on the caller's thread, which
        // here is the thread that ran the page callback.
        val result = mNetworkFetcher.fetch(request)
        Logger.d("第四步:根据谷歌翻译的googleTransUrl地址开始发送请求,获得翻译的结果:${result.content}")
        // Only a 200 response is parsed; any other code goes to the failure listener.
        if (request != null && result.responseCode == 200) {
            dispatchTranslateResult(result, googleTransUrl)
        } else {
            setGoogleTranslateFaileCallback("第四步:根据谷歌翻译的googleTransUrl地址开始发送请求,获得翻译结果失败")
        }
    }

    /**
     * 当第二步获取到tk之后,第三步拼接请求GoogleTransUrl地址
     */
    @Throws(UnsupportedEncodingException::class)
    fun third(tk: String) {
        //第三步:根据获取到的tk,拼接谷歌翻译的googleTransUrl地址
        val content = URLEncoder.encode(data.text, "UTF-8")
        // The text is URL-encoded before going into q, while second computed tk from the unencoded
        // data.text.
        val googleTransUrl = getUrl(tk, content, data.toLanguage)
        Logger.d("谷歌翻译第三步:根据tk获得拼接谷歌翻译的googleTransUrl地址==${googleTransUrl}")
        if (!TextUtils.isEmpty(googleTransUrl)) {
            four(googleTransUrl)
        }
    }

    /**
     * 当第一步获取到tkkCode之后,第二步就是根据tkkCode和textContent去拼接请求谷歌翻译的tk值
     */
    @Throws(UnsupportedEncodingException::class)
    fun second(tkkCode: String) {
        //第二步:根据tkkCode去拼接请求谷歌翻译的tk值
        val tk = RunJsUtils.invokeMethod(mContext, data.text, tkkCode)
        Logger.d("谷歌翻译第二步根据tkkCode获取到的tk:======${tk}")
        // A null or empty tk falls to the failure branch, which also tells the hunter's listener
        // through the Dispatcher.
        if (!TextUtils.isEmpty(tk)) {
            third(tk!!)
        } else {
            mDispatcher.dispatchTranslateResult(hunter, Utils.TRANSLATE_RESULT_FAILED_IN_GETTK, data.listener)
            //上报数据
            TranslateReportHelper.translateRepore(mNetworkFetcher, mContext, mResource.resource, data.text!!, mContext.getString(R.string.google_tkcode_failed))
            setGoogleTranslateFaileCallback("谷歌翻译第二步，调用TKK JS方法运行异常")
        }
    }

    /**
     * 开始谷歌翻译;首先自己去获取TkkCode
     */
    fun startTranslate() {
        //第一步:首先自己去获取TkkCode
        getTkkCode(true, mContext, mResource, hunter, mDispatcher, data.listener)
    }

    /**
     * 第五步,当用户最后获取到谷歌的翻译之后的处理方法:负责谷歌翻译结果信息解析
     */
    fun dispatchTranslateResult(result: RequestNetResult, googleTransUrl: String) {
        // A null body throws at the !! below instead of reaching the failure listener.
        val lastResult = result.content

        //第五步:谷歌翻译结果
        val simpleResult = ParseHelper.parse2(lastResult!!)
        Logger.e("谷歌最后翻译出来的真正结果是：" + simpleResult)
        mDispatcher.dispatchTranslateResult(hunter, Utils.TRANSLATE_RESULT_SUCCESS, data.listener, simpleResult)
    }

    /**
     * 第一步,获取谷歌翻译的TkkCode
     */
    fun getTkkCode(isReport: Boolean,
                   context: Context,
                   resource: TranslateResource,
                   hunter: TranslateHunter?,
                   dispatcher: Dispatcher,
                   listener: TranslateHelper.TranslateFinishedListener?) {
        // A new RequestManager is made per call, and the page result arrives in the JsonCallback
        // below.
        val requestManager = RequestManager()
        val requestURL = resource.requestURL
        requestManager.doGet(requestURL, null, null)
                .execute(object : JsonCallback<GoogleBean>(GoogleBean::class.java) {

                    @Throws(UnsupportedEncodingException::class)
                    override fun succeed(call: Call?, data: GoogleBean) {
                        // Inside this callback, data is the GoogleBean response and shadows the
                        // class's TranslateData; second() still reads the class property.
                        val googlePageContent = data.content
                        Logger.d("getTkkCode()方法中第1步访问谷歌翻译网页接口成功")

                        if (TextUtils.isEmpty(googlePageContent)) {
                            setGoogleTranslateFaileCallback("调用getTkkCode()方法第1步，请求谷歌网页失败")
                        } else {
                            //从谷歌翻译网页获取到TKK的正则表达式
                            val tkkStr = getTkkJsStr(googlePageContent!!)
                            Logger.d("getTkkCode()方法中第2步解析谷歌翻译网页内容中的正则表达式，返回的结果tkkStr:$tkkStr")
                            if (TextUtils.isEmpty(tkkStr)) {
                                setGoogleTranslateFaileCallback("调用getTkkCode()方法第2步，解析谷歌翻译网页内容中的正则表达式异常")
                            } else {
                                //通过RunJsUtils运行Js代码获取到TKKCode
                                val tkkCode = RunJsUtils.executeScript(tkkStr)
                                Logger.d("getTkkCode()方法中第3步解析正则表达式后，返回的结果tkkCode是:$tkkCode")
                                if (TextUtils.isEmpty(tkkCode)) {
                                    setGoogleTranslateFaileCallback("调用getTkkCode()方法第3步，解析正则表达式异常")
                                } else {
                                    // Stores the code in the process-wide TkkCodeHelper, while
                                    // this class still fetches a fresh code on each
                                    // startTranslate.
                                    TkkCodeHelper.tkkCode = tkkCode
                                    if (!TextUtils.isEmpty(tkkCode))
                                        second(tkkCode!!)
                                }
                            }
                        }
                    }

                    // A failed page request only reaches the failure listener; no result is
                    // dispatched to data.listener.
                    override fun failed(call: Call?, e: Exception?) {
                        Logger.d("访问谷歌翻译网页失败=====${e?.toString()}")
                        setGoogleTranslateFaileCallback("调用getTkkCode()方法第1步，请求谷歌网页异常")
                    }
                })
    }

    /**
     * 解析出tkk的方法
     */
    private fun getTkkJsStr(htmlContent: String): String {
        var temp = ""
        // The lookbehind and lookahead return only the text between "tkk:'" and the next quote, so
        // tkk:'xyz' yields xyz.
        val p = Pattern.compile("(?<=tkk:')(.*?)(?=')")
        val m = p.matcher(htmlContent)
        // If the page holds several matches, the last one wins; with none, the empty string is
        // returned and the caller treats that as a parse failure.
        while (m.find()) {
            temp = m.group()
        }
        return temp
    }

    /**
     * 拼接请求谷歌翻译地址
     */
    fun getUrl(tk: String, text: String, toLanguage: String?): String {
        val sb = StringBuilder()
        // The base from Utils.getUrlByType needs a trailing slash, because the path below is
        // appended without one; with base B the result reads B +
        // "translate_a/single?client=t&tl=...&tk=...&q=...".
        sb.append(Utils.getUrlByType())
        sb.append("translate_a/single?")
        sb.append("client=t")
        // A null toLanguage throws here.
        sb.append("&tl=${toLanguage!!}")
        // hl fixes the interface language to zh-CN, whatever the target language.
        sb.append("&hl=zh-CN")
        sb.append("&dt=at&dt=bd&dt=ex&dt=ld&dt=md&dt=qca&dt=rw&dt=rm&dt=ss&dt=t&ie=UTF-8&oe=UTF-8&kc=0")
        sb.append("&tk=" + tk)
        sb.append("&q=")
        // text is appended as given, so callers must pass it already URL-encoded, as third does.
        sb.append(text)
        return sb.toString()
    }

    /**
     * 构建以q为参数的表单请求体
     */
    fun getRequstBody(content: String): RequestBody {
        // Form-encodes the content as a single q field, for sending text in a request body instead
        // of the URL query.
        return FormBody.Builder()
                .add("q", content)
                .build()
    }
}
