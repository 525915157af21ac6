/*
 * Declares the home screen view contract, adding no methods to BaseView.
 */
package com.garmedor.translate.feature.home

import com.garmedor.translate.mvp.BaseView

interface HomeView : BaseView
