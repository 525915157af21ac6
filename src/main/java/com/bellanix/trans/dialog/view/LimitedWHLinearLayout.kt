/*
 * Measures normally first. If maxHeight is positive and below the measured height, it measures
 * again with exactly maxHeight. For example, a 500 px measure with maxHeight 300 ends at 300.
 */
package com.bellanix.trans.dialog.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** A LinearLayout whose measured height is clamped to maxHeight (0 = no limit). */
class LimitedWHLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private var maxHeight = 0

    fun setMaxHeight(maxHeight: Int) {
        this.maxHeight = maxHeight
        // requestLayout makes the new limit apply on the next measure pass.
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (maxHeight in 1 until measuredHeight) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY))
        }
    }
}
