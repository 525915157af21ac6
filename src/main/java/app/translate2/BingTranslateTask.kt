/*
 * Sends one asynchronous translation request to resource.requestApi, carrying the text, the target
 * language and an auto-detected source. A StatusCode of 0 reports the first returned translation
 * to the dispatcher as a typeTranslateResult success. A network failure or any other status goes
 * only to the optional MessageCallback, not to the dispatcher's failure path.
 */
package app.translate2

import android.content.Context
import app.translate.TranslateConstants
import callback.MessageCallback
import com.garmedor.translatelib.data.MicrosoftTransBean
import com.garmedor.translatelib.data.TranslateData
import com.garmedor.translatelib.db.TranslateResource
import http.HttpRequestBuilder
import com.garmedor.translatelib.utils.googleokhttp.JsonCallback
import network.NetworkFetcher
import okhttp3.Call
import util.DeviceInfo
import com.zk.libthirdsdk.utils.DebugLogger

class BingTranslateTask(
    private val mContext: Context, private val resource: TranslateResource,
    private val hunter: TranslateHunter, private val mDispatcher: TranslateDispatcher,
    private val data: TranslateData, private val mNetworkFetcher: NetworkFetcher
) {
    /**
     * Optional. Set it before start(), because the request is enqueued at once and errors arriving
     * with no callback set are discarded.
     */
    private var callback: MessageCallback? = null
    fun setCallback(callback: MessageCallback) {
        this.callback = callback
    }

    fun start() {
        requestTranslation("")
    }

    /**
     * data.text and data.toLanguage must be non-null, or the !! operators throw before any request
     * is built.
     */
    fun requestTranslation(frormLanguage: String) {
        val params = HashMap<String, String>()
        params[resource.contentKey] = data.text!! //翻译的文本

        // Only "zh" and "zh-CN" are rewritten to "zh-Hans"; any other code, such as "ja", is sent
        // unchanged.
        params["to"] =
            if (data.toLanguage == "zh" || data.toLanguage == "zh-CN") "zh-Hans" else data.toLanguage!!

        params["fromLang"] = "auto-detect"

        val builder = HttpRequestBuilder()

        val headers = HashMap<String, String>()
        headers["User-Agent"] = DeviceInfo.getSystemUA(mContext)
        // enqueue returns immediately, and the JsonCallback methods below run once the response or
        // error arrives.
        builder.build(resource.requestApi, headers, params).enqueue(
            object : JsonCallback<MicrosoftTransBean>(MicrosoftTransBean::class.java, true) {
                override fun failed(call: Call?, e: Exception?) {
                    callError("微软翻译第二步，访问翻译结果接口异常，返回消息：" + e?.toString())
                }

                override fun succeed(call: Call?, dataResult: MicrosoftTransBean) {
                    // first() throws if a zero-status response carries an empty translations list.
                    if (dataResult.StatusCode == 0) {
                        DebugLogger.getInstance()
                            .log("微软翻译第二步，访问翻译结果接口成功，返回的翻译结果:" + dataResult.translations.first().text)
                        // Passing the hunter lets the dispatcher drop its pending entry and
                        // suppress the result if that hunter was cancelled.
                        mDispatcher.notifySuccess(
                            this@BingTranslateTask.hunter,
                            TranslateConstants.typeTranslateResult,
                            data.listener,
                            data.text!!,
                            dataResult.translations.first().text
                        )
                    } else {
                        callError("微软翻译第二步，访问翻译结果接口异常")
                    }
                }
            }
        )
    }

    private fun callError(message: String) {
        if (callback != null) {
            callback!!.onMessage(message)
        }
    }

    companion object
}
