/*
 * Applies the same rule as BaseActivity to AppCompat activities: after super.onCreate, devices
 * below M get a black status bar, and newer devices keep the theme colour.
 */
package com.garmedor.translate

import android.graphics.Color
import android.os.Bundle
import android.support.v7.app.AppCompatActivity

open class BaseAppCompatActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor()
    }

    private fun setStatusBarColor() {
        if (AppUtils.isAndroidL()){
            window.statusBarColor = Color.BLACK
        }
    }
}
