/*
 * Runs Google Play services text recognition on a bitmap and hands the detected blocks to the
 * view, and reads a photo flag from the view's bundle. The recognizer is built lazily on first use
 * and released in onDestroy, together with the last bitmap passed through recognizeText.
 */
package com.garmedor.translate.feature.ocr.fragment

import android.graphics.Bitmap
import android.util.SparseArray

import com.google.android.gms.vision.Frame
import com.google.android.gms.vision.text.TextBlock
import com.google.android.gms.vision.text.TextRecognizer
import com.garmedor.translate.mvp.BasePresenter

class TextRecognitionPresenter(view: TextRecognitionView) : BasePresenter<TextRecognitionView>(view){

    companion object Factory {
        private const val TAKE_PHOTO: String = "take_photo"
    }
    /**
     * onDestroy also goes through getTextRecognizer, so a recognizer is built there if
     * recognizeText never ran.
     */
    private val textRecognizerLazy: Lazy<TextRecognizer> =
        lazy { TextRecognizer.Builder(activity).build() }

    private fun getTextRecognizer(): TextRecognizer = textRecognizerLazy.value

    private var currentBitmap: Bitmap? = null

    fun recognizeText(bitmap: Bitmap) {
        // Only the latest result is held in currentBitmap, and that is the bitmap recycled in
        // onDestroy.
        currentBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height)
        currentBitmap?.let {
            // detect runs synchronously on the calling thread and returns the blocks in a
            // SparseArray, which showTexts walks by index.
            val detections: SparseArray<TextBlock> = getTextRecognizer().detect(
                Frame.Builder().setBitmap(it).build())
            view.showTexts(detections)
        }
    }

    fun isTakingPhoto():Boolean{
        // Bundle.getBoolean gives false when the key is absent.
        return view.bundle.getBoolean(TAKE_PHOTO)
    }

    override fun onDestroy() {
        super.onDestroy()
        getTextRecognizer().release()
        currentBitmap?.recycle()
    }
}
