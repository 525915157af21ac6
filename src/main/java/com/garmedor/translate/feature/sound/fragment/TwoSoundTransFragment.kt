/*
 * Runs a two-panel voice translation screen in which the bottom and top panels each record speech,
 * show what was heard and show its translation in the opposite direction. The `who` field records
 * which panel started recognition. It picks the recognition language, the request code, the
 * translation direction and which views change, so a click sets it before calling
 * presenter.startVoiceInput. Control then runs startVoiceInput → startSTT → recognizer activity →
 * onActivityResult → presenter.showAndTranslate → showSrcText → (translation finishes)
 * setTransResult. At setup the prompt text is also translated into the online language, arrives in
 * onFinished and is cached in translateContent for the top panel.
 */
package com.garmedor.translate.feature.sound.fragment

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.speech.RecognizerIntent
import android.text.TextUtils
import android.view.View
import app.popup.LanguagePrefs
import app.translate.TranslateHelper
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.ToastUtils
import com.garmedor.translate.mvp.BaseFragmentTemp
import com.garmedor.translate.utils.AppUtils
import java.util.Locale
import language.translate.stylish.text.R

class TwoSoundTransFragment: BaseFragmentTemp<TwoSoundTransPresenter>(), TwoSoundTransView,
    TranslateHelper.TranslateListener {
    /**
     * Translated prompt for the top panel, filled only by onFinished; stopSTTUpdateUI falls back
     * to the plain string while it is empty.
     */
    private var translateContent: String? = null
    /**
     * Starts as the bottom panel; any value other than STT_ACTIVITY_RESULT_CODE is treated as the
     * top panel everywhere below.
     */
    private var who = STT_ACTIVITY_RESULT_CODE
    private var transWho = STT_ACTIVITY_RESULT_CODE
    private val back_button get() = requireView().findViewById<View>(R.id.back_button)
    private val back_button_one get() = requireView().findViewById<View>(R.id.back_button_one)
    private val iv_start get() = requireView().findViewById<ImageView>(R.id.iv_start)
    private val iv_start_top get() = requireView().findViewById<ImageView>(R.id.iv_start_top)
    private val iv_stt_play get() = requireView().findViewById<ImageView>(R.id.iv_stt_play)
    private val tv_dest get() = requireView().findViewById<TextView>(R.id.tv_dest)
    private val tv_src get() = requireView().findViewById<TextView>(R.id.tv_src)
    private val tv_dest_top get() = requireView().findViewById<TextView>(R.id.tv_dest_top)
    private val tv_src_top get() = requireView().findViewById<TextView>(R.id.tv_src_top)
    private val tv_click_record_start get() = requireView().findViewById<TextView>(R.id.tv_click_record_start)
    private val tv_click_record_start_top get() = requireView().findViewById<TextView>(R.id.tv_click_record_start_top)

    companion object {
        /**
         * These two codes serve both as request codes for startActivityForResult and as panel
         * identifiers stored in `who`.
         */
        private const val STT_ACTIVITY_RESULT_CODE = 200
        private const val STT_ACTIVITY_RESULT_CODE_TOP = 201
        fun newInstance(): TwoSoundTransFragment {
            val args = Bundle()
            val fragment = TwoSoundTransFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_twosoundtrans
    }

    override fun findViews() {
    }

    /**
     * The panel is chosen from `who`, not from requestCode, so the result goes to whichever panel
     * was clicked last.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && null != data) {
            val stringArrayList = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            if (stringArrayList != null) {
                // The best candidate is the source text.
                val sstContent = stringArrayList.firstOrNull() ?: ""
                // Bottom panel translates from the detection language into the online language.
                if (who == STT_ACTIVITY_RESULT_CODE) {
                    val detectionAudioLanguage = LanguagePrefs.getDetectionAudioLanguage()
                    val onlineAudioLanguage = LanguagePrefs.getOnlineAudioLanguage()
                    presenter.showAndTranslate(
                        sstContent,
                        detectionAudioLanguage.second,
                        onlineAudioLanguage.second
                    )
                } else {
                    // Top panel swaps the pair and translates from the online language into the
                    // detection language, matching the recognition language set in startSTT.
                    val detectionAudioLanguage = LanguagePrefs.getOnlineAudioLanguage()
                    val onlineAudioLanguage = LanguagePrefs.getDetectionAudioLanguage()
                    presenter.showAndTranslate(
                        sstContent, detectionAudioLanguage.second, onlineAudioLanguage.second
                    )
                }
            }
            // The record button and prompt are reset on every return, including cancelled or empty
            // recognition.
            stopSTTUpdateUI()
        } else stopSTTUpdateUI()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Receives only the prompt translation started by translateToDefault in setupViews, because
     * this fragment is passed as that request's listener. Only a result that is not empty is
     * cached and shown. The view change is posted with runOnUiThread, and a missing activity skips
     * it. Any Throwable here is swallowed.
     */
    override fun onFinished(code: Int, translateContent: String?) {
        try {
            if (ObjectUtils.isNotEmpty(translateContent)) {
                this.translateContent = translateContent
                currentActivity?.runOnUiThread {
                    if (tv_click_record_start_top.text != null) tv_click_record_start_top.text =
                        translateContent
                }
            }
        } catch (e: Throwable) {
        }
    }

    override fun setListeners() {
        back_button.setOnClickListener{ currentActivity.finish() }
        back_button_one.setOnClickListener{
            val fm = currentActivity.supportFragmentManager
            val ft = fm.beginTransaction()
            // Replaces the whole activity content with the single-panel screen instead of stacking
            // on top of it.
            ft.replace(android.R.id.content, OneSoundTransFragment.newInstance())
            ft.commit()
        }
        iv_start.setOnClickListener { v: View ->
            who = STT_ACTIVITY_RESULT_CODE
            presenter.startVoiceInput()
        }
        // Reads the bottom panel's translation aloud. The presenter is given the online language
        // because bottom-panel results are in that language.
        iv_stt_play.setOnClickListener {
            // 获取翻译的Text
            val translatedText: String = tv_dest.text.toString()
            val onlineAudioLanguage = LanguagePrefs.getOnlineAudioLanguage()
            presenter.speak(translatedText, onlineAudioLanguage.second)
        }
        iv_start_top.setOnClickListener { v: View ->
            who = STT_ACTIVITY_RESULT_CODE_TOP
            presenter.startVoiceInput()
        }
    }

    /**
     * Called from the presenter's onFinished. The panel is the one recorded in showSrcText when
     * the request was sent, so a click on the other panel while a request is pending does not
     * move the result. A
     * result that is empty shows an error toast, then hides the source and translation views
     * and shows the record prompt again.
     */
    override fun setTransResult(result: String?) {
        currentActivity.runOnUiThread {
            if (transWho == STT_ACTIVITY_RESULT_CODE) {
                if (ObjectUtils.isNotEmpty(result)) {
                    tv_dest.text = result
                    iv_stt_play.visibility = View.VISIBLE
                } else {
                    tv_dest.text = ""
                    ToastUtils.showShort(R.string.transacto_error)
                    tv_src.visibility = View.INVISIBLE
                    tv_dest.visibility = View.INVISIBLE
                    iv_stt_play.visibility = View.INVISIBLE
                    tv_click_record_start.visibility = View.VISIBLE
                }
            } else {
                if (ObjectUtils.isNotEmpty(result)) {
                    tv_dest_top.text = result
                } else {
                    tv_dest_top.text = ""
                    ToastUtils.showShort(R.string.transacto_error)
                    tv_src_top.visibility = View.INVISIBLE
                    tv_dest_top.visibility = View.INVISIBLE
                    tv_click_record_start_top.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * initTranslator must run before translateToDefault because that call dereferences the
     * translator with `!!`.
     */
    override fun setupViews() {
        imitateStatusBar()
        presenter.initTranslator()
        val onlineAudioLanguage = LanguagePrefs.getOnlineAudioLanguage()
        try {
            // First tries the prompt from resources localized to the online language. An empty
            // string is forced into the catch so the default-locale prompt is used instead.
            val part1 = AppUtils.getLocalizedResources(currentActivity, Locale(onlineAudioLanguage.second), R.string.click_record_start)
            if (TextUtils.isEmpty(part1)) {
                throw Resources.NotFoundException()
            }
            tv_click_record_start_top.text = "$part1"
        } catch (e: Throwable) {
            tv_click_record_start_top.text = "${getString(R.string.click_record_start)}"
        }
        // Passes this fragment as the listener, so the result comes back in onFinished rather than
        // through the presenter's setTransResult.
        presenter.translateToDefault(getString(R.string.click_record_start), this)
    }

    /**
     * Runs before the translation request is sent. It shows the recognized text and a placeholder
     * in the translation view, and hides the record prompt for the active panel.
     */
    override fun showSrcText(str: String){
        transWho = who
        if (who == STT_ACTIVITY_RESULT_CODE) {
            tv_src.visibility = View.VISIBLE
            tv_src.text = str
            tv_dest.visibility = View.VISIBLE
            tv_click_record_start.visibility = View.INVISIBLE
            tv_dest.text = getString(R.string.transactoning)
        } else {
            tv_src_top.visibility = View.VISIBLE
            tv_src_top.text = str
            tv_dest_top.visibility = View.VISIBLE
            tv_click_record_start_top.visibility = View.INVISIBLE
            tv_dest_top.text = getString(R.string.transactoning)
        }
    }

    /**
     * Restores the idle icon. The top panel gets the cached translated prompt back when there is
     * one, otherwise the default string.
     */
    private fun stopSTTUpdateUI() {
        if (who == STT_ACTIVITY_RESULT_CODE) {
            tv_click_record_start.text = getString(R.string.click_record_start)
            iv_start.setImageResource(R.drawable.record_audio_normal)
        } else {
            tv_click_record_start_top.text = if (TextUtils.isEmpty(translateContent)) getString(R.string.click_record_start) else translateContent
            iv_start_top.setImageResource(R.drawable.record_audio_normal)
        }
    }

    /**
     * Bottom panel recognizes in the detection language and the top panel in the online language,
     * and `who` is sent as the request code. If launching throws (for example
     * ActivityNotFoundException when no recognizer can handle the intent), the catch resets the
     * panel instead of leaving it in the listening state.
     */
    override fun startSTT() {
        try {
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            if (who == STT_ACTIVITY_RESULT_CODE) {
                val detectionAudioLanguage = LanguagePrefs.getDetectionAudioLanguage()
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, detectionAudioLanguage.second)
            } else {
                val onlineAudioLanguage = LanguagePrefs.getOnlineAudioLanguage()
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, onlineAudioLanguage.second)
            }
            intent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
            intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
            startActivityForResult(intent, who)
            // The listening state is set only after the launch succeeds, so a thrown launch never
            // shows it.
            if (who == STT_ACTIVITY_RESULT_CODE) {
                tv_click_record_start.text = getString(R.string.audio_listenr)
                iv_start.setImageResource(R.drawable.record_audio_end)
            } else {
                tv_click_record_start_top.text = getString(R.string.audio_listenr)
                iv_start_top.setImageResource(R.drawable.record_audio_end)
            }
        } catch (e: Throwable) {
            stopSTTUpdateUI()
        }
    }

    override fun createPresenter(): TwoSoundTransPresenter {
        return TwoSoundTransPresenter(this)
    }
}
