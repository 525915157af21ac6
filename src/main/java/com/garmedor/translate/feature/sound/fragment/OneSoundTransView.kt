/*
 * Callbacks the single-panel presenter uses to start recognition and show source and translated
 * text.
 */
package com.garmedor.translate.feature.sound.fragment

import com.garmedor.translate.mvp.BaseView

interface OneSoundTransView: BaseView {
    fun startSTT()
    fun showSrcText(sscContent: String)
    fun setTransResult(result: String?)
}
