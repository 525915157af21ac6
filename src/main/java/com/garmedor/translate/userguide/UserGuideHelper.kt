/*
 * Static helpers for the guide flow. One starts the guide through an implicit action intent with
 * request code 4 and an is_from_launcher extra. One ends it by setting a result and finishing the
 * activity. One sets a one-way preference flag.
 */
package com.garmedor.translate.userguide

import android.app.Activity
import android.content.Intent
import com.garmedor.translate.SharedPreferenceUtils

class UserGuideHelper {
    companion object {
        val IS_FROM_LAUNCHER_KEY = "is_from_launcher"
        val REQUEST_CODE_START_USER_GUIDE_ACTIVITY = 4

        fun startUserGuideActivityForResult(activity: Activity, isFromLauncher: Boolean) {
            var intent: Intent = Intent("language.translate.stylish.text.ACTION_USER_GUIDE")
            intent.putExtra(IS_FROM_LAUNCHER_KEY, isFromLauncher)
            activity.startActivityForResult(intent, REQUEST_CODE_START_USER_GUIDE_ACTIVITY)
        }

        /**
         * The result intent carries no extras, so callers can tell outcomes apart only by code:
         * RESULT_OK from the finish listener, RESULT_FIRST_USER from an unhandled back press.
         */
        fun handleActivityResult(activity: Activity, resultCode: Int) {
            var intent: Intent = Intent()
            activity.setResult(resultCode, intent)
            activity.finish()
        }

        /**
         * The flag only moves from false to true; the write is skipped when it is already set.
         */
        fun updateHasSeenUserguideVideoFlag() {
            var hasSeenUserGuideVideo: Boolean = SharedPreferenceUtils.getBooleanValue(SharedPreferenceUtils.HAS_SEEN_USERGUIDE_VIDEO_KEY, false)
            if (!hasSeenUserGuideVideo) {
                SharedPreferenceUtils.putBooleanValue(SharedPreferenceUtils.HAS_SEEN_USERGUIDE_VIDEO_KEY, true)
            }

        }
    }
}
