/*
 * Polls the overlay permission immediately and then every two seconds, and reacts only when a
 * permission seen as granted is later revoked. On revocation it posts a CloseBallEvent on EventBus
 * and switches the float ball off through FloatBallHelper. Each check and its reaction run on the
 * main thread.
 */
package app.overlay

import android.content.Context
import android.util.Log

import app.permission.PermissionHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import com.garmedor.translate.floatball.FloatBallHelper

import event.CloseBallEvent

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus

class OverlayMonitor(private val context: Context) {

    companion object {
        /**
         * Held in the companion, so the last seen state is shared by every monitor instance.
         */
        private var wasOverlayAllowed = false
    }

    fun start() {
        Observable.interval(0, 2, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val isPermissionAllowed = PermissionHelper.canDrawOverlays(context)
                // A first grant only records the state; nothing is posted or closed.
                if (!wasOverlayAllowed && isPermissionAllowed) {
                    wasOverlayAllowed = true
                } else if (wasOverlayAllowed && !isPermissionAllowed) {
                    Log.e("CanDrawOverlaysMonitor", "monitor: close ball")
                    EventBus.getDefault().post(CloseBallEvent())
                    FloatBallHelper.handleFloatBallSwitch(context, false, false)
                    wasOverlayAllowed = false
                }
            }
    }
}
