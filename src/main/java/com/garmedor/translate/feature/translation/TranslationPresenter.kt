/*
 * Turns typing in the view's edit field into translation requests and hands the results back to
 * the view. bindInputListener fetches the translation helper and subscribes to text changes. After
 * a 300 ms pause, the latest text reaches onInputChanged, which asks for a translation from the
 * detected source language into the view's destination language. The helper reports back through
 * onFinished, with this presenter as listener, and the subscription is handed to addDisposable.
 */
package com.garmedor.translate.feature.translation

import android.text.TextUtils
import com.garmedor.translate.mvp.BasePresenter
import com.garmedor.translatelib.data.TranslateData
import com.jakewharton.rxbinding2.widget.RxTextView
import app.popup.LanguagePrefs
import io.reactivex.android.schedulers.AndroidSchedulers
import app.translate.TranslateHelper
import java.util.concurrent.TimeUnit

class TranslationPresenter(view: TranslationView?) : BasePresenter<TranslationView>(view),
    TranslateHelper.TranslateListener {
    /**
     * Assigned only in bindInputListener; requestTranslation dereferences it with !!, so that
     * method must not run first.
     */
    private var translator: TranslateHelper? = null

    fun bindInputListener() {
        translator = TranslateHelper.getInstance(activity)
        addDisposable(
            RxTextView.textChanges(view.edit)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe { onInputChanged(it) }
        )
    }

    private fun onInputChanged(input: CharSequence) {// 添加翻译内容
        val destLanguage = view.destLanguage
        if (destLanguage != null) {
            requestTranslation(
                input.toString(),
                LanguagePrefs.getDetectionLanguage().second,
                destLanguage
            )
            if (!TextUtils.isEmpty(view.edit.text.toString())) {
                view.isShowTranslation(true)
            } else {
                view.isShowTranslation(false)
            }
        }
    }

    fun requestTranslation(src: String, fromLang: String, toLang: String) {
        val data = TranslateData(src, fromLang, toLang, "com.talpa.translatelib", this)
        translator!!.translate(data)
    }

    override fun onFinished(code: Int, s: String?) {
        view.setTransResult(s)
    }

}
