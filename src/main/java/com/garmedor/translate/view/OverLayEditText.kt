package com.garmedor.translate.view

import android.content.Context
import android.graphics.Rect
import android.view.View

/** Cover over an input field while its text is being translated; it takes no touches. */
class OverLayEditText(context: Context, val rect: Rect) : View(context) {
    init {
        setBackgroundColor(0xCCFFFFFF.toInt())
        isClickable = false
    }
}
