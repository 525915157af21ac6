/*
 * Guides the user through granting the permissions the app needs, and reports the outcome to its
 * caller as an activity result. The finish button is enabled only when both the overlay and access
 * checks in PermissionHelper pass. That state is rechecked on every resume and whenever the string
 * event alreadyOpenPermission arrives on the EventBus. Tapping finish opens a tip dialog whose
 * confirm button ends the activity with RESULT_OK, and back ends it with RESULT_CANCELED.
 */
package com.garmedor.translate

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.Button

import com.gyf.barlibrary.ImmersionBar
import com.garmedor.translate.helper.PermissionHelper
import com.garmedor.translate.view.DialogTipMessage
import com.garmedor.translate.view.PermissionView
import com.orhanobut.logger.Logger

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PermissionGuideActivity : AppCompatActivity() {
    private var mPermissionView: PermissionView? = null
    private var mFinishBtn: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.permission_guide_activity)

        // Paired with unregister in onDestroy; without that unregister, the bus would keep a
        // reference to the destroyed activity.
        EventBus.getDefault().register(this)

        ImmersionBar.with(this).transparentBar().statusBarDarkFont(true).init()
        mPermissionView = findViewById<View>(R.id.container) as PermissionView
        mFinishBtn = findViewById<View>(R.id.finish_btn) as Button

        mFinishBtn!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                val dialog = DialogTipMessage(this@PermissionGuideActivity)
                // Only the dialog's confirm button sets a result; closing the dialog any other way
                // leaves the activity open.
                dialog.showDialog(this@PermissionGuideActivity)
                dialog.setClickMyKnowButtonListener(object : DialogTipMessage.OnClickMyKnowButtonListener {
                    override fun onClickMyKnowButton() {
                        setResultCode(Activity.RESULT_OK)
                    }
                })
            }
        })
    }

    /**
     * Receives every String posted to the default bus on the main thread, and any message other
     * than alreadyOpenPermission is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setUpdateFinishBtnEnable(message: String) {
        if (message.equals("alreadyOpenPermission")) {
            Logger.d("设置按钮可用; " + "收到消息：" + message)
            updateFinishBtnEnable()
            updatePermissionStateIcon(PermissionHelper.ALL_PERMISSION)
        }
    }

    override fun onResume() {
        // Rechecking here picks up permissions granted while the activity was paused.
        super.onResume()
        updateFinishBtnEnable()
        updatePermissionStateIcon(PermissionHelper.ALL_PERMISSION)
    }

    override fun onBackPressed() {
        // Does not call super, so back always finishes through setResultCode with RESULT_CANCELED.
        setResultCode(Activity.RESULT_CANCELED)
    }

    private fun updatePermissionStateIcon(requestCode: Int) {
        if (mPermissionView != null) {
            mPermissionView!!.updatePermissionStateIcon(requestCode)
        }
    }

    private fun updateFinishBtnEnable() {
        if (mFinishBtn != null) {
            mFinishBtn!!.setEnabled(PermissionHelper.canDrawOverlays(this) && PermissionHelper.isAccessEnable())
        }
    }

    internal fun setResultCode(resultCode: Int) {
        // Replaces the activity's intent with an empty Intent, so the caller receives no extras.
        intent = Intent()
        setResult(resultCode, intent)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }
}
