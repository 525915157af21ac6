/*
 * Reads the device model and a user agent, using the http.agent property and falling back to the
 * WebView default when it is null.
 */
package util

import android.content.Context
import android.os.Build
import android.webkit.WebSettings

object DeviceInfo {
    fun getModel(): String? = Build.MODEL

    fun getSystemUA(context: Context): String =
        System.getProperty("http.agent") ?: WebSettings.getDefaultUserAgent(context)
}
