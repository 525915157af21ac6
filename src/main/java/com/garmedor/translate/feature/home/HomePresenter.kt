/*
 * Declares the home screen presenter, adding nothing to BasePresenter for HomeView.
 */
package com.garmedor.translate.feature.home

import com.garmedor.translate.mvp.BasePresenter

class HomePresenter(view: HomeView?) : BasePresenter<HomeView>(view)
