/*
 * Shows the accessibility and overlay permission rows, opens the matching permission request when
 * a row is tapped, and sets each row's enabled or disabled icon from PermissionHelper checks.
 * onFinishInflate must run first: it finds both rows, registers this view as their click listener
 * and sets their texts, and refreshState and onClick rely on it.
 */
package com.garmedor.translate.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.permission.PermissionHelper
import language.translate.stylish.text.R

/**
 * @description: view for permission request
 */

class PermissionView : LinearLayout, View.OnClickListener {

    private var accessItem: PermissionItemView? = null
    private var floatItem: PermissionItemView? = null
    /**
     * Context given to the constructor, passed to PermissionHelper for overlay checks and
     * permission requests.
     */
    private var mContext: Context? = null

    constructor(context: Context) : super(context) {
        mContext = context
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        mContext = context
    }

    /**
     * Maps a granted check to the enable drawable and anything else to the disable one.
     */
    private fun stateImageRes(granted: Boolean): Int = if (granted) R.drawable.state_enable else R.drawable.state_disable

    private fun refreshItems() {
        accessItem!!.setTexts(R.string.access_permission_title, R.string.access_permission_subtitle)
        floatItem!!.setTexts(R.string.float_permission_title, R.string.float_permission_subtitle)
    }

    /**
     * Refreshes only the row matching the code, both rows for noneCode, and nothing for any other
     * value.
     */
    fun refreshState(requestCode: Int) {
        when (requestCode) {
            PermissionHelper.accessibilityRequestCode -> {
                accessItem!!.setStateImage(stateImageRes(PermissionHelper.isTextRecognizeServiceRunning()))
            }
            PermissionHelper.overlayRequestCode -> {
                floatItem!!.setStateImage(stateImageRes(PermissionHelper.canDrawOverlays(mContext!!)))
            }
            PermissionHelper.noneCode -> {
                accessItem!!.setStateImage(stateImageRes(PermissionHelper.isTextRecognizeServiceRunning()))
                floatItem!!.setStateImage(stateImageRes(PermissionHelper.canDrawOverlays(mContext!!)))
            }
        }
    }

    /**
     * Both rows share this listener, so the clicked view's id picks which request to start; other
     * ids are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.access_permissionitem -> {
                PermissionHelper.requestAccessPermissionFromContext(mContext)
            }
            R.id.float_permissionitem -> {
                PermissionHelper.requestOverlayPermissionFromContext(mContext)
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        accessItem = findViewById<View>(R.id.access_permissionitem) as PermissionItemView
        accessItem!!.setOnClickListener(this)
        floatItem = findViewById<View>(R.id.float_permissionitem) as PermissionItemView
        floatItem!!.setOnClickListener(this)
        refreshItems()
    }
}
