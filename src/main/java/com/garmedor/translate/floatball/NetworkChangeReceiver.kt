/*
 * Turns each connectivity broadcast into one availability flag, computed from
 * NetworkHelper.noNetwork, and passes it to whichever listeners were set.
 */
package com.garmedor.translate.floatball

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.garmedor.translate.helper.NetworkHelper

/**
 * Connectivity receiver (register with NetworkHelper.intentFilter); tells its listener whether a
 * network is available. Both listener shapes of its callers are served.
 */
class NetworkChangeReceiver : BroadcastReceiver() {
    private var onNetWorkChangedListener: OnNetWorkChangedListener? = null
    private var networkListener: NetworkListener? = null

    /**
     * Each overload fills its own slot, so one listener of each shape can be set at once; setting
     * the same shape again replaces the earlier listener.
     */
    fun setOnNetWorkChangedListener(listener: OnNetWorkChangedListener) {
        onNetWorkChangedListener = listener
    }

    fun setOnNetWorkChangedListener(listener: NetworkListener) {
        networkListener = listener
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Both listeners, when set, get the same value; with none set the broadcast is ignored.
        val isAvailable = !NetworkHelper.noNetwork(context)
        onNetWorkChangedListener?.update(isAvailable)
        networkListener?.onNetWorkChanged(isAvailable)
    }

    interface OnNetWorkChangedListener {
        fun update(isAvailable: Boolean)
    }

    interface NetworkListener {
        fun onNetWorkChanged(isNetWorkAvailable: Boolean)
    }
}
