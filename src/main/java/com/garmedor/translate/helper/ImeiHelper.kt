/*
 * Reads the device ID through TelephonyManager and caches its encrypted form. getImei returns an
 * empty string when the lookup throws. getEncryptImei encrypts once and then reuses the cached
 * value.
 */
package com.garmedor.translate.helper

import android.content.Context
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log

import com.garmedor.translate.TranslateApp

class ImeiHelper {

    companion object {
        /**
         * An empty value means not yet computed, so an empty encryption result repeats the work on
         * each call.
         */
        private var mEncryptImei = ""

        fun getImei(): String {
            var imei = ""
            try {
                val telephonyManager = TranslateApp.application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                imei = telephonyManager.deviceId
            } catch (e: Exception) {
                Log.e("translateApp", "ImeiHelper Exception", e)
            }

            return imei
        }

        fun getEncryptImei(): String {
            if (TextUtils.isEmpty(mEncryptImei)) {
                mEncryptImei = EncryptHelper.encryptImei(getImei())
            }

            return mEncryptImei
        }
    }
}
