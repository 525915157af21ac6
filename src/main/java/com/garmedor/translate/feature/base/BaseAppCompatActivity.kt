/*
 * Applies the same status bar step as BaseActivity to AppCompat screens: onCreate sets the bar
 * black when AppUtils.isAndroidL() is true, so overrides must call super.
 */
package com.garmedor.translate.feature.base

import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garmedor.translate.utils.AppUtils

open class BaseAppCompatActivity : AppCompatActivity() {
    open override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor()
    }

    private fun setStatusBarColor() {
        if (AppUtils.isAndroidL()) {
            window.statusBarColor = Color.BLACK
        }
    }
}
