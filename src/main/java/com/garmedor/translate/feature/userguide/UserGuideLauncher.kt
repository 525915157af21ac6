/*
 * Opens the user guide screen by an implicit intent action and awaits a result under request code
 * 4. It also lets the guide's views close their activity with a result code and mark the guide as
 * seen.
 */
package com.garmedor.translate.feature.userguide

import android.app.Activity
import android.content.Intent
import app.popup.LanguagePrefs

class UserGuideLauncher {
    companion object {
        const val requestCode = 4
        fun getRequestCode() = requestCode
        fun finishWithResult(context: Activity, result: Int) {
            // An empty Intent keeps the data handed to the caller's onActivityResult non-null.
            context.setResult(result, Intent())
            context.finish()
        }

        fun markFromLauncher() {
            if (!LanguagePrefs.getBoolean(LanguagePrefs.keyHasSeenUserguideVideo,false))
            LanguagePrefs.setBoolean(LanguagePrefs.keyHasSeenUserguideVideo,true)
        }

        private const val fromLauncherKey = "is_from_launcher"

        fun launch(activity: Activity, fromLauncher: Boolean) {
            val intent = Intent("language.translate.stylish.text.ACTION_USER_GUIDE")
            intent.putExtra(fromLauncherKey, fromLauncher)
            activity.startActivityForResult(intent, requestCode)
        }
    }


}
