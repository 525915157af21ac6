/*
 * Identifies the device maker and two Xiaomi models from Build values read once at companion
 * initialisation, comparing them case-insensitively.
 */
package app.popup

import android.os.Build
import android.text.TextUtils
import com.garmedor.translatelib.LogHelper

class PhoneTypeUtils {

    companion object {
        private val manufacturer = Build.MANUFACTURER//手机厂商
        private val model = Build.MODEL//手机型号

        fun isXiaomiPhone(): Boolean {
            // An empty manufacturer gives false rather than a comparison.
            return if (TextUtils.isEmpty(manufacturer))
                false
            else manufacturer.equals("Xiaomi", ignoreCase = true)
        }

        fun isTecnoPhone(): Boolean {
            // Logs the manufacturer on every call.
            LogHelper.log("translateApp", "PhoneTypeUtils manufacturer = $manufacturer")
            return if (TextUtils.isEmpty(manufacturer)) false
            else manufacturer.equals("TECNO", ignoreCase = true)
        }


        fun isRedmiNote4X(): Boolean {
            // The model only counts if the manufacturer is Xiaomi, so another maker's identically
            // named model returns false.
            return if (!isXiaomiPhone() || TextUtils.isEmpty(model)) false else model.equals("Redmi Note 4X", ignoreCase = true)
        }

        fun isRedmi3S(): Boolean {
            return if (!isXiaomiPhone() || TextUtils.isEmpty(model)) false else model.equals("Redmi 3S", ignoreCase = true)
        }
    }

}
