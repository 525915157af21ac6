/*
 * Drives one translation request through its fallbacks. run checks connectivity: online it starts
 * a GoogleTranslateTask with this hunter as its StatusCallback, and offline it translates
 * on-device through ML Kit. A Google failure arrives in onStatus, which saves the reason and
 * starts a BingTranslateTask with this hunter as its callback. onMessage saves a Microsoft reason
 * and reports failure to the dispatcher. Every outcome is reported through the dispatcher with
 * this hunter and data.listener. Cancelling needs both detach with the same data object and a
 * future set through setFuture.
 */
package app.translate2

import android.content.Context
import android.text.TextUtils
import callback.MessageCallback
import network.NetworkFetcher
import callback.StatusCallback
import app.translate.TranslateConstants
import android.net.ConnectivityManager
import com.garmedor.translatelib.LogHelper
import com.zk.libthirdsdk.utils.DebugLogger
import com.zk.libthirdsdk.utils.PrefUtil
import com.google.mlkit.nl.translate.TranslateLanguage
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.Translator
import com.google.mlkit.nl.translate.TranslatorOptions
import com.garmedor.translatelib.data.TranslateData
import java.util.concurrent.Future

/** Translate 猎人 用来调度翻译 端.*/
class TranslateHunter(
    private val context: Context,
    private val dispatcher: TranslateDispatcher,
    val data: TranslateData,
    private val networkFetcher: NetworkFetcher
) : Runnable,
    StatusCallback,
    MessageCallback {

    /**
     * Handle of the submitted job, set from outside. While it is null, cancel and isCancelled both
     * return false.
     */
    private var future: Future<*>? = null
    /**
     * Set only by detach; cancel refuses to act until it is true.
     */
    private var detached = false


    override fun onMessage(message: String) {
        // The saved value is the translator name and the message on two lines, e.g.
        // "Microsoft\ntimeout", and each later failure overwrites it.
        PrefUtil.save(context,"MicrosoftFaildReason", formatMessage("Microsoft", message).toString())
        DebugLogger.getInstance().log("微软翻译失败的回调方法执行了，原因："+message)
        dispatcher.notifyFailure(this, TranslateConstants.typeFailed, data.listener)

    }

    override fun onStatus(message: String) {
        PrefUtil.save(context,"GoogleFaildReason", formatReason("Google", message).toString())
        DebugLogger.getInstance().log("谷歌翻译失败的回调方法执行了，原因："+message)

        // The buildDefaultResource result is force-unwrapped, so a null here throws.
        val translator = LanguageCatalog.factory.buildDefaultResource()
        val bingTranslateTask = BingTranslateTask(context,  translator!!,  this, dispatcher,  data, networkFetcher)
        bingTranslateTask.setCallback(this)
        bingTranslateTask.start()
    }

    fun cancel(): Boolean {
        val future = this.future
        // cancel(false) does not interrupt a job that is already running. The method returns false
        // when the hunter is not detached, has no future, or the future has already completed.
        return detached && future != null && future.cancel(false)
    }

    fun detach(data: TranslateData) {
        // Identity comparison: only the exact TranslateData instance this hunter was built with
        // marks it detached, and an equal copy does nothing.
        if (this.data === data) {
            LogHelper.log(TranslateConstants.libraryName, "detach ==" + detached)
            detached = true
        }
    }

    fun isCancelled(): Boolean {
        val future = this.future
        return future != null && future.isCancelled
    }

    fun formatMessage(translator: String, message: String): StringBuilder {
        val sb = StringBuilder()
            .append(translator)
            .append("\n")
            .append(message)
        return sb
    }

    fun formatReason(translator: String, reason: String): StringBuilder {
        val reasonBuilder = StringBuilder().append(translator).append("\n").append(reason)
        return reasonBuilder
    }

    fun startOfflineTranslation(requestData: TranslateData) {

        val sourceStr = requestData.text
        var sourceLangCode: String? = requestData.fromLanguage
        var targetLangCode: String? = requestData.toLanguage

        val logMessage =
            String.format(
                "===离线翻译开始0, 对方sourceLangCode=%s, 我的targetLangCode=%s, 原内容=%s",
                sourceLangCode,
                targetLangCode,
                sourceStr
            )
        DebugLogger.getInstance().log(logMessage)
        // A blank source becomes "en", and longer tags keep their first two letters, with iw
        // mapped to he. So "iw-IL" gives "he" and "zh-CN" gives "zh".
        sourceLangCode = if (!TextUtils.isEmpty(sourceLangCode)) {
            sourceLangCode = if (sourceLangCode!!.length > 2) {
                sourceLangCode.substring(0, 2)
            } else {
                sourceLangCode
            }

            if (sourceLangCode == "iw") "he" else sourceLangCode
        } else {
            "en"
        }

        // The target gets the same trimming and iw mapping but no default, so a blank target stays
        // blank.
        if (!TextUtils.isEmpty(targetLangCode)) {
            targetLangCode = if (targetLangCode!!.length > 2) {
                targetLangCode.substring(0, 2)
            } else {
                targetLangCode
            }

            targetLangCode = if (targetLangCode == "iw") "he" else targetLangCode
        }

        // fromLanguageTag returns null for codes ML Kit does not support, so either value may
        // become null here.
        sourceLangCode = TranslateLanguage.fromLanguageTag(sourceLangCode)
        targetLangCode = TranslateLanguage.fromLanguageTag(targetLangCode)


        val tag = String.format("===离线翻译开始1, 对方sourceLangCode=%s, 我的targetLangCode=%s, 原内容=%s", sourceLangCode, targetLangCode, sourceStr)
        DebugLogger.getInstance().log(tag)

        // A missing or unsupported target ends the request with typeError, while a missing or
        // unsupported source falls back to English on the next line.
        if (targetLangCode == null) {
            dispatcher.notifyFailure(hunter = this, TranslateConstants.typeError, requestData.listener)
            return
        }
        sourceLangCode = if (!TextUtils.isEmpty(sourceLangCode)) sourceLangCode else "en"
        val translatorOptions = TranslatorOptions.Builder().setSourceLanguage(sourceLangCode).setTargetLanguage(targetLangCode).build()
        val translator: Translator = Translation.getClient(translatorOptions)
        // Translation is asynchronous: the listeners fire after this method returns, and the
        // client is closed on completion whether it succeeded or failed.
        translator.translate(sourceStr)
            .addOnSuccessListener { translatedText: String ->
                val message = String.format("===离线翻译成功, 原内容=%s, 翻译结果=%s", sourceStr, translatedText)
                DebugLogger.getInstance().log(message)
                dispatcher.notifySuccess(
                    hunter = this,
                    TranslateConstants.typeTranslateResult,
                    listener = requestData.listener,
                    originalContent = requestData.text!!,
                    content = translatedText
                )
            }
            .addOnFailureListener { e: Exception ->
                val message = String.format("===离线翻译失败, 原内容=%s, 翻译出错=%s", sourceStr, e.message)
                DebugLogger.getInstance().log(message)
                dispatcher.notifyFailure(hunter = this, TranslateConstants.typeError, requestData.listener)
            }
            .addOnCompleteListener { translator.close() }
    }

    fun setFuture(future: Future<*>?) {
        this.future = future
    }

    override fun run() {

        var resourse = PrefUtil.read(context, "resourse")
        // Only the active network's availability is checked; missing network info counts as
        // offline.
        val hasNetwork = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isAvailable == true
        val message = String.format("===翻译开始, resourse=%s, hasNetwork=%s, fromLanguage=%s, targetLanguage=%s", resourse, hasNetwork, data.fromLanguage, data.toLanguage)
        DebugLogger.getInstance().log(message)


        if (!TextUtils.isEmpty(resourse)) {
            DebugLogger.getInstance().log("本地有数据")
        } else {
            DebugLogger.getInstance().log("本地没有数据")
        }

        // With a network the Google task runs synchronously on this thread. Otherwise offline
        // translation starts, and run returns before it finishes.
        if (hasNetwork) {
            val translator = LanguageCatalog.factory.buildResource(context)
            val googleTask = GoogleTranslateTask(context,  translator, this, dispatcher, data, networkFetcher)
            googleTask.setListener(this)
            googleTask.start()
        } else  startOfflineTranslation(data)

    }



}
