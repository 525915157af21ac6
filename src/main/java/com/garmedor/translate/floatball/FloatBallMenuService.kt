/*
 * Service whose only job is to keep the float-ball menu overlay on screen while it runs and to
 * remove it when it is destroyed.
 */
package com.garmedor.translate.floatball

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.garmedor.translate.utils.WindowUtils

/** Shows the float-ball menu overlay (WindowUtils) on each start. */
class FloatBallMenuService : Service() {
    private val windowUtils = WindowUtils()

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        windowUtils.showWindow(this)
        // The system does not restart this service after killing it, so the overlay does not come
        // back on its own.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        windowUtils.hideWindow()
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        const val BALL_ACTION = "ball_action"
    }
}
