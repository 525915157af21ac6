package com.garmedor.translate.feature.ocr.fragment

import com.garmedor.translate.mvp.BaseView

/**
 * Declares the photo translation view contract, adding no methods to BaseView.
 */
interface TransPhotoView : BaseView
