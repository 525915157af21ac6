package d2

import android.app.Activity
import android.webkit.JavascriptInterface

/**
 * The app's page bridge, exposed to pages as `news`: a page may close its screen.
 */
class NewsJsInterface(private val activity: Activity) : JsInterface {

    @JavascriptInterface
    fun close() {
        activity.runOnUiThread { activity.finish() }
    }
}
