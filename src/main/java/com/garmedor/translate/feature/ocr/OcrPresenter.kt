/*
 * Turns raw camera bytes into a cropped JPEG off the main thread and reports its path back to the
 * view. processPicture writes the bytes to a cache file on an io thread, and saveCroppedPhoto
 * reads that file's orientation and rotates quarter and half turns. It then cuts a centred strip
 * whose width to height ratio matches the given width and height, writes that strip as a second
 * file and deletes the raw one. The path reaches the view on the main thread through onSaveResult
 * with true, while notifySaveFailed passes a path with false.
 */
package com.garmedor.translate.feature.ocr

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix

import com.garmedor.translate.mvp.BasePresenter
import com.garmedor.translate.utils.AppUtils

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream

class OcrPresenter(view: OcrView) : BasePresenter<OcrView>(view) {

    /**
     * width and height only set the aspect ratio; the saved image keeps the decoded image's full
     * height.
     */
    fun processPicture(data: ByteArray, width: Int, height: Int) {
        // A path reaches the subscriber through onNext; an error emitted here is only logged, and
        // the camera screen stays for another try.
        Observable.create<String> { it ->
            try {
                saveCroppedPhoto(width, height, data, it)
            } catch (e: Throwable) {
                it.onError(e)
            }
            // After onError the emitter has already terminated, so this onComplete is dropped in
            // that case.
            it.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                notifySaveSucceeded(it)
            }, {
                it.printStackTrace()
            })
    }

    private fun saveCroppedPhoto(width: Int, height: Int,
                                 data: ByteArray, it: ObservableEmitter<String>) {
        var firstBitmap: Bitmap
        // The raw file is named by the current millisecond, so it does not clash with the
        // "take.jpg" output written below.
        val file = File(activity.externalCacheDir,
            System.currentTimeMillis().toString() + ".jpg")
        FileOutputStream(file).use { outputStream ->
            outputStream.write(data)
        }
        // The bytes must be on disk first because the orientation is read from the file path, not
        // from the byte array.
        val orientation = AppUtils.getOrientation(file.absolutePath)
        // Quarter and half turns are corrected; any other orientation value leaves the decoded
        // image as it is.
        if (orientation == 90 || orientation == 180 || orientation == 270) {
            val bitmap = BitmapFactory.decodeFile(file.absolutePath)
            val matrix = Matrix()
            matrix.postRotate(orientation.toFloat())
            // For 90 and 270 the rotated bitmap swaps width and height, so the crop below works on
            // the upright image.
            firstBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width,
                bitmap.height,
                matrix, false)
        } else {
            firstBitmap = BitmapFactory.decodeFile(file.absolutePath)
        }
        // For width 1080 and height 1920 the ratio is 0.5625.
        val scale = (width.toFloat() / height)
        // This is the crop's width in pixels: an image 3000 tall at ratio 0.5625 gives 1687.5.
        val cropHeight = firstBitmap.height * scale
        // Despite its name this is the x offset used to centre the source; for width 4000 and crop
        // 1687 it is -1156.5.
        val cropWidth = (0 - (firstBitmap.width - cropHeight) / 2)
        // The target is the truncated crop width (1687) by the full image height; pixels drawn
        // outside it are clipped.
        val frontBitmap = Bitmap.createBitmap(cropHeight.toInt(),
            firstBitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(frontBitmap)
        // If the crop is wider than the image, the offset turns positive and the side margins stay
        // unpainted.
        canvas.drawBitmap(firstBitmap, cropWidth, 0f, null)
        val fileTake = File(activity.externalCacheDir,
            System.currentTimeMillis().toString() + "take.jpg")
        // The strip is written at JPEG quality 100 before either bitmap is recycled.
        FileOutputStream(fileTake).use { outputStream ->
            frontBitmap.compress(Bitmap.CompressFormat.JPEG,
                100, outputStream)
        }
        if (!frontBitmap.isRecycled) {
            frontBitmap.recycle()
        }
        if (!firstBitmap.isRecycled) {
            firstBitmap.recycle()
        }
        // The raw capture is removed before the path is emitted, so only the cropped file remains.
        file.delete()
        it.onNext(fileTake.absolutePath)
    }

    private fun notifySaveSucceeded(pathResult: String) {
        // true marks a path produced by a successful crop.
        view.onSaveResult(pathResult, true)
    }

    /**
     * Reports the given path to the view with false.
     */
    fun notifySaveFailed(imagePath: String) {
        view.onSaveResult(imagePath, false)
    }
}
