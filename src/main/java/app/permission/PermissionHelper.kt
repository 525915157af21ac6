/*
 * Checks and requests the overlay and accessibility permissions by opening the matching system
 * settings screens. The overlay check uses Settings.canDrawOverlays unless AppUtils.isAndroidL is
 * true. In that case Xiaomi phones are checked through the app-ops checkOp method, which is found
 * by reflection and cached in two fields. Each overlay request shows a toast first and tries a
 * settings screen scoped to this package. It falls back to the unscoped screen and shows a failure
 * toast if both throw. Request codes let callers tell overlay, accessibility and guide results
 * apart in onActivityResult.
 */
package app.permission

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Binder
import android.provider.Settings
import android.util.Log
import android.widget.Toast

import com.garmedor.translate.TranslateApp
import com.garmedor.translate.feature.userguide.AccessPermissionGuideActivity
import com.garmedor.translate.service.TextRecognizeService
import com.garmedor.translate.utils.AppUtils

import app.popup.PhoneTypeUtils
import app.popup.LanguagePrefs

import app.popup.Logger

import java.lang.reflect.Method

import language.translate.stylish.text.R

object PermissionHelper {

    /**
     * Request code for the overlay settings screen started for a result; callers match it in
     * onActivityResult.
     */
    val overlayRequestCode = 1
    /**
     * Request code for the accessibility settings screen when it is opened for a result.
     */
    val accessibilityRequestCode = 2

    val noneCode = 0
    /**
     * Request code used by startPermissionGuideActivityForResult.
     */
    val overlayCode = 3

    /**
     * Cached app-ops service and reflected checkOp method; isAlertWindowAllowed fills them on its
     * first lookup and reuses them afterwards.
     */
    private var appOpsService: Any? = null
    private var checkOpMethod: Method? = null

    /**
     * Calls checkOp(op, uid, package) reflectively and compares the returned mode with
     * MODE_ALLOWED. A null result or any exception counts as allowed, so a failed check never
     * reports the overlay as blocked.
     */
    private fun invokeCheckOp(method: Method, o: Any): Boolean {
        try {
            // op 24 is the system alert window operation
            val mode = method.invoke(o, 24, Binder.getCallingUid(), "language.translate.stylish.text")
            // Outside an incoming binder call, getCallingUid returns this process's own uid, so
            // the check applies to this app.
            if (mode != null) {
                return (mode as Int) == AppOpsManager.MODE_ALLOWED
            }
        } catch (e: Exception) {
            Log.i("PermissionHelper", "invokeCheckOp exception ", e)
        }
        return true
    }


    /**
     * Once both cached fields are set, calls go straight to invokeCheckOp. A missing service, a
     * failed reflective lookup or any exception yields true.
     */
    private fun isAlertWindowAllowed(): Boolean {
        try {
            if (appOpsService != null && checkOpMethod != null) {
                return invokeCheckOp(checkOpMethod!!, appOpsService!!)
            }

            val service = TranslateApp.instance().getSystemService(Context.APP_OPS_SERVICE) ?: return true
            // Stored before the method lookup, so if the lookup throws, the next call fetches the
            // service and repeats the lookup.
            appOpsService = service
            return (service.javaClass.getMethod(
                    "checkOp",
                    Int::class.javaPrimitiveType!!,
                    Int::class.javaPrimitiveType!!,
                    String::class.java)
                    ?.also { checkOpMethod = it }?.let { invokeCheckOp(it, service) }
                    ?: true)
        } catch (e: Exception) {
            Log.e("PermissionHelper", "isAlertWindowAllowed exception", e)
            return true
        }
    }


    private fun accessibilitySettingsIntent(): Intent {
        return Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
    }


    /**
     * Unscoped overlay settings screen, used as the fallback when the package-scoped one cannot be
     * started.
     */
    private fun overlayPermissionIntent(): Intent {
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }

    /**
     * The package data URI opens the overlay switch for this app directly instead of the list of
     * all apps.
     */
    private fun overlayPermissionIntentForPackage(packageName: String): Intent {
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
        intent.data = Uri.fromParts("package", packageName, null)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }

    // A new-task start for a result is cancelled at once, so the flag is dropped there.
    private fun forResult(intent: Intent): Intent {
        intent.removeFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }

    /**
     * Both branches of the device test start the same intents in the same order and differ only in
     * log text. The scoped screen is tried first and the unscoped screen is tried on an exception.
     * The result arrives with overlayRequestCode.
     */
    fun requestOverlayPermissionFromActivity(activity: Activity) {
        Toast.makeText(TranslateApp.instance(), R.string.request_overlay_permission_toast, Toast.LENGTH_LONG).show()
        if (!PhoneTypeUtils.isTecnoPhone() && !AppUtils.isAndroidL()) {
            try {
                activity.startActivityForResult(forResult(overlayPermissionIntentForPackage(activity.packageName)), overlayRequestCode)
            } catch (e2: Exception) {
                Log.w("translateApp", "PermissionHelper requestOverlayPermission activity Exception 2", e2)
                try {
                    activity.startActivityForResult(forResult(overlayPermissionIntent()), overlayRequestCode)
                } catch (e3: Exception) {
                    Toast.makeText(TranslateApp.instance(), R.string.open_overlay_permission_failed, Toast.LENGTH_LONG).show()
                    Log.w("translateApp", "PermissionHelper requestOverlayPermission activity Exception 3", e3)
                }
            }
        } else {
            try {
                activity.startActivityForResult(forResult(overlayPermissionIntentForPackage(activity.packageName)), overlayRequestCode)
            } catch (e2: Exception) {
                Log.w("translateApp", "PermissionHelper requestOverlayPermission activity Exception 1", e2)
                try {
                    activity.startActivityForResult(forResult(overlayPermissionIntent()), overlayRequestCode)
                } catch (e3: Exception) {
                    Toast.makeText(TranslateApp.instance(), R.string.open_overlay_permission_failed, Toast.LENGTH_LONG).show()
                    Log.w("translateApp", "PermissionHelper requestOverlayPermission activity Exception 3", e3)
                }
            }
        }
    }

    /**
     * No result is requested, so the intents keep FLAG_ACTIVITY_NEW_TASK, which a non-Activity
     * context needs to start an activity. A null context starts nothing but still shows the toast.
     */
    fun requestOverlayPermissionFromContext(context: Context?) {
        Toast.makeText(TranslateApp.instance(), R.string.request_overlay_permission_toast, Toast.LENGTH_LONG).show()
        if (!PhoneTypeUtils.isTecnoPhone() && !AppUtils.isAndroidL()) {
            try {
                context?.startActivity(overlayPermissionIntentForPackage(context.packageName))
            } catch (e2: Exception) {
                Log.w("translateApp", "PermissionHelper requestOverlayPermission context Exception 2", e2)
                try {
                    context?.startActivity(overlayPermissionIntent())
                } catch (e3: Exception) {
                    Toast.makeText(TranslateApp.instance(), R.string.open_overlay_permission_failed, Toast.LENGTH_LONG).show()
                    Log.w("translateApp", "PermissionHelper requestOverlayPermission activity Exception 3", e3)
                }
            }
        } else {
            try {
                context?.startActivity(overlayPermissionIntentForPackage(context.packageName))
            } catch (e2: Exception) {
                Log.w("translateApp", "PermissionHelper requestOverlayPermission context Exception 1", e2)
                try {
                    context?.startActivity(overlayPermissionIntent())
                } catch (e3: Exception) {
                    Toast.makeText(TranslateApp.instance(), R.string.open_overlay_permission_failed, Toast.LENGTH_LONG).show()
                    Log.w("translateApp", "PermissionHelper requestOverlayPermission activity Exception 3", e3)
                }
            }
        }
    }

    /**
     * With the hint flag set, it shows a toast and opens accessibility settings for a result.
     * Otherwise it opens the settings and then the guide without a result, so the guide is started
     * last and appears above the settings. Any exception ends in the failure toast.
     */
    fun requestAccessPermissionFromActivity(activity: Activity) {
        try {
            val keyHasShownAccessPermissionHint = LanguagePrefs.get(
                    LanguagePrefs.keyHasShownAccessPermissionHint, false)
            Logger.log("是否显示访问权限提示====" + keyHasShownAccessPermissionHint)
            if (keyHasShownAccessPermissionHint) {
                Toast.makeText(TranslateApp.instance(), R.string.request_access_permission_toast, Toast.LENGTH_LONG).show()
                activity.startActivityForResult(accessibilitySettingsIntent(), accessibilityRequestCode)
            } else {
                val intent = Intent(activity, AccessPermissionGuideActivity::class.java)
                // NO_HISTORY finishes the guide as soon as the user leaves it, so Back does not
                // return to it.
                intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
                activity.startActivity(accessibilitySettingsIntent())
                activity.startActivity(intent)
            }
        } catch (e: Exception) {
            Toast.makeText(TranslateApp.instance(), R.string.open_access_permission_failed, Toast.LENGTH_LONG).show()
            Log.w("translateApp", "PermissionHelper requestAccessPermission context Exception 2", e)
        }
    }

    /**
     * Context variant: adds NEW_TASK because the caller may not be an Activity, and returns no
     * result; a null context only shows the toast.
     */
    fun requestAccessPermissionFromContext(context: Context?) {
        try {
            Toast.makeText(TranslateApp.instance(), R.string.request_access_permission_toast, Toast.LENGTH_LONG).show()
            context?.startActivity(accessibilitySettingsIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            Toast.makeText(TranslateApp.instance(), R.string.open_access_permission_failed, Toast.LENGTH_LONG).show()
            Log.w("translateApp", "PermissionHelper requestAccessPermission context Exception 1", e)
        }
    }

    /**
     * On devices where isAndroidL is false, the platform check Settings.canDrawOverlays decides.
     * Otherwise only Xiaomi phones (PhoneTypeUtils.isXiaomiPhone) query app-ops. All other
     * devices report true.
     */
    fun canDrawOverlays(context: Context): Boolean {
        if (!AppUtils.isAndroidL()) {
            return Settings.canDrawOverlays(context)
        } else {
            if (PhoneTypeUtils.isXiaomiPhone()) {
                return isAlertWindowAllowed()
            }
        }
        return true
    }

    /**
     * Reads accessibility state from TextRecognizeService.isConnected rather than querying the
     * system settings.
     */
    fun isTextRecognizeServiceRunning(): Boolean {
        return TextRecognizeService.isConnected()
    }

    fun isAccessEnable(): Boolean = isTextRecognizeServiceRunning()

    /**
     * Short aliases for the Activity-based request methods.
     */
    fun requestAccessPermission(activity: Activity) = requestAccessPermissionFromActivity(activity)

    fun requestOverlayPermission(activity: Activity) = requestOverlayPermissionFromActivity(activity)

    /**
     * Implicit action, resolved only within this app's package through setPackage.
     */
    private const val ACTION_PERMISSION_GUIDE = "language.translate.stylish.text.ACTION_PERMISSION_GUIDE"

    /**
     * Starts from the application context, which is not an Activity, so NEW_TASK is required and
     * no result comes back.
     */
    fun startPermissionGuideActivity() {
        val intent = Intent(ACTION_PERMISSION_GUIDE).setPackage(TranslateApp.instance().packageName)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        TranslateApp.instance().startActivity(intent)
    }

    /**
     * The result arrives in the activity's onActivityResult with overlayCode.
     */
    fun startPermissionGuideActivityForResult(activity: Activity) {
        activity.startActivityForResult(Intent(ACTION_PERMISSION_GUIDE).setPackage(activity.packageName), overlayCode)
    }

    // 打开 App 的详情设置
    fun openAppDetailsSettings(activity: Activity) {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // The package URI selects this app's own details page.
        intent.data = Uri.parse("package:${activity.packageName}")
        activity.startActivity(intent)
    }
}
