/*
 * Declares the main tab view contract, adding no methods to BaseView.
 */
package com.garmedor.translate.feature.main

import com.garmedor.translate.mvp.BaseView

interface MainTabView : BaseView
