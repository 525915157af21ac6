/*
 * Declares the main screen presenter, adding nothing to BasePresenter for MainView.
 */
package com.garmedor.translate.feature.main

import com.garmedor.translate.mvp.BasePresenter

class MainPresenter(view: MainView?) : BasePresenter<MainView>(view)
