/*
 * Declares the single callback through which recognized text blocks reach the photo screen.
 */
package com.garmedor.translate.feature.ocr.fragment

import android.util.SparseArray

import com.google.android.gms.vision.text.TextBlock
import com.garmedor.translate.mvp.BaseView

interface TextRecognitionView : BaseView {
    fun showTexts(detections: SparseArray<TextBlock>)
}
