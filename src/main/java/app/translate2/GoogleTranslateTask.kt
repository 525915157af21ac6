/*
 * Fetches a Google web translation for the text in data and reports it back through the
 * dispatcher. start runs requestTranslation synchronously. That method URL-encodes the text,
 * builds the query with buildUrl and fetches it with networkFetcher. On HTTP 200 it passes the
 * response to handleResult, which parses it and sends a success notification. Any other outcome
 * goes to the registered StatusCallback as a message, so setListener must be called before start
 * for failures to be seen.
 */
package app.translate2

import android.content.Context
import android.util.Log
import network.NetworkFetcher
import callback.StatusCallback
import app.translate.TranslateConstants
import com.zk.libthirdsdk.utils.DebugLogger
import com.garmedor.translatelib.data.RequestNetResult
import com.garmedor.translatelib.data.TranslateData
import com.garmedor.translatelib.db.TranslateResource
import com.garmedor.translatelib.json.ParseHelper
import java.net.URLEncoder

class GoogleTranslateTask(
    private val context: Context,
    private val resource: TranslateResource,
    private val hunter: TranslateHunter,
    private val dispatcher: TranslateDispatcher,
    private val data : TranslateData,
    private val networkFetcher: NetworkFetcher
) {

    private var listener: StatusCallback? = null

    private fun notifyListener(msg: String) {
        listener?.onStatus(msg)
    }

    fun handleResult(result: RequestNetResult, needRecheck: Boolean) {
        val rawText = result.content
        // needRecheck picks the parser: true uses googleParse and false uses parse2, and
        // requestTranslation passes true. The content is force-unwrapped, so a null body throws
        // here.
        val finalStr = if (needRecheck) {
            val parsed = ParseHelper.googleParse(rawText!!)
            DebugLogger.getInstance()
                .log("新格式解析，谷歌最后翻译出来的真正结果是：${parsed}")
            parsed
        } else {
            ParseHelper.parse2(rawText!!)
        }

        dispatcher.notifySuccess(hunter, TranslateConstants.typeTranslateResult, data.listener, data.text!!, finalStr)
        Log.i("结束时间", System.currentTimeMillis().toString())
    }

    /**
     * workingContent must already be URL-encoded. sl=auto lets the service detect the source
     * language, and a null targetLang throws.
     */
    fun buildUrl(workingContent: String, targetLang: String?): String {
        return TranslateConstants.googleUrl + "translate_a/single?" +
                "client=gtx&dt=t&dj=1&ie=UTF-8&sl=auto&tl=${targetLang!!}&q=$workingContent"
    }

    fun requestTranslation() {
        val encodedContent = URLEncoder.encode(data.text, "UTF-8")
        val googleUrl = buildUrl(encodedContent, data.toLanguage)
        DebugLogger.getInstance()
            .log("新格式，谷歌翻译第三步:根据tk获得拼接谷歌翻译的googleTransUrl地址new==$googleUrl")

        val request = networkFetcher.buildRequest(googleUrl)
        val response = networkFetcher.fetch(request)
        DebugLogger.getInstance()
            .log("新格式，第四步:根据谷歌翻译的googleTransUrl地址开始发送请求,获得翻译的结果:" + response.content)

        // Only a 200 code counts as success; any other code, such as 403 or 500, is reported to
        // the listener instead of the dispatcher.
        if (request != null && response.responseCode == 200) {
            handleResult(response, true)
        } else {
            notifyListener("新格式，第四步:根据谷歌翻译的googleTransUrl地址开始发送请求,获得翻译结果失败")
        }
    }

    fun setListener(listener: StatusCallback) {
        this.listener = listener
    }

    fun start() {
        requestTranslation()
        DebugLogger.getInstance().log("开始时间", System.currentTimeMillis().toString())
    }
}
