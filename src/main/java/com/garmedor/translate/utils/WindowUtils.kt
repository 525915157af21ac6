/*
 * Shows a full-screen menu as a system overlay window and reacts to taps on its entries.
 * showWindow inflates the menu, wires its entries to this object's onClick and adds it to the
 * WindowManager only while isShown is false; hideWindow removes it and clears the flag. Each click
 * first hides the menu and then toggles whole-screen translation for the current package, opens
 * MMainActivity, or switches the floating ball off. The translate toggle updates FloatBallHelper,
 * queues an overlay draw or clear message and posts an EventBus event.
 */
package com.garmedor.translate.utils

import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.WindowManager.LayoutParams
import android.widget.TextView
import com.garmedor.translate.utils.AppUtils
import language.translate.stylish.text.R
import com.garmedor.translate.TranslateApp
import com.garmedor.translate.data.ViewNodeInfoSet
import com.garmedor.translate.feature.main.MMainActivity
import event.GenericEvent
import com.garmedor.translate.floatball.FloatBallHelper
import com.garmedor.translate.floatball.FloatBallMenuService
import app.permission.OverlayViewHelper
import com.orhanobut.logger.Logger
import org.greenrobot.eventbus.EventBus

class WindowUtils : View.OnClickListener {

    private var mContext: Context? = null
    private var tv_trans: TextView? = null
    /**
     * 悬浮窗 view
     */
    private var meneView: View? = null
    private var mWindowManager: WindowManager? = null

    /**
     * Guards against adding the same menu view twice and against removing it when it is not
     * attached.
     */
    private var isShown: Boolean? = false //默认false

    /**
     * hideWindow runs before the id is checked, so a tap on any wired view, including the rl_bg
     * background that has no branch below, closes the menu.
     */
    override fun onClick(v: View?) {
        hideWindow()
        when(v?.id){
            R.id.ll_trans ->{
                val packageName = ViewNodeInfoSet.instance.currentPackageName
                // The new state is the inverse of the current global flag, so each tap flips it.
                val newValue = !FloatBallHelper.isAllTranslateOn
                Logger.d("newValue=====$newValue;包名===$packageName")
                // Turning translation on is skipped for packages that AppUtils.notNeedTranslate
                // reports; turning it off always goes through.
                if (newValue && AppUtils.notNeedTranslate(packageName)) {//默认是进行翻译操作，如果当前APP不需要翻译就不执行翻译
                    Logger.d("55555555555")
                } else {
                    Logger.d("其他的APP需要进行翻译")
                    val savePkg = if (newValue) packageName else ""
                    FloatBallHelper.updateAllTranslateOnValue(newValue, savePkg)
                    if (newValue) {
                        Logger.d("下面是每隔200毫秒开始执行一次")
                        // Handler() binds to the calling thread's looper, which is the main thread
                        // inside a click callback. The whole-screen draw is requested 200 ms
                        // later, while clearing is requested at once.
                        val handler = Handler()
                        handler.postDelayed(
                            {
                                OverlayViewHelper.getInstance()!!.sendDelayedMessage(
                                    OverlayViewHelper.msgDrawWhole,
                                    0
                                )
                            }, 200
                        )
                    } else {
                        OverlayViewHelper.getInstance()!!.sendDelayedMessage(
                            OverlayViewHelper.msgClearViews,
                            0
                        )
                    }
                    // 发送广播通知点击事件
                    EventBus.getDefault().post(GenericEvent(1, newValue))
                }
            }
            R.id.ll_setting ->{
                Logger.d("点击菜单中的设置按钮了")
                // 移出浮窗
                OverlayViewHelper.getInstance()!!.sendDelayedMessage(
                    OverlayViewHelper.msgClearViews,
                    0
                )
                // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a context that is not
                // an Activity.
                val i = Intent(mContext, MMainActivity::class.java)
                i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                mContext?.startActivity(i)
            }
            R.id.ll_center ->{
                //"拖动悬浮球到屏幕中心来隐藏他"点击后跳转到主页面
                val i = Intent(mContext, MMainActivity::class.java)
                // Unlike the settings entry, this passes BALL_ACTION = 2 to MMainActivity and
                // leaves the overlay views in place.
                i.putExtra(FloatBallMenuService.BALL_ACTION, 2)
                i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                mContext?.startActivity(i)
            }
            // mContext is set here because the listeners are wired only in setUpView, which
            // showWindow calls after storing the context.
            R.id.ll_close ->{
                //关闭悬浮球功能
                FloatBallHelper.handleFloatBallSwitch(mContext!!, false, true)
            }
        }
    }

    /**
     * mContext is replaced on every call, even when the menu is already shown and nothing else
     * happens.
     */
    fun showWindow(context: Context) {
        mContext = context
        if (!this.isShown!!) {
            // 获取WindowManager
            setUpView(context)
            mWindowManager =
                TranslateApp.getApplication().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // 设置LayoutParams相关参数
            val mParams = LayoutParams(
                LayoutParams.TYPE_SYSTEM_ERROR, 8,
                PixelFormat.TRANSPARENT
            )
            mParams.type = LayoutParams.TYPE_SYSTEM_ERROR
            mParams.format = PixelFormat.RGBA_8888
            mParams.flags =
                mParams.flags or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE

            mParams.width = LayoutParams.MATCH_PARENT
            mParams.height = LayoutParams.MATCH_PARENT
            mParams.gravity = Gravity.CENTER_VERTICAL or Gravity.CENTER_HORIZONTAL
            // The final window type depends on the API level: TYPE_APPLICATION_OVERLAY from
            // Android O, TYPE_PHONE when AppUtils.isAndroidAboveN() is true, otherwise TYPE_TOAST.
            // This replaces the type set earlier.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY
            } else if (AppUtils.isAndroidAboveN()) {
                mParams.type = LayoutParams.TYPE_PHONE
            } else {
                mParams.type = LayoutParams.TYPE_TOAST
            }
            // This replaces the flags set above. The window takes no focus, sends touches outside
            // its bounds to the windows behind it, and is laid out against the full screen.
            mParams.flags = (LayoutParams.FLAG_HARDWARE_ACCELERATED
                    or LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    or LayoutParams.FLAG_NOT_TOUCH_MODAL
                    or LayoutParams.FLAG_NOT_FOCUSABLE)
            mParams.windowAnimations = android.R.style.Animation_Dialog
            mWindowManager?.addView(meneView, mParams)
            this.isShown = true
        }


    }

    fun hideWindow() {
        if (this.isShown!! && meneView != null) {
            mWindowManager!!.removeView(meneView)
            this.isShown = false
        }
    }

    /**
     * A new view is inflated on each show with a null parent, so its window parameters come only
     * from showWindow.
     */
    private fun setUpView(context: Context) {
        meneView = LayoutInflater.from(context).inflate(R.layout.layout_menu, null)
        meneView?.findViewById<View>(R.id.ll_close)?.setOnClickListener(this)
        tv_trans = meneView?.findViewById(R.id.tv_trans)
        meneView?.findViewById<View>(R.id.ll_trans)?.setOnClickListener(this)
        meneView?.findViewById<View>(R.id.ll_setting)?.setOnClickListener(this)
        meneView?.findViewById<View>(R.id.ll_center)?.setOnClickListener(this)
        meneView?.findViewById<View>(R.id.rl_bg)?.setOnClickListener(this)

        // The label is chosen from the global translate flag at the moment the menu is shown and
        // is not updated while the menu stays open.
        if (FloatBallHelper.isAllTranslateOn) {
            tv_trans?.text = context.getString(R.string.access_permission_hint_off)
        } else {
            tv_trans?.text = context.getString(R.string.text_global_trans)
        }
    }
}
