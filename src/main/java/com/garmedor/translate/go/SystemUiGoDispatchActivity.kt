/*
 * Routes a launch from a notification or system UI entry to one outcome, deciding everything in
 * onCreate from intent extras and stored preferences. dispatchEvent checks in a fixed order: a
 * first launch shows a welcome dialog, then an unseen user guide or a long click opens
 * MMainActivity, then a missing overlay permission shows a repair dialog, and otherwise the float
 * ball is switched. Every branch ends in finish(), either directly or through a dialog's dismiss
 * listener, so the activity never outlives its dialog.
 */
package com.garmedor.translate.go

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import app.permission.PermissionHelper
import app.popup.LanguagePrefs
import com.garmedor.translate.feature.main.MMainActivity
import com.garmedor.translate.floatball.FloatBallHelper
import com.garmedor.translate.utils.AppUtils
import language.translate.stylish.text.R

class SystemUiGoDispatchActivity : Activity() {

    /**
     * Extra keys and values shared with whoever builds the launching intent; INTENT_FROM carries
     * INTENT_FROM_NOTIFY or INTENT_FROM_SYSTEMUI, and AUTO_CREATE_SHORTCUT is passed on to
     * MMainActivity.
     */
    companion object {
        val SHORTCUT_INFO_ID = "translate_shortcut"
        val IS_OPENED = "isOpened"
        val IS_LONG_CLICKED = "isLongClicked"
        val INTENT_FROM = "intent_from"
        val INTENT_FROM_NOTIFY = 1
        val INTENT_FROM_SYSTEMUI = 2
        val CLICK_NOTIFY_ACTION = "language.translate.stylish.text.click_notify"
        val AUTO_CREATE_SHORTCUT = "auto_create_shortcut"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dispatchEvent()
    }

    private fun dispatchEvent() {
        val intent = getIntent()
        if (intent == null) {
            finish()
            return
        }
        val isOpened = intent.getBooleanExtra(IS_OPENED, LanguagePrefs.get(LanguagePrefs.keyIsOpened, false))
        val isLongClicked = intent.getBooleanExtra(IS_LONG_CLICKED, false)
        // A missing INTENT_FROM extra counts as a system UI launch, so the first-open branch
        // cancels the notification rather than sending the broadcast.
        val intentFrom = intent.getIntExtra(INTENT_FROM, INTENT_FROM_SYSTEMUI)

        //如果是第一次点击，弹出Dialog选择框
        if (!isOpened) {
            AppUtils.log("SystemUiGoActivity===notOpened")
            // The stored preference is the default of the intent extra, so only the first launch
            // comes here.
            LanguagePrefs.set(LanguagePrefs.keyIsOpened, true)
            firstOpen()
            //如果是点击通知栏跳转的, 就发送广播
            if (intentFrom == INTENT_FROM_NOTIFY) {
                val broadIntent = Intent()
                broadIntent.setAction(CLICK_NOTIFY_ACTION)
                sendBroadcast(broadIntent)
            } else if (intentFrom == INTENT_FROM_SYSTEMUI) {
                GoNotifyHelper.cancleNotify(getApplicationContext())
            }
            // Returns without finish(); the dialog's dismiss listener closes the activity once the
            // user leaves it.
            return
        }

        //如果长按了选择框跳转进来、或者没有显示中心界面,就跳转到中心应用
        val hasShowUserGuide = LanguagePrefs.get(LanguagePrefs.keyHasShownUserGuide, false)
        // Checked before the long click, so until the guide has been shown every launch past the
        // first goes straight to MMainActivity.
        if (!hasShowUserGuide) {
            AppUtils.log("SystemUiGoActivity===notShowUserGuide")
            startActivity(Intent(this, MMainActivity::class.java))
            finish()
            return
        }
        if (isLongClicked) {
            AppUtils.log("SystemUiGoActivity===isLongClicked")
            startActivity(Intent(this, MMainActivity::class.java))
            finish()
            return
        }

        //没有浮窗权限时需要给用户提示
        val canDrawOverlays = PermissionHelper.canDrawOverlays(this)
        // Only reached when the guide has been shown and the entry was a plain click.
        if (!canDrawOverlays) {
            AppUtils.log("SystemUiGoActivity===notDrawOverlays")
            notDrawOverlays()
            return
        }

        AppUtils.log("SystemUiGoActivity===handleFloatBallSwitch")
        //根据上一次LoveFloatBall的显示情况来设置
        controlFloatBallShow()
    }

    //第一次点击选择框显示AlertDialog
    private fun firstOpen() {
        val contentView = LayoutInflater.from(this).inflate(R.layout.custom_dialog_checkbox_layout, null)
        val checkbox = contentView.findViewById<View>(R.id.checkbox) as CheckBox
        checkbox.setText(R.string.systemui_go_dialog_create_shortcut)
        val normalDialog = AlertDialog.Builder(this)
        normalDialog.setView(contentView)
        normalDialog.setTitle(R.string.systemui_go_dialog_title)
        normalDialog.setMessage(R.string.systemui_go_dialog_first_open_message)
        // The positive button only dismisses; the negative button opens MMainActivity with the
        // checkbox state under AUTO_CREATE_SHORTCUT, and either way the dismiss listener then
        // finishes this activity.
        normalDialog.setPositiveButton(R.string.systemui_go_dialog_cancle) { dialog, which -> }
        normalDialog.setNegativeButton(R.string.systemui_go_dialog_start_use) { dialog, which ->
            val intent = Intent(this@SystemUiGoDispatchActivity, MMainActivity::class.java)
            intent.putExtra(AUTO_CREATE_SHORTCUT, checkbox.isChecked())
            startActivity(intent)
        }
        normalDialog.setOnDismissListener { finish() }
        normalDialog.show()
    }

    //如果没有绘制浮窗权限,弹出AlertDialog提示修复
    private fun notDrawOverlays() {
        val normalDialog = AlertDialog.Builder(this)
        normalDialog.setTitle(R.string.systemui_go_dialog_title)
        normalDialog.setMessage(R.string.systemui_go_dialog_not_drawoverlays_message)
        normalDialog.setPositiveButton(R.string.systemui_go_dialog_cancle) { dialog, which -> }
        // Repair just opens MMainActivity; the dismiss listener below still finishes this activity
        // whichever button is pressed.
        normalDialog.setNegativeButton(R.string.systemui_go_dialog_start_repair) { dialog, which -> startActivity(Intent(this@SystemUiGoDispatchActivity, MMainActivity::class.java)) }
        normalDialog.setOnDismissListener { finish() }
        normalDialog.show()
    }

    //点击打开即是切换LoveFloatBall的显示情况
    private fun controlFloatBallShow() {
        // Passes the negation of FloatBallHelper.mIsShown, so each plain click requests the
        // reverse of the last recorded state; finish follows at once because no UI of its own is
        // needed.
        FloatBallHelper.handleFloatBallSwitch(this, !FloatBallHelper.mIsShown, false)
        finish()
    }
}
