/*
 * Runs one-way voice translation. The start button asks the presenter for voice input, and
 * startSTT launches the system speech recognizer. onActivityResult joins what was recognized and
 * passes it to the presenter's showAndTranslate, which reports back through showSrcText and
 * setTransResult. Languages live in LanguagePrefs as pairs: first is shown on the labels and sent
 * to the picker, and second is the code used for recognition, translation and speech. The pickers
 * open SearchActivity and store the returned shorthand, and a native ad is shown to users who are
 * not VIP.
 */
package com.garmedor.translate.feature.sound.fragment

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.anythink.nativead.api.ATNativeAdView
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.ToastUtils
import language.translate.stylish.text.R
import com.garmedor.translate.feature.search.SearchActivity
import com.garmedor.translate.mvp.BaseFragmentTemp
import com.garmedor.translatelib.db.TranslationLanguage
import com.zk.libthirdsdk.ads.ZkAdsManager
import app.popup.ClipboardUtils
import app.popup.LanguagePrefs
import app.popup.VipUtils
import com.zk.libthirdsdk.utils.EventTracker
import language.translate.stylish.text.R.drawable
import language.translate.stylish.text.R.layout
import language.translate.stylish.text.R.string

class OneSoundTransFragment : BaseFragmentTemp<OneSoundTransPresenter>(), OneSoundTransView {
    companion object{
        /**
         * The three request codes route onActivityResult to the source picker, the target picker
         * and the recognizer, so they must stay distinct.
         */
        const val REQUEST_TESTING_CODE: Int = 1001
        const val REQUEST_TRANSLATION_CODE: Int = 1002
        private const val STT_ACTIVITY_RESULT_CODE = 200
        fun newInstance(): OneSoundTransFragment {
            // The arguments bundle is empty; all state comes from LanguagePrefs and the views.
            val args = Bundle()
            val fragment = OneSoundTransFragment()
            fragment.setArguments(args)
            return fragment
        }
    }

    override fun getLayoutResId(): Int {
        return layout.fragment_onesoundtrans
    }

    override fun findViews() {
    }

    override fun setListeners() {
        // Finishes the hosting activity, closing the whole screen rather than just this fragment.
        requireView().findViewById<ImageView>(R.id.back_button).setOnClickListener { view ->
            this@OneSoundTransFragment.getCurrentActivity()
                .finish()
        }

        requireView().findViewById<ImageView>(R.id.iv_start).setOnClickListener { view ->
            EventTracker.track("apptrans_42")
            // startSTT below is the view method that actually launches the recognizer.
            this@OneSoundTransFragment.getPresenter().startVoiceInput()
        }

        requireView().findViewById<ImageView>(R.id.iv_copy).setOnClickListener { view ->
            EventTracker.track("apptrans_44")
            // Copies whatever tv_dest is showing at the moment of the click.
            ClipboardUtils.copyToClipboard(
                requireActivity(),
                requireView().findViewById<TextView>(R.id.tv_dest).text
            )
        }

        requireView().findViewById<ImageView>(R.id.iv_stt_play).setOnClickListener { view ->
            EventTracker.track("apptrans_45")
            // Speaks the translated text using the target language code, the second of the online
            // pair.
            this@OneSoundTransFragment.getPresenter()
                .speak(
                    requireView().findViewById<TextView>(R.id.tv_dest).text.toString(),
                    LanguagePrefs.getOnlineAudioLanguage().second
                )
        }
        requireView().findViewById<ImageView>(R.id.iv_two_sound).setOnClickListener { view ->
            EventTracker.track("apptrans_43")
            // The replace is not added to the back stack, so pressing back from the two-speaker
            // screen leaves the activity instead of returning here.
            this@OneSoundTransFragment.getCurrentActivity().supportFragmentManager
                .beginTransaction()
                .replace(
                    android.R.id.content,
                    TwoSoundTransFragment.Companion.newInstance()
                )
                .commit()
        }

        requireView().findViewById<TextView>(R.id.detection_language)
            .setOnClickListener { v: View? ->
                val language = LanguagePrefs.getDetectionAudioLanguage()
                val intent = Intent(getActivity(), SearchActivity::class.java)
                intent.putExtra("language", language.first)
                // Started from the fragment so the result comes back to this fragment's
                // onActivityResult under REQUEST_TESTING_CODE.
                this@OneSoundTransFragment.startActivityForResult(intent, REQUEST_TESTING_CODE)
            }

        requireView().findViewById<TextView>(R.id.translated_language)
            .setOnClickListener { v: View? ->
                val language = LanguagePrefs.getOnlineAudioLanguage()
                val intent = Intent(getActivity(), SearchActivity::class.java)
                intent.putExtra("language", language.first)
                this@OneSoundTransFragment.startActivityForResult(
                    intent,
                    REQUEST_TRANSLATION_CODE
                )
            }

        requireView().findViewById<ImageView>(R.id.iv_change_arrow)
            .setOnClickListener { v: View? ->
                val language = LanguagePrefs.getDetectionAudioLanguage()
                val language2 = LanguagePrefs.getOnlineAudioLanguage()
                requireView().findViewById<TextView>(R.id.detection_language).setText(language2.first)
                requireView().findViewById<TextView>(R.id.translated_language)
                    .setText(language.first)
                // The source text is read before tv_src is overwritten so it can still be moved
                // into tv_dest.
                val tv_src: CharSequence = requireView().findViewById<TextView>(R.id.tv_src).getText()
                val srcTv = requireView().findViewById<TextView?>(R.id.tv_src)
                if (srcTv != null) {
                    srcTv
                        .setText(requireView().findViewById<TextView>(R.id.tv_dest).getText())
                }
                requireView().findViewById<TextView>(R.id.tv_dest).setText(tv_src)
                // Prefs are written with the code part of each pair, while the labels above get
                // the display part.
                LanguagePrefs.setLanguageNameDetectionAudio(
                    language2.second
                )
                LanguagePrefs.setLanguageNameOnlineAudio(
                    language.second
                )
            }

    }

    override fun setupViews() {
        imitateStatusBar()

        // Labels are filled from prefs on every view setup, so choices made earlier survive
        // recreation.
        val detectionLanguage = LanguagePrefs.getDetectionAudioLanguage()
        requireView().findViewById<TextView>(R.id.detection_language)
            .setText(detectionLanguage.first)

        val translationLanguage = LanguagePrefs.getOnlineAudioLanguage()
        requireView().findViewById<TextView>(R.id.translated_language)
            .setText(translationLanguage.first)

        // getContext may be null here, and then a null application context is passed to the VIP
        // check.
        if (!VipUtils.checkVipStatus(this@OneSoundTransFragment.getContext()?.getApplicationContext())){
            ZkAdsManager.getInstance().showNativeAd(getCurrentActivity(), requireView().findViewById<ATNativeAdView>(R.id.adContainer), true, "your_native_placement_id", null)
        }

    }

    override fun createPresenter(): OneSoundTransPresenter {
        return OneSoundTransPresenter(this)
    }

    /**
     * Called once recognized text is ready: shows source and target, hides the record prompt, and
     * holds a placeholder in tv_dest until setTransResult replaces it.
     */
    override fun showSrcText(str: String) {
        requireView().findViewById<TextView>(R.id.tv_src).setVisibility(View.VISIBLE)
        requireView().findViewById<TextView>(R.id.tv_src).setText(str)
        requireView().findViewById<TextView>(R.id.tv_dest).setVisibility(View.VISIBLE)
        requireView().findViewById<TextView>(R.id.tv_click_record_start).setVisibility(View.INVISIBLE)
        requireView().findViewById<TextView>(R.id.tv_dest).setText(getString(string.transactoning))
    }

    override fun setTransResult(str: String?) {
        // The result may arrive on any thread, so the view updates are posted to the main thread.
        this@OneSoundTransFragment.getCurrentActivity().runOnUiThread {
            // Any exception, such as requireView throwing after the view is gone, is swallowed.
            runCatching {
                // When str is not empty, the translation is shown with its play and copy buttons.
                if (ObjectUtils.isNotEmpty(str)) {
                    requireView().findViewById<TextView>(R.id.tv_dest).setText(str!!)
                    requireView().findViewById<ImageView>(R.id.iv_stt_play).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.iv_copy).setVisibility(View.VISIBLE)
                } else {
                    // Otherwise the screen returns to its starting state: text cleared, results
                    // and actions hidden, record prompt shown, and the error string toasted.
                    requireView().findViewById<TextView>(R.id.tv_dest).setText("");
                    ToastUtils.showShort(string.transacto_error)
                    requireView().findViewById<TextView>(R.id.tv_src).setVisibility(View.INVISIBLE)
                    requireView().findViewById<TextView>(R.id.tv_dest).setVisibility(View.INVISIBLE)
                    requireView().findViewById<ImageView>(R.id.iv_stt_play).setVisibility(View.INVISIBLE)
                    requireView().findViewById<ImageView>(R.id.iv_copy).setVisibility(View.INVISIBLE)
                    requireView().findViewById<TextView>(R.id.tv_click_record_start).setVisibility(View.VISIBLE)
                }
            }
        }
    }

    override fun startSTT() {
        runCatching {
            // The recognizer is asked for free-form speech in the detection language code.
            val sttIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            sttIntent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE,
                LanguagePrefs.getDetectionAudioLanguage().second
            )
            sttIntent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
            sttIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
            startActivityForResult(sttIntent, STT_ACTIVITY_RESULT_CODE)
            // The listening label and icon are set only after the recognizer launched without
            // throwing.
            requireView().findViewById<TextView>(R.id.tv_click_record_start).setText(getString(string.audio_listenr))
            requireView().findViewById<ImageView>(R.id.iv_start).setImageResource(drawable.record_audio_end)
        }.onFailure {
            // If launching fails, for example because no activity handles the intent, the idle
            // prompt and icon are restored.
            stopSTTUpdateUI()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every outcome of the recognizer branch ends in stopSTTUpdateUI, so the record button
        // never stays in its listening state.
        if (requestCode == STT_ACTIVITY_RESULT_CODE) {
            if (resultCode == RESULT_OK){
                if (data != null) {
                    val result: ArrayList<String?>? =
                        data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                    // The best recognition result is the source text
                    val out = result?.firstOrNull() ?: ""
                    // Translation is requested whenever the results extra exists; an empty list
                    // sends an empty string.
                    if (result != null){
                        getPresenter().showAndTranslate(out, LanguagePrefs.getDetectionAudioLanguage().second, LanguagePrefs.getOnlineAudioLanguage().second)
                    }
                }
                stopSTTUpdateUI()
            }else{
                stopSTTUpdateUI()
            }
        }else if (requestCode == REQUEST_TESTING_CODE) {
            if (resultCode == RESULT_OK) {
                // The picker returns a TranslationLanguage under "data": resId becomes the label,
                // and shorthand becomes the stored code and the view tag.
                val dataBean: TranslationLanguage? = data?.getParcelableExtra<TranslationLanguage?>("data")
                val title = getString(dataBean!!.resId)
                requireView().findViewById<TextView>(R.id.detection_language).setText(title)
                requireView().findViewById<TextView>(R.id.detection_language)
                    .setTag(dataBean.shorthand)
                LanguagePrefs.setLanguageNameDetectionAudio(dataBean.shorthand)

            }
        } else if (requestCode == REQUEST_TRANSLATION_CODE) {
            // After the new target is saved, any source text on screen is translated again with
            // the updated pair.
            if (resultCode == RESULT_OK) {
                val dataBean: TranslationLanguage? = data?.getParcelableExtra<TranslationLanguage?>("data")
                val title = getString(dataBean!!.resId)
                requireView().findViewById<TextView>(R.id.translated_language).setText(title)
                LanguagePrefs.setLanguageNameOnlineAudio(dataBean.shorthand)
                val text = requireView().findViewById<TextView>(R.id.tv_src).text
                if (text.isNotEmpty()) {
                    getPresenter().showAndTranslate(requireView().findViewById<TextView>(R.id.tv_src).text.toString(), LanguagePrefs.getDetectionAudioLanguage().second,LanguagePrefs.getOnlineAudioLanguage().second )
                    // Resets the record prompt text, which showAndTranslate's view callback had
                    // hidden.
                    stopSTTUpdateUI()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Restores the idle prompt and record icon, undoing the listening state set in startSTT; it
     * relies on requireView, so it must run while the view exists.
     */
    private fun stopSTTUpdateUI() {
        requireView().findViewById<TextView>(R.id.tv_click_record_start).setText(getString(string.click_record_start))
        requireView().findViewById<ImageView>(R.id.iv_start).setImageResource(drawable.record_audio_normal)
    }
}
