package com.garmedor.translate.go

import android.app.NotificationManager
import android.content.Context

/**
 * The system-UI entry's notification: its id, and cancelling it once the entry has been opened.
 */
object GoNotifyHelper {
    const val notifyId = 2562

    fun cancleNotify(context: Context) {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(notifyId)
    }
}
