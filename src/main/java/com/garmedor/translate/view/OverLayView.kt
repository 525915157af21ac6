/*
 * A TextView that shows the translation of its bound text: retranslate clears itself, sends the
 * text through TranslateHelper with the saved language and package name, and fills in the result
 * on the UI thread.
 */
package com.garmedor.translate.view

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.text.TextUtils
import android.view.Gravity
import android.widget.TextView
import app.permission.OverlayViewHelper
import app.popup.LanguagePrefs
import app.translate.TranslateHelper
import com.garmedor.translatelib.data.TranslateData

/** Overlay block over one text node: translates the node's text and shows the translation. */
class OverLayView(context: Context, private var rect: Rect?, private var sourceText: String?, private var packageName: String?) :
    TextView(context) {
    /**
     * Request counter: each retranslate and reset bumps it, and a result is applied only if its
     * captured id is still current; e.g. retranslate takes 1, reset makes it 2, so the late result
     * for 1 is dropped.
     */
    private var request = 0

    init {
        setBackgroundColor(0xF2FFFFFF.toInt())
        setTextColor(Color.BLACK)
        gravity = Gravity.CENTER_VERTICAL
    }

    fun bind(text: String?, rect: Rect?, packageName: String?) {
        sourceText = text
        this.rect = rect
        this.packageName = packageName
    }

    fun retranslate() {
        val source = sourceText ?: return
        val id = ++request
        text = ""
        TranslateHelper.getInstance(context)?.translate(
            TranslateData(source, "", LanguagePrefs.getLanguage(), packageName ?: "", object : TranslateHelper.TranslateListener {
                override fun onFinished(resultCode: Int, translatedContent: String?) {
                    post {
                        if (id == request) {
                            // A null or empty result falls back to the source text.
                            text = if (TextUtils.isEmpty(translatedContent)) source else translatedContent
                            OverlayViewHelper.getInstance()?.sendDelayedMessage(OverlayViewHelper.msgHideLoading, 0)
                        }
                    }
                }
            })
        )
    }

    fun reset() {
        request++
        bind(null, null, null)
        text = ""
    }
}
