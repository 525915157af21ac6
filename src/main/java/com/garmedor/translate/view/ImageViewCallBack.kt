/*
 * Each new drawable set on the view is turned into a Bitmap and passed to the callback, if one is
 * set; nothing is passed when the drawable is null or has no usable size.
 */
package com.garmedor.translate.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * ImageView that hands the bitmap of every drawable it is given to its callback;
 * reOnSetImageDrawable hands the current one over again.
 */
class ImageViewCallBack(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    private var callBack: ((Bitmap) -> Unit)? = null

    fun setCallBack(callBack: (Bitmap) -> Unit) {
        this.callBack = callBack
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        // Runs after super so that the drawable property already returns the new drawable.
        reOnSetImageDrawable()
    }

    fun reOnSetImageDrawable() {
        val bitmap = toBitmap(drawable ?: return) ?: return
        callBack?.invoke(bitmap)
    }

    private fun toBitmap(drawable: Drawable): Bitmap? {
        // A BitmapDrawable's own bitmap is passed on, not a rendered copy.
        if (drawable is BitmapDrawable) return drawable.bitmap
        // Drawables with no intrinsic size, such as a ColorDrawable reporting -1, give no bitmap
        // size, and createBitmap throws on zero.
        if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) return null
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The view keeps drawing this same drawable with its layout bounds, so they are restored
        // after the off-screen render.
        val oldBounds = drawable.copyBounds()
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        drawable.setBounds(oldBounds)
        return bitmap
    }
}
