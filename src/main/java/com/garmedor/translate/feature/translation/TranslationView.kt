/*
 * Contract the translation presenter reads input and destination language from, and pushes result
 * text and visibility into.
 */
package com.garmedor.translate.feature.translation

import android.widget.TextView
import com.garmedor.translate.mvp.BaseView

interface TranslationView : BaseView {
    val edit: TextView
    val destLanguage: String?
    fun isShowTranslation(isVisiable: Boolean?)
    fun setTransResult(result: String?)
}
