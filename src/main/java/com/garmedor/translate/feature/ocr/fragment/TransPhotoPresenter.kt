package com.garmedor.translate.feature.ocr.fragment

import com.garmedor.translate.mvp.BasePresenter

/**
 * Declares the photo translation presenter, adding nothing to BasePresenter for TransPhotoView.
 */
class TransPhotoPresenter(view: TransPhotoView) : BasePresenter<TransPhotoView>(view)
