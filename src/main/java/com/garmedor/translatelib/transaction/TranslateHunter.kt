/*
 * Runs one translation job as a Runnable. run checks whether backend parameters are already stored
 * locally; if they are not, it first requests them from the backend. In both cases it then starts
 * a Google translation helper with this hunter as its fail listener. If Google fails, the hunter
 * stores the reason and retries with the Bing helper; if that fails too, it stores that reason and
 * asks the backend for fresh parameters. Fetched parameters are flattened into local beans,
 * serialized to JSON and written through ToolSaveData under fixed keys, and the "resourse" key is
 * the one run tests. mFuture and isDetach together govern cancel, which can only succeed after
 * detach has been called with this hunter's own data object.
 */
package com.garmedor.translatelib.transaction

import android.content.Context
import android.text.TextUtils

import com.google.gson.Gson
import com.garmedor.translatelib.LogHelper
import com.garmedor.translatelib.Utils
import com.garmedor.translatelib.customInterface.GoogleTranslateFaileInterface
import com.garmedor.translatelib.customInterface.MicrosoftTranslateFaileInterface
import com.garmedor.translatelib.data.Bean
import com.garmedor.translatelib.data.ParameterBean
import com.garmedor.translatelib.data.ResolutionRulesBean
import com.garmedor.translatelib.data.RulesBean
import com.garmedor.translatelib.data.TranslateData
import com.garmedor.translatelib.db.TranslateResource
import com.garmedor.translatelib.net.OkHttpNetworkFetcher
import com.garmedor.translatelib.utils.MyUtils
import com.garmedor.translatelib.utils.ToolSaveData
import com.garmedor.translatelib.utils.okhttp.JsonCallback
import com.garmedor.translatelib.utils.okhttp.RequestManager
import com.orhanobut.logger.Logger

import java.util.ArrayList
import java.util.concurrent.Future

import okhttp3.Call

/**
 * 翻译帮助类
 */
class TranslateHunter(
        private val mContext: Context,
        private val mDispatcher: Dispatcher,
        val data: TranslateData,
        private val mNetworkFetcher: OkHttpNetworkFetcher) : Runnable, GoogleTranslateFaileInterface, MicrosoftTranslateFaileInterface {

    /**
     * Future of this hunter's submitted task, assigned outside this class; while it is null,
     * isCancelled reports false and cancel does nothing.
     */
    internal var mFuture: Future<*>? = null
    /**
     * Set only by detach, and cancel refuses to act unless it is true.
     */
    var isDetach: Boolean = false
    /**
     * Becomes true only after getBackRequest has saved a successful backend response.
     */
    var isSaveSuccess: Boolean = false

    fun isCancelled(): Boolean {
        return mFuture != null && mFuture!!.isCancelled
    }

    /**
     * Copies the backend result into local bean lists and serializes parameters, rules and
     * resolution rules to JSON with Gson. It stores these alongside the plain string fields under
     * fixed keys; an empty list is stored as "[]".
     */
    fun saveDataTolocal(data: Bean) {
        //解析数据
        val parameterList = ArrayList<ParameterBean>()
        val resolutionRulesList = ArrayList<ResolutionRulesBean>()
        val rulesList = ArrayList<RulesBean>()
        val resourse = data.result.resource
        val requestUrl = data.result.requestUrl
        val api = data.result.api
        val fromKey = data.result.fromKey
        val toKey = data.result.toKey
        val wordKey = data.result.wordKey

        val parameters = data.result.parameters
        for (p in parameters) {
            val parameterBean = ParameterBean()
            parameterBean.key = p.keyName
            parameterBean.value = p.keyValue
            parameterList.add(parameterBean)
        }

        val resolutionRules = data.result.resolutionRules
        for (rr in resolutionRules) {
            val resolutionRulesBean = ResolutionRulesBean()
            resolutionRulesBean.array = rr.array
            resolutionRulesList.add(resolutionRulesBean)
        }

        val rules = data.result.rules
        for (r in rules) {
            val rulesBean = RulesBean()
            rulesBean.tkk_regx = r.tkkRegx
            rulesBean.tk_key = r.tkKey
            rulesBean.tk_function = r.tkFunction
            rulesList.add(rulesBean)
        }

        val paramJson = Gson().toJson(parameterList)
        val rulesJson = Gson().toJson(rulesList)
        val resolutionRulesJson = Gson().toJson(resolutionRulesList)

        Logger.d("从后台获取的parameters===" + paramJson)
        Logger.d("从后台获取的rule===" + rulesJson)
        Logger.d("从后台获取的resolutionRule====" + resolutionRulesJson)

        // run checks this "resourse" key to decide whether local parameters exist.
        ToolSaveData.saveData(mContext, "resourse", resourse)
        ToolSaveData.saveData(mContext, "requestUrl", requestUrl)
        ToolSaveData.saveData(mContext, "api", api)
        ToolSaveData.saveData(mContext, "fromKey", fromKey)
        ToolSaveData.saveData(mContext, "toKey", toKey)
        ToolSaveData.saveData(mContext, "wordKey", wordKey)
        ToolSaveData.saveData(mContext, "googleParameters", paramJson)
        ToolSaveData.saveData(mContext, "googleResolutionRule", resolutionRulesJson)
        ToolSaveData.saveData(mContext, "googleRule", rulesJson)
    }

    fun getBackRequest() {
        val requestManager = RequestManager()
        // Posts to the backend with no parameters. Only a reply with resultCode 0 and resultMsg
        // "success" is saved; any other reply, or a failure, is just logged.
        requestManager.doPost(MyUtils.requestBackUrl, null, null).execute(object : JsonCallback<Bean>(Bean::class.java) {
            override fun succeed(call: Call?, data: Bean) {
                Logger.d("访问我们自己的后台接口更新参数成功=====" + data)
                if (data.resultCode == 0 && data.resultMsg == "success") {
                    //访问成功，存储数据
                    saveDataTolocal(data)
                    isSaveSuccess = true
                    // Records under the "isFirstRun" key that a successful fetch has happened.
                    ToolSaveData.saveData(mContext, "isFirstRun", "isFirstRun")
                }
            }

            override fun failed(call: Call?, e: Exception?) {
                Logger.d("访问我们自己的后台接口更新参数失败=====" + e?.printStackTrace())
            }
        })
    }

    /**
     * Both branches build and start the Google helper the same way. The else branch is taken when
     * the stored "resourse" value is null or empty (TextUtils.isEmpty), and it first issues the
     * backend request.
     */
    override fun run() {
        var googleResource: TranslateResource? = null
        val resourse = ToolSaveData.getData(mContext, "resourse")
        if (!TextUtils.isEmpty(resourse)) {
            Logger.d("本地有数据")
            googleResource = TranslationSourceHelper.getDefultGoogleTranslationSource(mContext)
            val googleTranslateHelper = GoogleTranslateHelper(mContext, googleResource, this, mDispatcher, data, mNetworkFetcher)
            googleTranslateHelper.setOnGoogleTranslateFailListener(this)
            googleTranslateHelper.startTranslate()
        } else {
            Logger.d("本地没有数据")
            // Translation starts right after this call, without checking isSaveSuccess.
            this.getBackRequest()
            googleResource = TranslationSourceHelper.getDefultGoogleTranslationSource(mContext)
            val googleTranslateHelper = GoogleTranslateHelper(mContext, googleResource, this, mDispatcher, data, mNetworkFetcher)
            googleTranslateHelper.setOnGoogleTranslateFailListener(this)
            googleTranslateHelper.startTranslate()
        }
    }

    /**
     * Joins the label and the message with a newline; for example ("Google", "timeout") gives
     * "Google\ntimeout".
     */
    fun googleFaildReason(type: String, msg: String): StringBuilder {
        val sb = StringBuilder()
        sb.append(type)
                .append("\n")
                .append(msg)
        return sb
    }

    fun microsoftFaildReason(type: String, msg: String): StringBuilder {
        val sb = StringBuilder()
        sb.append(type)
                .append("\n")
                .append(msg)
        return sb
    }

    /**
     * First fallback step: saves the Google reason under "GoogleFaildReason", then retries the
     * same data through the Bing helper, with this hunter as its fail listener.
     */
    override fun onGoogleTranslateFaileListener(msg: String) {
        val sb = googleFaildReason("Google", msg)
        ToolSaveData.saveData(mContext, "GoogleFaildReason", sb.toString())
        Logger.d("谷歌翻译失败的回调方法执行了，原因：" + msg)

        val microsoftResource = TranslationSourceHelper.getMicrosoftTranslationSource()
        //切换到微软，开始重试微软
        val bingTranslateHelper = BingTranslateHelper(mContext, microsoftResource!!, this, mDispatcher, data, mNetworkFetcher)
        bingTranslateHelper.setOnMicrosoftTranslateFailListener(this)
        bingTranslateHelper.startTranslate()
    }

    /**
     * Last step of the chain: after the reason is saved, this method starts no further translation
     * and only requests a backend parameter refresh.
     */
    override fun onMicrosoftTranslateFaileListener(msg: String) {
        val sb = microsoftFaildReason("Microsoft", msg)
        ToolSaveData.saveData(mContext, "MicrosoftFaildReason", sb.toString())
        Logger.d("微软翻译失败的原因：" + msg)
        this.getBackRequest()
    }

    fun detach(data: TranslateData) {
        // Identity comparison, so only the exact TranslateData instance this hunter holds marks it
        // detached; an equal copy does not.
        if (this.data === data) {
            LogHelper.log(Utils.TAG, "detach ==" + isDetach)
            isDetach = true
        }
    }

    /**
     * Returns true only when the hunter is detached, has a Future, and Future.cancel(false)
     * succeeds; passing false means a task already running is not interrupted.
     */
    fun cancel(): Boolean {
        if (isDetach && mFuture != null) {
            if (mFuture!!.cancel(false)) {
                return true
            }
        }
        return false
    }
}
