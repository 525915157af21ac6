package com.garmedor.translate.feature.sound.fragment

import com.garmedor.translate.mvp.BaseView

/**
 * Callbacks the two-panel presenter uses to start recognition and show source and translated text
 * for the active panel.
 */
interface TwoSoundTransView: BaseView {
    fun startSTT()
    fun showSrcText(sscContent: String)
    fun setTransResult(result: String?)
}
