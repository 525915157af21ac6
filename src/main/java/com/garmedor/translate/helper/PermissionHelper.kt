/*
 * Checks and requests the overlay permission and the accessibility access that
 * TextRecognizeService reports as connected. The two guide launchers use these checks and open the
 * guide screen only when either permission is missing. Each request method shows a toast and then
 * opens the matching system settings page. The Context overloads start it without waiting for a
 * result, and the Activity overloads start it for a result using the request codes below. Overlay
 * requests try the app-specific settings page first and fall back to the general page.
 */
package com.garmedor.translate.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Binder
import android.provider.Settings
import android.util.Log
import android.widget.Toast

import com.garmedor.translate.AccessPermissionGuideActivity
import com.garmedor.translate.AppUtils
import com.garmedor.translate.R
import com.garmedor.translate.SharedPreferenceUtils
import com.garmedor.translate.TranslateApp
import com.garmedor.translate.flavor.PhoneTypeUtils
import com.garmedor.translate.service.TextRecognizeService
import com.orhanobut.logger.Logger

import java.lang.reflect.Method

object PermissionHelper {
	/**
	 * Request codes passed to startActivityForResult, so onActivityResult can tell which settings
	 * screen returned.
	 */
	val REQUEST_CODE_START_PERMISSION_ACTIVITY = 3
	val REQUEST_CODE_OVERLAY_PERMISSION = 1
	val REQUEST_CODE_ACCESS_PERMISSION = 2
	val ALL_PERMISSION = 0

	/**
	 * Read again on every access, so it follows the service's current connection state instead of
	 * holding a stored value.
	 */
	val isAccessEnable: Boolean
		get() = TextRecognizeService.isConnected()

	/**
	 * When AppUtils.isAndroidL() is true, only Xiaomi devices are checked, through the app-ops
	 * reflection below, and every other device counts as allowed. Otherwise
	 * Settings.canDrawOverlays gives the answer.
	 */
	fun canDrawOverlays(context: Context): Boolean {
		return if (AppUtils.isAndroidL()) {
			if (PhoneTypeUtils.isXiaomi()) isAlertWindowAllowed() else true
		} else  {
			Settings.canDrawOverlays(context)
		}
	}

	/**
	 * The toast appears before any launch, so it shows even if both intents fail. Both branches
	 * try the package page first and then the generic page, and only the log text differs. Each
	 * intent goes through forResult, because a result request launched with NEW_TASK comes back
	 * cancelled at once.
	 */
	fun requestOverlayPermission(activity: Activity) {
		Toast.makeText(TranslateApp.application, R.string.request_overlay_permission_toast, Toast.LENGTH_LONG).show()
		if(PhoneTypeUtils.isTecno() || AppUtils.isAndroidL()) {
			try {
				activity.startActivityForResult(forResult(requestOverlayPermission(activity.packageName)), REQUEST_CODE_OVERLAY_PERMISSION)
			} catch (e: Exception) {
				Log.w("translateApp", "PermissionHelper requestOverlayPermission activity Exception 1", e)
				try {
					activity.startActivityForResult(forResult(requestOverlayPermission()), REQUEST_CODE_OVERLAY_PERMISSION)
				} catch (e: Exception) {
					Toast.makeText(TranslateApp.application, R.string.open_overlay_permission_failed, Toast.LENGTH_LONG).show()
					Log.w("translateApp", "PermissionHelper requestOverlayPermission activity Exception 3", e)
				}
			}
		}else{
			try {
				activity.startActivityForResult(forResult(requestOverlayPermission(activity.packageName)), REQUEST_CODE_OVERLAY_PERMISSION)
			} catch (e: Exception) {
				Log.w("translateApp", "PermissionHelper requestOverlayPermission activity Exception 2", e)
				try {
					activity.startActivityForResult(forResult(requestOverlayPermission()), REQUEST_CODE_OVERLAY_PERMISSION)
				} catch (e: Exception) {
					Toast.makeText(TranslateApp.application, R.string.open_overlay_permission_failed, Toast.LENGTH_LONG).show()
					Log.w("translateApp", "PermissionHelper requestOverlayPermission activity Exception 3", e)
				}
			}
		}
	}

	/**
	 * Uses the same fallback order as the Activity overload but waits for no result. NEW_TASK
	 * stays set because the context may not be an Activity. A null context skips both launches and
	 * leaves only the toast.
	 */
	fun requestOverlayPermission(context: Context?) {
		Toast.makeText(TranslateApp.application, R.string.request_overlay_permission_toast, Toast.LENGTH_LONG).show()
		if(PhoneTypeUtils.isTecno() || AppUtils.isAndroidL()) {
			try {
				context?.startActivity(requestOverlayPermission(context.packageName))
			} catch (e: Exception) {
				Log.w("translateApp", "PermissionHelper requestOverlayPermission context Exception 1", e)
				try {
					context?.startActivity(requestOverlayPermission())
				} catch (e: Exception) {
					Toast.makeText(TranslateApp.application, R.string.open_overlay_permission_failed, Toast.LENGTH_LONG).show()
					Log.w("translateApp", "PermissionHelper requestOverlayPermission activity Exception 3", e)
				}
			}
		}else{
			try {
				context?.startActivity(requestOverlayPermission(context.packageName))
			} catch (e: Exception) {
				Log.w("translateApp", "PermissionHelper requestOverlayPermission context Exception 2", e)
				try {
					context?.startActivity(requestOverlayPermission())
				} catch (e: Exception) {
					Toast.makeText(TranslateApp.application, R.string.open_overlay_permission_failed, Toast.LENGTH_LONG).show()
					Log.w("translateApp", "PermissionHelper requestOverlayPermission activity Exception 3", e)
				}
			}
		}
	}

	private fun requestOverlayPermission(packageName: String): Intent {
		val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
		// The package URI narrows the settings screen to this app. The overload with no argument
		// leaves it out and opens the general list, which serves as the fallback.
		intent.data = Uri.fromParts("package", packageName, null)
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
		return intent
	}

	private fun requestOverlayPermission(): Intent {
		val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
		return intent
	}

	private fun forResult(intent: Intent): Intent {
		// Clears only NEW_TASK and CLEAR_TASK and keeps every other flag. For example, flags
		// NEW_TASK|CLEAR_TASK become 0. The same Intent is changed in place and returned.
		intent.flags = intent.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).inv()
		return intent
	}

	fun requestAccessPermission(context: Context?) {
		try{
			Toast.makeText(TranslateApp.application, R.string.request_access_permission_toast, Toast.LENGTH_LONG).show()
			context?.startActivity(requestAccessPermission())
		} catch (e: Exception) {
			Toast.makeText(TranslateApp.application, R.string.open_access_permission_failed, Toast.LENGTH_LONG).show()
			Log.w("translateApp", "PermissionHelper requestAccessPermission context Exception 1", e)
		}
	}

	/**
	 * While the hint flag is false, accessibility settings and the guide activity start together.
	 * startActivities stacks them in array order, so the guide at index 1 ends up in front. Once
	 * the flag is true, settings opens directly for a result. Any exception shows the failure
	 * toast.
	 */
	fun requestAccessPermission(activity: Activity) {
		try{
		    val hasShownAccessPermissionHint = SharedPreferenceUtils.getBooleanValue(SharedPreferenceUtils.HAS_SHOWN_ACCESS_PERMISSION_HINT, false)
		    Logger.d("是否显示访问权限提示====" + hasShownAccessPermissionHint)

		    if(hasShownAccessPermissionHint) {
			Toast.makeText(TranslateApp.application, R.string.request_access_permission_toast, Toast.LENGTH_LONG).show()
			activity.startActivityForResult(forResult(requestAccessPermission()), REQUEST_CODE_ACCESS_PERMISSION)
		    } else {
		    	val intent = Intent(activity, AccessPermissionGuideActivity::class.java)
		    	val intents = Array<Intent>(2, {i -> if(i == 0) requestAccessPermission() else intent})
		    	activity.startActivities(intents)
		    }
		} catch (e: Exception) {
			Toast.makeText(TranslateApp.application, R.string.open_access_permission_failed, Toast.LENGTH_LONG).show()
			Log.w("translateApp", "PermissionHelper requestAccessPermission context Exception 2", e)
		}
	}

	private fun requestAccessPermission(): Intent {
		val intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
		return intent
	}

	/**
	 * Starts the guide by its action string from the application context, which requires NEW_TASK.
	 * Nothing starts when both permissions are already granted.
	 */
	fun startPermissionGuideActivity() {
	    if(isAccessEnable.not() || canDrawOverlays(TranslateApp.application).not()) {
			val intent = Intent("language.translate.stylish.text.ACTION_PERMISSION_GUIDE")
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
			TranslateApp.application.startActivity(intent)
		}
	}

	/**
	 * Uses the same check but launches from the activity without NEW_TASK, so a result can come
	 * back under REQUEST_CODE_START_PERMISSION_ACTIVITY.
	 */
	fun startPermissionGuideActivityForResult(activity: Activity) {
	    if(isAccessEnable.not() || canDrawOverlays(TranslateApp.application).not()) {
	    	val intent = Intent("language.translate.stylish.text.ACTION_PERMISSION_GUIDE")
	    	activity.startActivityForResult(intent, REQUEST_CODE_START_PERMISSION_ACTIVITY)
	    }
	}


	/**
	 * Kept after the first successful lookup in isAlertWindowAllowed, so later checks skip
	 * getSystemService and getMethod.
	 */
	private var mAppOpsService: Any? = null
	private var mCheckOpMethod: Method? = null

	/**
	 * Defaults to true, so a missing service, a reflection failure or any exception counts as
	 * allowed. The checkOp signature it looks up is (int, int, String).
	 */
	private fun isAlertWindowAllowed(): Boolean {
		var result = true
		try {
			if (mAppOpsService != null && mCheckOpMethod != null) {
				result = invokeCheckOp(mCheckOpMethod!!, mAppOpsService!!)
			} else {
				val service = TranslateApp.application.getSystemService(Context.APP_OPS_SERVICE)
				if (service != null) {
					mAppOpsService = service
					val aClass = service.javaClass
					val classs = arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!, String::class.java)
					val method = aClass.getMethod("checkOp", *classs)
					if (method != null) {
						mCheckOpMethod = method
						result = invokeCheckOp(mCheckOpMethod!!, mAppOpsService!!)
					}
				}
			}
		} catch (ex : Exception) {
			Log.e("PermissionHelper", "isAlertWindowAllowed exception", ex)
		}
		return result
	}

	/**
	 * A mode of 0 gives true and any other integer gives false. A null return or an exception
	 * keeps the default true.
	 */
	private fun invokeCheckOp(method: Method, appOpsService: Any): Boolean {
		var result = true
		try {
			// op 24 is the system alert window operation; a non-zero mode means not allowed
			val args = arrayOf<Any>(24, Binder.getCallingUid(), "language.translate.stylish.text")
			val rst = method.invoke(appOpsService, *args)
			if (rst != null && (rst as Int) != 0) {
				result = false
			}
		} catch (e: Exception) {
			Log.i("PermissionHelper", "invokeCheckOp exception ", e)
		}

		return result
	}
}
