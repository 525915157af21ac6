/*
 * Presenter for the two-panel screen that checks recognition support, sends recognized text and
 * the screen's prompt for translation, and reads text aloud. The translator is fetched once in
 * initTranslator, which must run before requestTranslation or translateToDefault because both
 * dereference it with `!!`. Results of requestTranslation come back to this presenter's onFinished
 * and go to view.setTransResult, while translateToDefault sends its result to the listener it is
 * given. The speech engine is created on the first speak call and speaks from onInit; onPause
 * stops it and onDestroy also shuts it down.
 */
package com.garmedor.translate.feature.sound.fragment

import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech
import app.popup.LanguagePrefs
import app.translate.TranslateHelper
import com.blankj.utilcode.util.ToastUtils
import com.garmedor.translate.mvp.BasePresenter
import com.garmedor.translate.utils.AppUtils
import com.garmedor.translatelib.data.TranslateData
import java.util.Locale
import language.translate.stylish.text.R

class TwoSoundTransPresenter(view: TwoSoundTransView) : BasePresenter<TwoSoundTransView>(view),
    TranslateHelper.TranslateListener, TextToSpeech.OnInitListener{

    /**
     * Only SUCCESS leads to speaking; any other status opens the TTS install path and drops the
     * pending text.
     */
    override fun onInit(status: Int) {
        when (status) {
            TextToSpeech.SUCCESS -> speakChinese()
            else -> AppUtils.goInstallGoogleTTS(activity.packageManager, activity)
        }
    }

    /**
     * Null until the first speak call, then reused for every later request.
     */
    private var tts: TextToSpeech? = null
    private var language: String? = null
    private var text: String? = null
    private var speakParams = HashMap<String, String>()
    private var translator: TranslateHelper? = null

    fun initTranslator() {
        translator = TranslateHelper.getInstance(activity)
    }

    /**
     * Sets the engine to the stored language and speaks the stored text with QUEUE_FLUSH. A request
     * made while the engine is already speaking is skipped.
     */
    fun speakChinese() {
        val result = tts!!.setLanguage(Locale.forLanguageTag(language))
        // recall that -2 = Not Supported, -1 = Missing Data
        if (result == TextToSpeech.LANG_NOT_SUPPORTED || result == TextToSpeech.LANG_MISSING_DATA) {
            ToastUtils.showShort(R.string.lang_nosupport)
        } else {
            if (tts != null && !tts!!.isSpeaking){
                speakParams["utteranceId"] = "UniqueID"
                tts!!.speak(text, TextToSpeech.QUEUE_FLUSH, speakParams)
            }
        }
    }

    fun startVoiceInput() {
        // if device does not support speech recognition
        if (!SpeechRecognizer.isRecognitionAvailable(activity)) {
            // install speech engine
            AppUtils.goInstallGooglequickSearchBox(
                activity.packageManager,
                activity
            )
            // show error Toast message
            app.popup.ToastUtils.showShortToastRes(R.string.install_speed_comp)
            return
        }

        view.startSTT()
    }

    /**
     * On the first call this only creates the engine; the text is spoken from onInit once
     * initialization succeeds.
     */
    fun speak(translatedText: String, onlineAudioLanguageType: String) {
        language = onlineAudioLanguageType
        text = translatedText
        if (tts == null){
            tts = TextToSpeech(activity, this)
        } else {
            speakChinese()
        }
    }

    /**
     * Shows the source text before sending the request, so the view shows its placeholder until
     * onFinished delivers the result.
     */
    fun showAndTranslate(sstContent: String, detectionAudioLanguageType: String, onlineAudioLanguageType: String) {
        view.showSrcText(sstContent)
        requestTranslation(sstContent, detectionAudioLanguageType, onlineAudioLanguageType)
    }

    fun requestTranslation(content: String, detectionAudioLanguageType: String, onlineAudioLanguageType: String) {
        val translateData = TranslateData(content, detectionAudioLanguageType, onlineAudioLanguageType, "com.talpa.translatelib", this)
        translator!!.translate(translateData)
    }

    /**
     * Translates the prompt with an empty source language into the stored online language. The
     * result goes to the caller's listener, not to this presenter's onFinished.
     */
    fun translateToDefault(defContent: String, translateListener: TranslateHelper.TranslateListener) {
        val onlineAudioLanguage = LanguagePrefs.getOnlineAudioLanguage()
        val translateData = TranslateData(defContent, "", onlineAudioLanguage.second, "com.talpa.translatelib", translateListener)
        translator!!.translate(translateData)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (tts != null) {
            tts!!.stop()
        }

        if (tts != null) {
            tts!!.shutdown()
        }
    }

    override fun onPause() {
        super.onPause()
        if (tts != null) tts!!.stop()
    }

    override fun onFinished(code: Int, result: String?) {
        view.setTransResult(result)
    }
}
