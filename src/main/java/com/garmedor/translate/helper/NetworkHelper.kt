/*
 * Checks whether the device has an available network and shows a dialog that offers to open the
 * Wi-Fi settings. The dialog is kept in one shared field, so calls made while it is visible do
 * nothing, and its dismiss listener clears that field. The settings screen is launched from the
 * application object rather than from the caller's context.
 */
package com.garmedor.translate.helper

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import android.provider.Settings
import android.view.WindowManager
import com.garmedor.translate.utils.AppUtils
import language.translate.stylish.text.R
import com.garmedor.translate.TranslateApp

object NetworkHelper {
    private var mDialog: Dialog? = null

    /**
     * Each read builds a new filter holding only the connectivity-change action.
     */
    val intentFilter: IntentFilter
        get() {
            val intentFilter = IntentFilter()
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
            return intentFilter
        }

    fun showNetworkRequestDialog(context: Context) {
        // If a dialog is already showing, return so that only one appears at a time. If a dialog
        // is kept but hidden, it is dismissed and dropped before a new one is built.
        if (mDialog != null) {
            if (mDialog!!.isShowing) {
                return
            }
            mDialog!!.dismiss()
            mDialog = null
        }
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.no_network)
        builder.setMessage(R.string.need_network)
        builder.setNegativeButton(
                android.R.string.cancel
        ) { dialog, _ -> dialog.dismiss() }
        builder.setPositiveButton(R.string.request_network) { dialog, _ ->
            requestNetwork()
            dialog.dismiss()
        }
        mDialog = builder.create()
        // Clearing the field on dismiss lets the next call build a fresh dialog.
        mDialog!!.setOnDismissListener { mDialog = null }
        val dialogWindow = mDialog!!.window
        val winLayoutParams = dialogWindow!!.attributes
        // System-level window type so the dialog can be shown outside of an activity
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            winLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            if (AppUtils.isAndroidAboveN()) {
                winLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE
            } else {
                winLayoutParams.type = WindowManager.LayoutParams.TYPE_TOAST
            }
        }
        dialogWindow.attributes = winLayoutParams
        mDialog!!.show()
    }

    private fun requestNetwork() {
        val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
        // This flag is needed because the activity is started from the application context, not
        // from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        TranslateApp.application.startActivity(intent)
    }

    fun noNetwork(context: Context): Boolean {
        val cm = context
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = cm.activeNetworkInfo
        // A null active network counts the same as an unavailable one, so the method returns true.
        val isNetWorkAvailable = info != null && info.isAvailable
        return !isNetWorkAvailable
    }
}
