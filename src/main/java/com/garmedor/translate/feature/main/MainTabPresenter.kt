/*
 * Declares the main tab presenter, adding nothing to BasePresenter for MainTabView.
 */
package com.garmedor.translate.feature.main

import com.garmedor.translate.mvp.BasePresenter

class MainTabPresenter(view: MainTabView?) : BasePresenter<MainTabView>(view)
