/*
 * Declares what the OCR host view handles: save outcomes, captured picture bytes with their size,
 * a photo path and retake requests.
 */
package com.garmedor.translate.feature.ocr

import com.garmedor.translate.mvp.BaseView

interface OcrView: BaseView{

    fun onSaveResult(pathResult: String, result: Boolean)

    fun onPictureTaken(data: ByteArray, width: Int, height: Int)

    fun fromPhoto(pathResult: String)

    fun onReTake()
}
