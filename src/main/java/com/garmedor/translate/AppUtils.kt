/*
 * Holds app-wide helpers for screen size, unit conversion, SDK version checks, colour lookup,
 * deciding whether a package is skipped for translation, and adding overlay views. Every member
 * reads the window manager or resources through TranslateApp.application each time it is called,
 * and nothing is cached.
 */
package com.garmedor.translate

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.garmedor.translatelib.LogHelper

object AppUtils {

    val windowManager: WindowManager
        get() = TranslateApp.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    /**
     * Reads the internal dimen id by reflection, then converts it to pixels; any failure, such as
     * the field being missing, is logged and yields 0.
     */
    val statusBarHeight: Int
        get() {
            val statusBarHeight: Int
            try {
                val c = Class.forName("com.android.internal.R\$dimen")
                val obj = c.newInstance()
                val field = c.getField("status_bar_height")
                val x = field.get(obj) as Int
                statusBarHeight = TranslateApp.application.resources.getDimensionPixelSize(x)
            } catch (e: Exception) {
                Log.e("translateApp", "AppUtils", e)
                return 0
            }

            return statusBarHeight
        }

    /**
     * toInt truncates, so 1.3 dip at density 1.5 gives 1.95 and returns 1.
     */
    fun dip2px(dip: Float): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                TranslateApp.application.resources.displayMetrics).toInt()
    }

    /**
     * Writes nothing unless the build flavor is internaluse.
     */
    fun log(msg: String) {
        if (BuildConfig.FLAVOR == "internaluse") {
            LogHelper.log("translateApp", msg)
        }
    }

    fun getScreenHeight(): Int {
        return TranslateApp.application.resources.displayMetrics.heightPixels
    }

    fun getScreenWidth(): Int {
        return TranslateApp.application.resources.displayMetrics.widthPixels
    }

    /**
     * True for every SDK below M, not only for L.
     */
    fun isAndroidL(): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
    }

    /**
     * Strictly greater than N, so a device running N itself returns false.
     */
    fun isAndroidAboveN(): Boolean {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.N
    }

    /**
     * Below M the deprecated one-argument overload is used; from M on, the colour is resolved
     * without a theme.
     */
    fun getColor(resources: Resources, colorResId: Int): Int {
        if (isAndroidL()) {
            return resources.getColor(colorResId)
        }
        return resources.getColor(colorResId, null)
    }
    
    fun notNeedTranslate(packageName: String): Boolean {
        val packageArray = TranslateApp.application.resources.getStringArray(R.array.package_not_translate)
        // The substring checks are case-sensitive and match anywhere, so any package name
        // containing "home" or "launcher" is skipped even if it is not in the array.
        if (packageArray.contains(packageName) || packageName.contains("launcher") || packageName.contains("home")) {
            return true
        }
        return false
    }

    /**
     * Any exception is logged and swallowed, so the caller cannot tell whether the view was
     * actually added.
     */
    fun addView(view: View, params: ViewGroup.LayoutParams) {
        try {
            windowManager.addView(view, params)
        } catch (e: Exception) {
            Log.w("translateApp", "AppUtils addView exception", e)
        }
    }
}
