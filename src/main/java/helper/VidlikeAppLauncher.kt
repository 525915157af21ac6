/*
 * openApp starts the app through its package's launch intent and falls back to openDownloadPage,
 * which tries the store app first and then the web store page.
 */
package helper

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/** Opens the promoted video-downloader app, or its store page when it is not installed. */
object VidlikeAppLauncher {
    const val packageName = "videodownloader.video.download.vidlike"

    fun openApp(activity: Activity) {
        // The launch intent is null when the package isn't installed or has no launcher entry.
        val intent = activity.packageManager.getLaunchIntentForPackage(packageName)
        if (intent != null) activity.startActivity(intent) else openDownloadPage(activity)
    }

    fun openDownloadPage(activity: Activity) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            // Without a store app the market link has no handler; if nothing can open this link
            // either, the exception reaches the caller.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }
}
