/*
 * Starts and updates the float ball through a single FloatBallHelper kept in the companion object,
 * so static callers reach it through updateState and updateConfiguration while the service lives.
 */
package com.garmedor.translate.floatball

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Holds the one float-ball controller. A start intent carries the action (extra
 * FLOATBALL_ACTION_TYPE_KEY) and the open type (extra OPEN_FLOATBALL_TYPE).
 */
class FloatBallService : Service() {

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A sticky restart hands in a null intent, which maps to -1 like a missing extra, so
        // nothing is dispatched.
        val actionType = intent?.getIntExtra(FloatBallHelper.FLOATBALL_ACTION_TYPE_KEY, -1) ?: -1
        if (actionType >= 0) {
            val helper = mFloatBallHelper ?: FloatBallHelper(this).also { mFloatBallHelper = it }
            helper.dispatchAddRemoveFloatBallView(actionType, intent!!.getIntExtra(FloatBallHelper.OPEN_FLOATBALL_TYPE, 0))
        }
        return START_STICKY
    }

    override fun onDestroy() {
        // Clearing and nulling the shared helper turns later updateState and updateConfiguration
        // calls into no-ops.
        mFloatBallHelper?.clear()
        mFloatBallHelper = null
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        var mFloatBallHelper: FloatBallHelper? = null

        fun updateState(actionType: Int, actionReason: Int) {
            mFloatBallHelper?.dispatchUpdateFloatBallViewState(actionType, actionReason)
        }

        fun updateConfiguration(actionType: Int) {
            mFloatBallHelper?.updateConfiguration(actionType)
        }
    }
}
