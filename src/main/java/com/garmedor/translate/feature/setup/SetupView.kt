/*
 * Declares the one callback SetupPresenter uses to make the screen redraw its login state.
 */
package com.garmedor.translate.feature.setup

import com.garmedor.translate.mvp.BaseView

interface SetupView : BaseView {
    fun initLoginStatus()
}
