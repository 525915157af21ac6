/*
 * Holds the integer state codes for the float ball, codes that name what triggered a state update,
 * a transform duration, and the handler for taps on the ball. handleFloatBallClick acts on three
 * of the six states. No network opens a network dialog, and no permission opens the permission
 * guide. Clipboard starts the translate activity and then removes the clipboard float ball at
 * once. Any other state does nothing here.
 */
package com.garmedor.translate.helper

import android.content.Context

import com.garmedor.translate.clipboard.ClipBoardHelper
import com.garmedor.translate.floatball.FloatBallService
import app.permission.PermissionHelper

class FloatBallStateHelper {

    companion object {
        val FLOATBALL_STATE_NO_NETWORK = 0
        val FLOATBALL_STATE_ACTIVE = 1
        val FLOATBALL_STATE_INACTIVE = 2
        val FLOATBALL_STATE_NO_PERMISSION = 3
        val FLOATBALL_STATE_CLIPBOARD = 4
        val FLOATBALL_STATE_SLEEP = 5

        /**
         * These trigger codes reuse the values 0 to 5 of the state codes above, so a value read
         * from one set must not be compared against the other.
         */
        val UPDATE_FLOATBALL_STATE_FROM_INIT = 0
        val UPDATE_FLOATBALL_STATE_FROM_NETWORK_CHANGED = 1
        val UPDATE_FLOATBALL_STATE_FROM_FLOATBALL_TOUCHDOWN = 2
        val UPDATE_FLOATBALL_STATE_FROM_FLOATBALL_TOUCHUP = 3
        val UPDATE_FLOATBALL_STATE_FROM_PERMISSION_CHANGE = 4
        val UPDATE_FLOATBALL_STATE_FROM_CLIPBOARD = 5
        val UPDATE_FLOATBALL_STATE_FROM_CLIPBOARD_DISMISS = 6
        val UPDATE_FLOATBALL_STATE_FROM_SLEEP = 7
        val UPDATE_FLOATBALL_STATE_FROM_HALT_ALL_TRANSLATE = 8

        val FLOATBALL_TRANSFORM_DURATION_TIME: Long = 3000

        fun handleFloatBallClick(context: Context, state: Int) {
            when {
                state == FLOATBALL_STATE_NO_NETWORK -> NetworkHelper.showNetworkRequestDialog(context)
                state == FLOATBALL_STATE_NO_PERMISSION -> PermissionHelper.startPermissionGuideActivity()
                state == FLOATBALL_STATE_CLIPBOARD -> {
                    ClipBoardHelper.startTranslateActivity()
                    FloatBallService.mFloatBallHelper?.removeFloatBallForClipboardNoActionAtOnce()
                }
            }
        }
    }
}
