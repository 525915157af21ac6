/*
 * Gathers stateless helpers for screen metrics, overlay windows, image size and rotation,
 * installed-app and process checks, localized strings, API-level checks, and launching share,
 * store and settings screens. Most helpers read the global TranslateApp.application, so they only
 * work once that application object exists. The four properties at the top are getters that
 * recompute their value by calling the matching get function on every read. getBitmapSize relies
 * on getOrientation, addView relies on getWindowManager, and getScreenHeight and getColor branch
 * on isAndroidL. Launch helpers catch their own failures, so a missing target screen never reaches
 * the caller.
 */
package com.garmedor.translate.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.Point
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.garmedor.translate.TranslateApp

import java.io.File
import java.util.Locale
import java.util.regex.Pattern

import language.translate.stylish.text.R

object AppUtils {
    /**
     * Sends plain text only to the package set on the intent; if that app is absent, startActivity
     * throws and the exception is printed. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context
     * start it.
     */
    fun whatsAppShare(context: Context, content: String){
            try {
                val intent = Intent(Intent.ACTION_SEND)
                intent.setPackage("com.whatsapp")
                intent.setType("text/plain")
                intent.putExtra(Intent.EXTRA_TEXT, content)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
    }

    /**
     * The JvmName renames the generated getter, whose default name would clash with the
     * getWindowManager() function below; the same holds for the next three properties.
     */
    @get:JvmName("windowManagerValue")
    val windowManager: WindowManager get() = getWindowManager()

    @get:JvmName("statusBarHeightValue")
    val statusBarHeight: Int get() = getStatusBarHeight()

    @get:JvmName("screenWidthValue")
    val screenWidth: Int get() = getScreenWidth()

    @get:JvmName("screenHeightValue")
    val screenHeight: Int get() = getScreenHeight()

    fun getScreenWidth(): Int {
        return TranslateApp.application.resources.displayMetrics.widthPixels
    }

    /**
     * Besides the listed packages, any name containing "launcher" or "home" is skipped, so a name
     * such as "com.example.homework" also returns true.
     */
    fun notNeedTranslate(packageName: String): Boolean {
        val notNeedList = TranslateApp.application.resources.getStringArray(R.array.package_not_translate)
        if (notNeedList.contains(packageName) || packageName.contains("launcher") || packageName.contains(
                "home"
            )
        ) {
            return true
        }
        return false
    }

    /**
     * Width and height are already swapped for 90/270 rotation by getBitmapSize; orientation is in
     * degrees.
     */
    class ImageSize(val width: Int, val height: Int, val orientation: Int)

    /**
     * Starts from the display's real size, which includes system bars; if defaultDisplay is null
     * the point stays 0. Below API 23 the displayMetrics height replaces it.
     */
    fun getScreenHeight(): Int {
        val wm =
            TranslateApp.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outPoint = Point()
        wm.defaultDisplay?.getRealSize(outPoint)
        var screenHeight = outPoint.y
        if (isAndroidL()) {
            val disMetrix = TranslateApp.application.resources.displayMetrics
            screenHeight = disMetrix.heightPixels
        }
        return screenHeight
    }

    /**
     * Reads the status_bar_height resource id by reflection from the platform's internal dimen
     * class, then resolves it to pixels. Any failure, including the class or field being
     * unavailable, is logged and yields 0.
     */
    fun getStatusBarHeight(): Int {
        try {
            val classz = Class.forName("com.android.internal.R\$dimen")
            val `object` = classz.newInstance()
            val field = classz.getField("status_bar_height")
            val x = field[`object`] as Int
            return TranslateApp.application.resources.getDimensionPixelSize(x)
        } catch (e: Exception) {
            Log.e("translateApp", "AppUtils", e)
            return 0
        }

    }

    /**
     * Opens the system text-to-speech settings; any failure, such as no activity handling the
     * action, is silently ignored.
     */
    fun jumpToSelectTTSEngine(activity: Activity) {
        try {
            val intent = Intent()
            intent.setAction("com.android.settings.TTS_SETTINGS")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent)
        } catch (t: Throwable) {
        }

    }

    /**
     * inJustDecodeBounds makes decodeFile read only the header and fill outWidth/outHeight without
     * allocating pixels. For example, a 4000x3000 image tagged rotate-90 becomes ImageSize(3000,
     * 4000, 90).
     */
    fun getBitmapSize(filePath: String): ImageSize {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filePath, options)
        val orientation = getOrientation(filePath)
        return if (orientation == 90 || orientation == 270)
            ImageSize(options.outHeight, options.outWidth, orientation)
        else
            ImageSize(options.outWidth, options.outHeight, orientation)
    }

    /**
     * Uses the application's window manager, so the view is added as its own window rather than
     * inside an activity; an exception is logged and the view is simply not shown.
     */
    fun addView(view: View, params: ViewGroup.LayoutParams) {
        try {
            getWindowManager().addView(view, params)
        } catch (e: Exception) {
            Log.w("translateApp", "AppUtils addView exception", e)
        }

    }

    fun getWindowManager(): WindowManager {
        return TranslateApp.application
            .getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }

    /**
     * Maps the EXIF tag to clockwise degrees; normal, flipped, transposed or missing tags all give
     * 0, as does any error opening or parsing the file.
     */
    fun getOrientation(imagePath: String): Int {
        var result = 0
        try {
            val ensureFile = File(imagePath)
            val iExif = ExifInterface(ensureFile.absolutePath)
            val orientation = iExif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_180 -> result = 180
                ExifInterface.ORIENTATION_ROTATE_270 -> result = 270
                ExifInterface.ORIENTATION_ROTATE_90 -> result = 90
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }

    /**
     * resolveActivity checks that some app can open the store URL before starting it; when none
     * can, a toast is shown instead. Other errors are swallowed.
     */
    fun goInstallGooglequickSearchBox(packageManager: PackageManager, context: Activity) {
        try {
            val uri = Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.googlequicksearchbox")
            val marketIntent = Intent(Intent.ACTION_VIEW, uri)
            if (marketIntent.resolveActivity(packageManager) != null) {
                context.startActivity(marketIntent)
            } else {
                Toast.makeText(context, "您没安装应用市场，连浏览器也没有", Toast.LENGTH_SHORT).show()
            }
        } catch (t: Throwable) {
        }

    }

    /**
     * Same flow as the method above, for a different store page.
     */
    fun goInstallGoogleTTS(packageManager: PackageManager, context: Activity) {
        try {
            val uri = Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.tts")
            val marketIntent = Intent(Intent.ACTION_VIEW, uri)
            if (marketIntent.resolveActivity(packageManager) != null) {
                context.startActivity(marketIntent)
            } else {
                Toast.makeText(context, "您没安装应用市场，连浏览器也没有", Toast.LENGTH_SHORT).show()
            }
        } catch (t: Throwable) {
        }

    }

    /**
     * Linear scan of the processes returned by ActivityManager; true only when one has exactly
     * this pid.
     */
    fun isProcessExist(context: Context, pid: Int): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val processInfos: List<ActivityManager.RunningAppProcessInfo> = am.runningAppProcesses
        processInfos.forEach {
            if (it.pid == pid) {
                return true
            }
        }
        return false
    }

    /**
     * applyDimension multiplies by the display density and toInt truncates, so 10dp at density
     * 2.75 gives 27.5 and returns 27.
     */
    fun dip2px(dpValue: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dpValue,
            TranslateApp.application.resources.displayMetrics
        ).toInt()
    }

    /**
     * Accepts one optional leading sign followed by any number of digits, so "-12" and "+7" match
     * while "1.5" and "12a" do not.
     */
    fun isInteger(str: String): Boolean {
        val pattern = Pattern.compile("^[-\\+]?[\\d]*$")
        return pattern.matcher(str).matches()
    }

    /**
     * Matches only single event types; a combined mask falls to the else branch and returns hex
     * without a prefix, e.g. TYPE_VIEW_CLICKED|TYPE_VIEW_FOCUSED (1|8) returns "9". The result is
     * never null.
     */
    fun singleEventTypeToString(eventType: Int): String? {
        when (eventType) {
            AccessibilityEvent.TYPE_VIEW_CLICKED -> return "TYPE_VIEW_CLICKED"
            AccessibilityEvent.TYPE_VIEW_LONG_CLICKED -> return "TYPE_VIEW_LONG_CLICKED"
            AccessibilityEvent.TYPE_VIEW_SELECTED -> return "TYPE_VIEW_SELECTED"
            AccessibilityEvent.TYPE_VIEW_FOCUSED -> return "TYPE_VIEW_FOCUSED"
            AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED -> return "TYPE_VIEW_TEXT_CHANGED"
            AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED -> return "TYPE_WINDOW_STATE_CHANGED"
            AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED -> return "TYPE_NOTIFICATION_STATE_CHANGED"
            AccessibilityEvent.TYPE_TOUCH_EXPLORATION_GESTURE_START -> return "TYPE_TOUCH_EXPLORATION_GESTURE_START"
            AccessibilityEvent.TYPE_TOUCH_EXPLORATION_GESTURE_END -> return "TYPE_TOUCH_EXPLORATION_GESTURE_END"
            AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED -> return "TYPE_WINDOW_CONTENT_CHANGED"
            AccessibilityEvent.TYPE_VIEW_SCROLLED -> return "TYPE_VIEW_SCROLLED"
            AccessibilityEvent.TYPE_VIEW_TEXT_SELECTION_CHANGED -> return "TYPE_VIEW_TEXT_SELECTION_CHANGED"
            AccessibilityEvent.TYPE_ANNOUNCEMENT -> return "TYPE_ANNOUNCEMENT"
            AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED -> return "TYPE_VIEW_ACCESSIBILITY_FOCUSED"
            AccessibilityEvent.TYPE_GESTURE_DETECTION_START -> return "TYPE_GESTURE_DETECTION_START"
            AccessibilityEvent.TYPE_GESTURE_DETECTION_END -> return "TYPE_GESTURE_DETECTION_END"
            AccessibilityEvent.TYPE_TOUCH_INTERACTION_START -> return "TYPE_TOUCH_INTERACTION_START"
            AccessibilityEvent.TYPE_TOUCH_INTERACTION_END -> return "TYPE_TOUCH_INTERACTION_END"
            AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED -> return "TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED"
            AccessibilityEvent.TYPE_VIEW_TEXT_TRAVERSED_AT_MOVEMENT_GRANULARITY -> return "TYPE_VIEW_TEXT_TRAVERSED_AT_MOVEMENT_GRANULARITY"
            AccessibilityEvent.TYPE_VIEW_CONTEXT_CLICKED -> return "TYPE_VIEW_CONTEXT_CLICKED"
            AccessibilityEvent.TYPE_VIEW_HOVER_ENTER -> return "TYPE_VIEW_HOVER_ENTER"
            AccessibilityEvent.TYPE_VIEW_HOVER_EXIT -> return "TYPE_VIEW_HOVER_EXIT"
            AccessibilityEvent.TYPE_WINDOWS_CHANGED -> return "TYPE_WINDOWS_CHANGED"
            AccessibilityEvent.TYPE_ASSIST_READING_CONTEXT -> return "TYPE_ASSIST_READING_CONTEXT"
            else -> return java.lang.Integer.toHexString(eventType)
        }


    }
    /**
     * Walks every installed package and compares names exactly; the cost grows with the number of
     * installed apps.
     */
    fun isApplicationAvilible(context: Context, appPackageName: String): Boolean {
        val packageManager = context.packageManager
        val packageInfos = packageManager.getInstalledPackages(0)
        for (i in packageInfos.indices) {
            if (appPackageName == packageInfos[i].packageName)
                return true
        }
        return false
    }

    /**
     * Copies the configuration first so setLocale does not change the caller's own resources, then
     * reads the string through a temporary context built for that locale.
     */
    fun getLocalizedResources(context: Context, desiredLocale: Locale, stringId: Int): String {
        var conf = context.resources.configuration
        conf = Configuration(conf)
        conf.setLocale(desiredLocale)
        val localizedContext = context.createConfigurationContext(conf)
        return localizedContext.resources.getString(stringId)
    }

    /**
     * True for any API level below 23, not only the Lollipop releases.
     */
    fun isAndroidL(): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
    }

    /**
     * Below API 23 the passed resources are ignored and the application context resolves the
     * color; from 23 on, the two-argument getColor is used with no theme.
     */
    fun getColor(resources: Resources, colorId: Int): Int {
        return if (isAndroidL()) ContextCompat.getColor(
            TranslateApp.application.applicationContext,
            colorId
        ) else resources.getColor(colorId, null)
    }

    /**
     * Strictly greater than 24, so API 24 itself returns false and 25 or higher returns true.
     */
    fun isAndroidAboveN(): Boolean {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.N
    }

    fun log(msg: String) {

    }


    /**
     * Failures to find a matching settings screen are swallowed, so nothing happens on devices
     * without one.
     */
    fun jumpToEnableNotification(activity: Activity) {
        try {
            val intent = Intent()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // android 8.0引导
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                // The package URI selects this app's details page.
                intent.data = Uri.fromParts("package", activity.packageName, null)
            } else {
                // android 8.0以下
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                // These extras name the app whose notification settings the older screen should
                // show.
                intent.putExtra("app_package", activity.packageName)
                intent.putExtra("app_uid", activity.applicationInfo.uid)
            }
            activity.startActivity(intent)
        } catch (t: Throwable) {
        }
    }
}
