package com.garmedor.translate.view

import android.content.Context
import android.graphics.Rect
import android.view.View

/** Transparent marker over a text block that can be translated. */
class OverLayTransableView(context: Context, val rect: Rect?) : View(context)
