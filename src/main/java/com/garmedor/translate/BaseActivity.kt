/*
 * Base for plain activities: after the normal onCreate, it sets the window's status bar to black,
 * but only below Android M as judged by AppUtils.isAndroidL.
 */
package com.garmedor.translate

import android.app.Activity
import android.graphics.Color
import android.os.Bundle

open class BaseActivity : Activity() {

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
