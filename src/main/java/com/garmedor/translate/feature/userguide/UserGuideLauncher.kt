package com.garmedor.translate.feature.userguide

import android.app.Activity
import android.content.Intent
import app.popup.LanguagePrefs

class UserGuideLauncher {
    companion object {
        private const val requestCode = 4
        fun getRequestCode() = requestCode
        fun finishWithResult(context: Activity, result: Int) {
            context.setResult(result, Intent())
            context.finish()
        }

        fun markFromLauncher() {
            if (!LanguagePrefs.getBoolean2(LanguagePrefs.getKeyHasSeenUserguideVideo(),false))
            LanguagePrefs.setBoolean(LanguagePrefs.getKeyHasSeenUserguideVideo(),true)
        }

        private const val fromLauncherKey = "is_from_launcher"
    }


}
