/*
 * Guides the user through allowing overlay drawing and the text recognition service, and returns a
 * result to its caller. The finish button is enabled only when both are in place. That state is
 * rechecked on every resume and whenever EventBus delivers the message alreadyOpenPermission.
 * Tapping finish shows a tip dialog, and only its confirm callback ends the screen with RESULT_OK;
 * back ends it with RESULT_CANCELED.
 */
package com.garmedor.translate.feature.userguide

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.garmedor.translate.view.PermissionView
import com.garmedor.translate.view.DialogTipMessage
import language.translate.stylish.text.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.permission.PermissionHelper

class PermissionGuideActivity : AppCompatActivity() {

    private var mPermissionView: PermissionView? = null
    private var mFinishBtn: Button? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.permission_guide_activity)
        // Registered here and unregistered in onDestroy, so setUpdateFinishBtnEnable receives
        // posts only while the activity exists.
        EventBus.getDefault().register(this)
        mPermissionView = findViewById<View>(R.id.container) as PermissionView
        mFinishBtn = findViewById<View>(R.id.finish_btn) as Button
        mFinishBtn!!.setOnClickListener {
            val tipDialog = DialogTipMessage(this)
            tipDialog.showDialog(this)
            tipDialog.setClickMyKnowButtonListener(object : DialogTipMessage.OnClickMyKnowButtonListener {
                override fun onClickMyKnowButton() {
                    setResultCode(RESULT_OK)
                }

            })
        }

    }

    /**
     * The same empty Intent replaces the activity's own intent and is sent as the result data,
     * then the activity finishes.
     */
    private fun setResultCode(resultCode: Int) {
        val intent = Intent()
        setIntent(intent)
        setResult(resultCode, intent)
        finish()
    }

    override fun onBackPressed() {
        setResultCode(RESULT_CANCELED)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Recomputing here picks up permission changes made while the activity was in the background.
     */
    override fun onResume() {
        super.onResume()
        updateFinishBtnEnable()
        // update permission state icon
        updatePermissionStateIcon(PermissionHelper.noneCode)

    }

    private fun updateFinishBtnEnable() {
        mFinishBtn?.isEnabled = PermissionHelper.canDrawOverlays(this)
                && PermissionHelper.isTextRecognizeServiceRunning()
    }

    private fun updatePermissionStateIcon(type: Int) {
        mPermissionView?.refreshState(type)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setUpdateFinishBtnEnable(message: String) {
        if (message == "alreadyOpenPermission") {
            updateFinishBtnEnable()
            updatePermissionStateIcon(PermissionHelper.noneCode)
        }
    }
}
