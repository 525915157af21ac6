/*
 * Base activity that, on creation, paints the window's status bar black whenever
 * AppUtils.isAndroidL() returns true; subclasses that override onCreate must call super to keep
 * this.
 */
package com.garmedor.translate.feature.base

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.garmedor.translate.utils.AppUtils

open class BaseActivity : Activity() {
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    open override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyStatusBarColor()
    }

    private fun applyStatusBarColor() {
        if (AppUtils.isAndroidL()) {
            window.statusBarColor = Color.BLACK
        }
    }
}
