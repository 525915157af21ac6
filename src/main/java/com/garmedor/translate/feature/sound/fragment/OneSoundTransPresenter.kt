/*
 * Presenter for the single-panel screen that checks speech recognition support, sends recognized
 * text for translation and reads translations aloud. Translation requests use this presenter as
 * their listener, so onFinished passes every result straight to view.setTransResult. The
 * TextToSpeech engine is created on the first speak call, and speakText runs from onInit once the
 * engine is ready, using the language and text stored beforehand. onPause stops playback and
 * onDestroy stops and shuts the engine down.
 */
package com.garmedor.translate.feature.sound.fragment

import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech
import app.translate.TranslateHelper
import com.blankj.utilcode.util.ToastUtils
import com.garmedor.translate.mvp.BasePresenter
import com.garmedor.translate.utils.AppUtils
import com.garmedor.translatelib.data.TranslateData
import java.util.Locale
import language.translate.stylish.text.R

class OneSoundTransPresenter(view: OneSoundTransView) : BasePresenter<OneSoundTransView>(view),
    TranslateHelper.TranslateListener, TextToSpeech.OnInitListener{

    /**
     * Null until the first speak call and never reset; later calls reuse the same engine.
     */
    private var tts: TextToSpeech? = null
    /**
     * language and text hold the pending utterance, so onInit can speak it after the engine
     * finishes starting.
     */
    private var language: String? = null
    private var text: String? = null
    private var speakParams = HashMap<String, String>()
    private var translator: TranslateHelper? = null

    /**
     * Requires tts to be non-null and language to be set. A request that arrives while the engine
     * is already speaking is dropped rather than queued.
     */
    fun speakText() {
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
     * On the first call nothing is spoken here; onInit calls speakText once the engine reports
     * SUCCESS.
     */
    fun speak(translatedText: String, onlineAudioLanguageType: String) {
        language = onlineAudioLanguageType
        text = translatedText
        if (tts == null){
            tts = TextToSpeech(activity, this)
        } else {
            speakText()
        }
    }

    /**
     * Shows the source text first, then takes the TranslateHelper instance that requestTranslation
     * needs before sending the request.
     */
    fun showAndTranslate(sstContent: String, detectionAudioLanguageType: String, onlineAudioLanguageType: String) {
        view.showSrcText(sstContent)
        translator = TranslateHelper.getInstance(activity)
        requestTranslation(sstContent, detectionAudioLanguageType, onlineAudioLanguageType)
    }

    fun requestTranslation(content: String, detectionAudioLanguageType: String, onlineAudioLanguageType: String) {
        val translateData = TranslateData(content, detectionAudioLanguageType, onlineAudioLanguageType, "com.talpa.translatelib", this)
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

    override fun onFinished(code: Int, result: String?) {
        view.setTransResult(result)
    }

    /**
     * Any status other than SUCCESS sends the user to install a TTS engine, and the pending text
     * is not spoken.
     */
    override fun onInit(status: Int) {
        when (status) {
            TextToSpeech.SUCCESS -> speakText()
            else -> AppUtils.goInstallGoogleTTS(activity.packageManager, activity)
        }
    }

    override fun onPause() {
        super.onPause()
        if (tts != null) tts!!.stop()
    }

}
