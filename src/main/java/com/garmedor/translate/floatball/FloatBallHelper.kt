/*
 * Manages a floating translate ball drawn as a system overlay window, and runs every add, remove
 * and state change through one Handler so they happen in order on the thread that created the
 * helper. Companion calls send work to FloatBallService as startService intents. The service's
 * helper instance then posts messages, and each message's what code picks the handler branch that
 * runs. After the ball is added, delayed messages move it from active to inactive and then to
 * sleep; touches, network changes and loss of permission cancel those timers and post a fresh
 * state update. The shown flag, open reason and position are stored in LanguagePrefs so init can
 * restore the ball on the next start.
 */
package com.garmedor.translate.floatball

import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.garmedor.translate.utils.AppUtils
import language.translate.stylish.text.R
import app.popup.LanguagePrefs
import com.garmedor.translate.TranslateApp
import app.analytics.AnalyticsSwitch
import app.analytics.DataAnalysisHelper
import com.garmedor.translate.helper.FloatBallStateHelper
import com.garmedor.translate.helper.NetworkHelper
import app.permission.OverlayViewHelper
import app.permission.PermissionHelper
import com.garmedor.translate.service.TextRecognizeService
import com.orhanobut.logger.Logger

/**
 * Each instance owns at most one ball view, one hint bubble and one network receiver at a time,
 * and FloatBallService.mFloatBallHelper holds the instance that the companion methods reach.
 */
class FloatBallHelper(private val mContext: Context) {
    private val mWindowManager: WindowManager = AppUtils.windowManager
    private var mFloatBallView: FloatBallView? = null
    /**
     * Created on the first add, registered while the ball is shown, and set back to null when the
     * ball is removed.
     */
    private var mConnectivityChangeReceiver: NetworkChangeReceiver? = null
    //长按移动的提示气泡
    private var mBubbleHintView: View? = null
    /**
     * Handler() with no Looper argument binds to the looper of the creating thread, so every
     * branch and every window change runs on that thread; arg1 carries the reason code for add and
     * state-update messages.
     */
    private val mHandler = object:Handler(){
        override fun handleMessage(msg: Message) {
            msg.apply{
               when(this.what){
                   FLOATBALL_ACTION_ADD -> {
                       performAddFloatBallView(this.arg1)
                   }
                   FLOATBALL_ACTION_REMOVE -> {
                       performRemoveFloatBallView()
                   }
                   FLOATBALL_ACTION_UPDATE_STATE -> {
                       updateFloatBallState(mFloatBallView, this.arg1)
                   }
                   // The inactive timer has fired. Sleep is scheduled only when global translate
                   // is off and the long-press hint has already been shown, so the ball stays
                   // awake while the hint is pending or full-screen translate is running.
                   FLOATBALL_ACTION_UPDATE_STATE_INTO_INACTIVE -> {
                        mFloatBallView?.updateFloatBallState(FloatBallStateHelper.FLOATBALL_STATE_INACTIVE)
                        if (!isAllTranslateOn && LanguagePrefs.get(LanguagePrefs.keyHasShownHoldToMove, false)){
                            startIntoSleepDelayTask(FloatBallStateHelper.FLOATBALL_TRANSFORM_DURATION_TIME)
                        }
                   }
                   // Cancelling the inactive message before sleeping means only one of the two
                   // timers can still be pending afterwards.
                   FLOATBALL_ACTION_UPDATE_STATE_INTO_SLEEP -> {
                       Logger.d("开始休眠了=============")
                        removeIntoInActiveTask()
                        updateToSleepState()
                   }
                   ACTION_REMOVE_BUBBLE_HINT_VIEW -> performRemoveBubbleHintView()
                   FLOATBALL_ACTION_REMOVE_FOR_CLIPBOAED_NOACTION -> removeFloatBallForClipboardNoActionAtOnce()
                   FLOATBALL_UPDATE_FOR_CONFIGURATION -> updateForConfiguration()
               }
            }

        }
    }

    /**
     * These values double as Handler what codes. The var entries have private setters, so only the
     * companion itself can change them.
     */
    companion object {
        val FLOATBALL_ACTION_ADD = 0
        var FLOATBALL_ACTION_REMOVE = 1
            private set
        var FLOATBALL_ACTION_UPDATE_STATE = 2
            private set
        var FLOATBALL_ACTION_UPDATE_STATE_INTO_INACTIVE = 3
            private set
        var FLOATBALL_ACTION_REMOVE_FOR_CLIPBOAED_NOACTION = 4
            private set
        var FLOATBALL_ACTION_UPDATE_STATE_INTO_SLEEP = 5
            private set
        var FLOATBALL_UPDATE_FOR_CONFIGURATION = 7
            private set
        var ACTION_REMOVE_BUBBLE_HINT_VIEW = 8
            private set
        var openNetWork = 100
            private set
        var OPEN_FLOATBALL_TYPE = "open_floatball_type"
            private set
        var CLOSE_FLOATBALL = -1
            private set
        private val OPEN_FLOATBALL_TYPE_MANUAL = 0
        var OPEN_FLOATBALL_TYPE_CLIPBOARD = 1
            private set
        var FLOATBALL_ACTION_TYPE_KEY = "floatball_action_type"
            private set
        /**
         * The shown flag is stored as an int, where 0 means shown and 1 means hidden; a missing
         * key reads as hidden.
         */
        private const val FLOAT_BALL_IS_SHOWN_KEY = "float_ball_is_shown"
        private const val FLOATBALL_IS_SHOWN_TRUE = 0
        private const val FLOATBALL_IS_SHOWN_FALSE = 1
        /**
         * In-memory copy of the stored flag. It becomes true only after the view is actually
         * added, and updateIsShownToFalse clears it.
         */
        var mIsShown: Boolean = false //是否已经显示

        var isAllTranslateOn = false //全局翻译开启关闭状态

        /**
         * Never touches the view directly: it packs the action and open reason into an intent for
         * FloatBallService. Any exception from startService is only logged, so the caller gets no
         * failure signal.
         */
        fun handleFloatBallView(context: Context, actionType: Int, openFloatBallType: Int) {
            try {
                val intent = Intent(context, FloatBallService::class.java)
                val data = Bundle()
                data.putInt(FLOATBALL_ACTION_TYPE_KEY, actionType)
                data.putInt(OPEN_FLOATBALL_TYPE, openFloatBallType)
                intent.putExtras(data)
                context.startService(intent)
            } catch (e: Exception) {
                AppUtils.log("startFloatBallService exception: $e")
            }
        }


        /**
         * Restores the ball only if it was shown last time and both the accessibility and overlay
         * permissions still hold; otherwise it clears the stored flag so the ball reads as off.
         */
        fun init() {
            mIsShown = (LanguagePrefs.get(FLOAT_BALL_IS_SHOWN_KEY, FLOATBALL_IS_SHOWN_FALSE) == FLOATBALL_IS_SHOWN_TRUE)
            Logger.d("得到mIsShown的值====$mIsShown")
            if (mIsShown) {
                // 需要辅助功能权限和悬浮窗权限
                if(PermissionHelper.isAccessEnable() && PermissionHelper.canDrawOverlays(TranslateApp.getApplication())){
                    handleFloatBallView(TranslateApp.getApplication(), FLOATBALL_ACTION_ADD, OPEN_FLOATBALL_TYPE_MANUAL)
                }else {
                    updateIsShownToFalse()
                }

            }

        }


        /**
         * Returns false when no service helper exists or the ball is hidden; otherwise it asks the
         * live helper whether its current state allows translating.
         */
        fun canTranslate(): Boolean {
            return if (FloatBallService.mFloatBallHelper == null || !mIsShown) {
                false
            } else FloatBallService.mFloatBallHelper?.isInTranslateableState() ?: false
        }

        /**
         * Does nothing when the switch already matches mIsShown, which avoids sending duplicate
         * add or remove intents; analytics is logged only for manual toggles, not for auto-open.
         */
        fun handleFloatBallSwitch(context: Context, checked: Boolean, mTranslateBallAutoOpen: Boolean) {
            if (checked != mIsShown) {
                handleFloatBallView(context, if (checked) FLOATBALL_ACTION_ADD else FLOATBALL_ACTION_REMOVE, OPEN_FLOATBALL_TYPE_MANUAL)
                if(!mTranslateBallAutoOpen){
                    DataAnalysisHelper.logTransBallSwitchChange(AnalyticsSwitch.EventKeys.translateBallSwitchManualOperation,checked)
                }
            }
        }

        /**
         * The icon refresh comes first. Turning global translate off also posts a state update, so
         * the inactive and sleep timers can start again.
         */
        fun updateAllTranslateOnValue(newValue: Boolean, packageName: String) {
            updateAllTranslateOnValuePart(newValue,packageName)
            FloatBallService.mFloatBallHelper?.updateFloatBallViewIcon()
            if (!newValue){
                FloatBallService.updateState(FLOATBALL_ACTION_UPDATE_STATE, FloatBallStateHelper.UPDATE_FLOATBALL_STATE_FROM_HALT_ALL_TRANSLATE)
            }
        }

        private fun updateAllTranslateOnValuePart(newValue: Boolean, packageName: String){
            isAllTranslateOn = newValue
            TextRecognizeService.mLastAllTranslatePackage = packageName
        }

        /**
         * Clears global translate and posts a permission-change update, which makes
         * updateFloatBallState check accessibility again.
         */
        fun handleAccessServiceDisConnected() {
            updateAllTranslateOnValuePart(false,"")
            FloatBallService.mFloatBallHelper?.dispatchUpdateFloatBallViewState(FLOATBALL_ACTION_UPDATE_STATE, FloatBallStateHelper.UPDATE_FLOATBALL_STATE_FROM_PERMISSION_CHANGE)
        }

        /**
         * Also writes CLOSE_FLOATBALL as the open type, so needCloseFloatBall reads false after
         * this.
         */
        fun updateIsShownToFalse() {
            mIsShown = false
            Logger.d("设置mIsShown的值为false:$mIsShown")
            LanguagePrefs.set(FLOAT_BALL_IS_SHOWN_KEY, FLOATBALL_IS_SHOWN_FALSE)
            LanguagePrefs.set(OPEN_FLOATBALL_TYPE, CLOSE_FLOATBALL)
        }

        /**
         * Half the screen height minus the status bar; for example, a 2400 px screen with an 80 px
         * status bar gives 1120.
         */
        private fun getDefaultPositionY(): Int {
            return AppUtils.screenHeight * 1 / 2 - AppUtils.statusBarHeight
        }




        /**
         * Returns the saved y when the screen height is unchanged, or scales it to the new height,
         * with a floor of 60 px in both cases.
         */
        fun getInitialParamsY(): Int {
            val lastPositionY = LanguagePrefs.get(
                    LanguagePrefs.keyPositionY, -1)
            val lastScreenHeight = LanguagePrefs.get(
                    LanguagePrefs.keyScreenHeight, AppUtils.screenHeight)
            // A stored y of 500 saved at height 2000 and now shown at 2400 takes the else branch:
            // 500*2400/2000 = 600. A missing y (-1) falls back to the default position.
            return if (lastPositionY <= 0 || (lastScreenHeight == AppUtils.screenHeight)) {
                Math.max(60, LanguagePrefs.get(
                        LanguagePrefs.keyPositionY, getDefaultPositionY()))
            } else Math.max(60,
                    translateY(lastPositionY, lastScreenHeight, AppUtils.screenHeight))
        }

        /** Word-art input (float translate) switch. */
        private var enabled = false
        fun isEnabled() = enabled
        fun setEnabled(enable: Boolean) {
            enabled = enable
        }

        fun refreshHint() {
            FloatBallService.mFloatBallHelper?.updateFloatBallViewIcon()
        }

        /**
         * Linear rescale using integer division, so fractions are truncated; oldScreenHeight must
         * not be zero.
         */
        fun translateY(oldY: Int, oldScreenHeight: Int, newScreenHeight: Int): Int {
            return oldY * newScreenHeight / oldScreenHeight
        }

    }

    /**
     * Builds the view, sets its params and adds the window, then shows the hint once and does the
     * state bookkeeping. A ball opened from the clipboard also schedules its own automatic
     * removal.
     */
    private fun performAddFloatBallView(actionReason: Int) {
        mFloatBallView = FloatBallView(mContext, createFloatBallViewOnTouchListener())
        val params = createFloatBallViewLayoutParams()
        mFloatBallView!!.layoutParams = params
        AppUtils.addView(mFloatBallView!!, params)
        val hasShowHoldToMoveHint = LanguagePrefs.get(LanguagePrefs.keyHasShownHoldToMove, false)
        if (!hasShowHoldToMoveHint) {
            addLongPressToMoveHintView()
        }
        handleFloatBallViewAdded(actionReason)
        if (actionReason == OPEN_FLOATBALL_TYPE_CLIPBOARD) {
            removeFloatBallForClipboardNoActionDelay()
        }
    }


    /**
     * Full-screen overlay params with the same type and flags as the ball. Not focusable, so the
     * app underneath keeps keyboard focus; not touch-modal, so touches outside the window pass
     * through.
     */
    fun createMenuParams() : WindowManager.LayoutParams{
        val params = WindowManager.LayoutParams()
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        params.gravity = Gravity.CENTER
        // TYPE_APPLICATION_OVERLAY is required for overlays from Android O onward; older versions
        // use TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // android 版本8.0以上
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
        }
        params.format = PixelFormat.RGBA_8888
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE // 不能抢占聚焦点
        params.flags = (params.flags or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL // 点击窗口外的区域通过Dispatch事件
                or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN // 布局在整个屏幕内
                or WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED) // 硬件加速
        return params
    }
    /**
     * START|TOP gravity makes x and y absolute pixel offsets. x comes from the saved position and
     * y from getInitialParamsY.
     */
    private fun createFloatBallViewLayoutParams(): WindowManager.LayoutParams {
        val params = WindowManager.LayoutParams()
        params.x = LanguagePrefs.get(LanguagePrefs.keyPositionX, 0)
        params.y = getInitialParamsY()
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.START or Gravity.TOP
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // android 版本8.0以上
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
        }
        params.format = PixelFormat.RGBA_8888
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE // 不能抢占聚焦点
        params.flags = (params.flags or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL // 点击窗口外的区域通过Dispatch事件
                or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN // 布局在整个屏幕内
                or WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED) // 硬件加速
        return params
    }

    private fun createFloatBallViewOnTouchListener(): FloatBallView.FloatBallViewOnTouchListener {
        return object : FloatBallView.FloatBallViewOnTouchListener{
            override fun handleTouchEvent(touchType: Int) {
                // Touches are ignored in the clipboard and sleep states, so they cannot cancel the
                // clipboard auto-removal or wake the ball through this path.
                if (mFloatBallView != null && mFloatBallView?.getFloatBallState() == FloatBallStateHelper.FLOATBALL_STATE_CLIPBOARD) return
                if (mFloatBallView != null && mFloatBallView?.getFloatBallState() == FloatBallStateHelper.FLOATBALL_STATE_SLEEP) return
                when (touchType) {
                    // Touch-down cancels both timers, and updateFloatBallState does not restart
                    // the inactive timer for a touch-down reason, so the ball stays active while
                    // held; touch-up posts an update that restarts the timer.
                    MotionEvent.ACTION_DOWN -> {
                        removeIntoInActiveTask()
                        removeIntoSleepTask()
                        dispatchUpdateFloatBallViewState(FLOATBALL_ACTION_UPDATE_STATE, FloatBallStateHelper.UPDATE_FLOATBALL_STATE_FROM_FLOATBALL_TOUCHDOWN)
                    }
                    MotionEvent.ACTION_UP -> {
                        dispatchUpdateFloatBallViewState(FLOATBALL_ACTION_UPDATE_STATE, FloatBallStateHelper.UPDATE_FLOATBALL_STATE_FROM_FLOATBALL_TOUCHUP)
                    }
                }
            }
        }
    }

    /**
     * Stores the shown flag and the open reason first, so needCloseFloatBall can later tell
     * whether the clipboard opened the ball.
     */
    private fun handleFloatBallViewAdded(actionReason: Int) {
        if (mFloatBallView != null) {
            LanguagePrefs.set(FLOAT_BALL_IS_SHOWN_KEY, FLOATBALL_IS_SHOWN_TRUE)
            LanguagePrefs.set(OPEN_FLOATBALL_TYPE, actionReason)
            registerNetWorkReceiver()
            if (actionReason == OPEN_FLOATBALL_TYPE_CLIPBOARD) {
                dispatchUpdateFloatBallViewState(FLOATBALL_ACTION_UPDATE_STATE, FloatBallStateHelper.UPDATE_FLOATBALL_STATE_FROM_CLIPBOARD)
            } else {
                dispatchUpdateFloatBallViewState(FLOATBALL_ACTION_UPDATE_STATE, FloatBallStateHelper.UPDATE_FLOATBALL_STATE_FROM_INIT)
            }
            mIsShown = true
            Logger.d("设置mIsShown的值为true:$mIsShown")
            // Tells local listeners that the shown state has changed.
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("language.translate.stylish.text.Nofication_StatusChange_ACTION"))

        }
    }

    /**
     * Removes the window first and then resets state. Removing the hint bubble runs even when
     * there is no ball view.
     */
    private fun performRemoveFloatBallView() {
        if (mFloatBallView != null) {
            mWindowManager.removeView(mFloatBallView)
            handleFloatBallViewRemoved()
            OverlayViewHelper.getInstance()
                    ?.sendDelayedMessage(
                        OverlayViewHelper.msgRemoveLoading, 0)
        }
        performRemoveBubbleHintView()
    }

    private fun performRemoveBubbleHintView(){
        // Removes the bubble only when it is attached and visible. Afterwards the hint is marked
        // as seen, which stops it showing again and lets the ball go to sleep.
        if (mBubbleHintView != null && mBubbleHintView?.isShown == true) {
            mWindowManager.removeView(mBubbleHintView)
            DataAnalysisHelper.logUserGuideEvent(AnalyticsSwitch.EventKeys.longclickToMoveHintDismiss)
            mBubbleHintView = null
            LanguagePrefs.set(LanguagePrefs.keyHasShownHoldToMove, true)
        }
    }

    /**
     * Clears global translate, persists the hidden state, notifies listeners and drops the
     * receiver; the view is set to null last, so later handler messages find no view.
     */
    private fun handleFloatBallViewRemoved() {
        isAllTranslateOn = false
        TextRecognizeService.mLastAllTranslatePackage = ""
        updateIsShownToFalse()
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("language.translate.stylish.text.Nofication_StatusChange_ACTION"))
        unRegisterNetWorkListener()
        mFloatBallView!!.clear()
        mFloatBallView = null
    }

    fun dispatchAddRemoveFloatBallView(actionType: Int, actionReason: Int) {
        sendMessage(actionType, actionReason)
    }

    /**
     * Cancels both timers and any pending message of the same type, so a burst of updates
     * collapses into the latest reason.
     */
    fun dispatchUpdateFloatBallViewState(actionType: Int, actionReason: Int){
        removeIntoInActiveTask()
        removeIntoSleepTask()
        mHandler.removeMessages(actionType)
        sendMessage(actionType, actionReason)
    }

    /**
     * Posts an empty message with the given code, so arg1 is 0.
     */
    fun removeBubbleHint(action: Int){
        mHandler.sendEmptyMessage(action)
    }

    /**
     * Replaces any pending inactive message, so only one inactive timer is pending at a time.
     */
    private fun startIntoInActiveDelayTask(delayedTime : Long) {
        removeIntoInActiveTask()
        mHandler.sendMessageDelayed(mHandler.obtainMessage(FLOATBALL_ACTION_UPDATE_STATE_INTO_INACTIVE), delayedTime)
    }

    private fun  removeIntoInActiveTask(){
        mHandler.removeMessages(FLOATBALL_ACTION_UPDATE_STATE_INTO_INACTIVE)
    }

    /**
     * Cancels both timers before posting, so only the sleep timer stays pending.
     */
    private fun startIntoSleepDelayTask(delayedTime : Long) {
        removeIntoInActiveTask()
        removeIntoSleepTask()
        mHandler.sendMessageDelayed(mHandler.obtainMessage(FLOATBALL_ACTION_UPDATE_STATE_INTO_SLEEP), delayedTime)
    }

    private fun removeIntoSleepTask(){
        mHandler.removeMessages(FLOATBALL_ACTION_UPDATE_STATE_INTO_SLEEP)
    }

    /**
     * Chooses a state in priority order: the clipboard reason first, then missing accessibility,
     * then no network, and otherwise active. A sleeping view is first restored to its normal
     * layout before the new state is applied.
     */
    private fun updateFloatBallState(floatBallView: FloatBallView?, actionReason: Int) {
        floatBallView?.let{
            var floatBallState = it.getFloatBallState()
            if (floatBallState == FloatBallStateHelper.FLOATBALL_STATE_SLEEP) {
                restoreFromSleepState();
            }
            if ((actionReason == FloatBallStateHelper.UPDATE_FLOATBALL_STATE_FROM_CLIPBOARD)) {
                floatBallState = FloatBallStateHelper.FLOATBALL_STATE_CLIPBOARD
            } else if (!PermissionHelper.isAccessEnable()) {
                floatBallState = FloatBallStateHelper.FLOATBALL_STATE_NO_PERMISSION
                var overlayViewHelper = OverlayViewHelper.getInstance()
                // When accessibility is missing, the overlay views are cleared at once with zero
                // delay.
                overlayViewHelper!!.sendDelayedMessage(OverlayViewHelper.msgClearViews, 0)
            } else if (NetworkHelper.noNetwork(mContext)) {
                floatBallState = FloatBallStateHelper.FLOATBALL_STATE_NO_NETWORK
            } else {
                floatBallState = FloatBallStateHelper.FLOATBALL_STATE_ACTIVE
            }
            it.updateFloatBallState(floatBallState)
            // An active state starts the inactive timer unless the reason is touch-down; the
            // clipboard state re-arms the automatic-removal timer instead.
            if ((floatBallState == FloatBallStateHelper.FLOATBALL_STATE_ACTIVE) && actionReason != FloatBallStateHelper.UPDATE_FLOATBALL_STATE_FROM_FLOATBALL_TOUCHDOWN) {
                startIntoInActiveDelayTask(FloatBallStateHelper.FLOATBALL_TRANSFORM_DURATION_TIME)
            } else if (floatBallState == FloatBallStateHelper.FLOATBALL_STATE_CLIPBOARD) {
                removeFloatBallForClipboardNoActionDelay();
            }

        }
    }

    fun updateFloatBallViewIcon(){
        mFloatBallView?.updateFloatBallStateView()
    }

    /**
     * Cancels the pending add, remove, update, timer and clipboard messages before removing the
     * view.
     */
    fun clear() {
        mHandler.removeMessages(FLOATBALL_ACTION_ADD)
        mHandler.removeMessages(FLOATBALL_ACTION_REMOVE)
        mHandler.removeMessages(FLOATBALL_ACTION_UPDATE_STATE)
        mHandler.removeMessages(FLOATBALL_ACTION_UPDATE_STATE_INTO_INACTIVE)
        mHandler.removeMessages(FLOATBALL_ACTION_UPDATE_STATE_INTO_SLEEP)
        mHandler.removeMessages(FLOATBALL_ACTION_REMOVE_FOR_CLIPBOAED_NOACTION)
        if (mFloatBallView != null) {
            performRemoveFloatBallView()
        }
    }


    private fun sendMessage(msgWhat: Int, arg1: Int) {
        val msg = mHandler.obtainMessage(msgWhat)
        msg.arg1 = arg1
        mHandler.sendMessage(msg)
    }

    /**
     * Returns false with no view, with no network or permission, or when inactive while the
     * network is down right now; every other state counts as translatable.
     */
    private fun isInTranslateableState(): Boolean {
        var result = false
        if (mFloatBallView != null) {
            val floatBallState = mFloatBallView?.getFloatBallState()
            if (floatBallState == FloatBallStateHelper.FLOATBALL_STATE_NO_NETWORK || floatBallState == FloatBallStateHelper.FLOATBALL_STATE_NO_PERMISSION) {
                result = false
            } else if (floatBallState == FloatBallStateHelper.FLOATBALL_STATE_INACTIVE && NetworkHelper.noNetwork(mContext)) {
                result = false
            } else {
                result = true
            }
        }
        return result
    }

    fun resetEditTranslateHelper() {
        mFloatBallView?.clearEditTextTranslateHelper();
    }

    /**
     * The receiver object is reused once created, and the registration call runs each time this
     * method is called.
     */
    private fun registerNetWorkReceiver() {
        if (mConnectivityChangeReceiver == null) {
            mConnectivityChangeReceiver = NetworkChangeReceiver()
            mConnectivityChangeReceiver?.setOnNetWorkChangedListener(object : NetworkChangeReceiver.OnNetWorkChangedListener{
                override fun update(isAvailable: Boolean) {
                    Logger.d("是否有网络====" + isAvailable)
                    dispatchUpdateFloatBallViewState(FLOATBALL_ACTION_UPDATE_STATE, FloatBallStateHelper.UPDATE_FLOATBALL_STATE_FROM_NETWORK_CHANGED)
                }
            })
        }
        TranslateApp.getApplication().registerReceiver(mConnectivityChangeReceiver, NetworkHelper.intentFilter)
    }

    private fun unRegisterNetWorkListener() {
        if (mConnectivityChangeReceiver != null) {
            TranslateApp.getApplication().unregisterReceiver(mConnectivityChangeReceiver)
            mConnectivityChangeReceiver = null
        }
    }


    /**
     * Places the bubble relative to the ball: x is fixed at 40dp and y sits 43.5dp above the
     * ball's y. FLAG_DIM_BEHIND with 0.6 darkens the screen behind the bubble.
     */
    private fun addLongPressToMoveHintView() {
        val mLayoutInflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With a null root, the attachToRoot argument has no effect, so the inflated view is
        // returned unattached.
        mBubbleHintView = mLayoutInflater.inflate(R.layout.popup_hint_layout, null, true)
        val param = createFloatBallViewLayoutParams()
        param.x = AppUtils.dip2px(40F)
        param.y = param.y - AppUtils.dip2px(43.5F)
        param.flags = param.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        param.dimAmount = 0.6f
        if (mBubbleHintView != null) {
            AppUtils.addView(mBubbleHintView!!, param)
        }

    }

    /**
     * Restarts the clipboard removal timer, so the ball waits one full transform duration from the
     * latest trigger.
     */
    private fun removeFloatBallForClipboardNoActionDelay() {
        mHandler.removeMessages(FLOATBALL_ACTION_REMOVE_FOR_CLIPBOAED_NOACTION)
        mHandler.sendMessageDelayed(mHandler.obtainMessage(FLOATBALL_ACTION_REMOVE_FOR_CLIPBOAED_NOACTION), FloatBallStateHelper.FLOATBALL_TRANSFORM_DURATION_TIME)
    }

    /**
     * If the clipboard opened the ball, asks the service to remove it. Otherwise a manual ball
     * still in the clipboard state goes back to a normal state.
     */
    fun removeFloatBallForClipboardNoActionAtOnce() {
        mHandler.removeMessages(FLOATBALL_ACTION_REMOVE_FOR_CLIPBOAED_NOACTION)
        if (needCloseFloatBall()) {
            handleFloatBallView(TranslateApp.getApplication(), FLOATBALL_ACTION_REMOVE, CLOSE_FLOATBALL)
        } else {
            if (mFloatBallView != null && mFloatBallView?.getFloatBallState() == FloatBallStateHelper.FLOATBALL_STATE_CLIPBOARD) {
                dispatchUpdateFloatBallViewState(FLOATBALL_ACTION_UPDATE_STATE, FloatBallStateHelper.UPDATE_FLOATBALL_STATE_FROM_CLIPBOARD_DISMISS)
            }
        }
    }

    private fun needCloseFloatBall(): Boolean {
        return LanguagePrefs.get(OPEN_FLOATBALL_TYPE, CLOSE_FLOATBALL) == OPEN_FLOATBALL_TYPE_CLIPBOARD
    }


    /**
     * Dropping the pending message of the same type first collapses repeated configuration changes
     * into one.
     */
    fun updateConfiguration(actionType: Int) {
        mHandler.removeMessages(actionType)
        val msg = mHandler.obtainMessage(actionType)
        mHandler.sendMessage(msg)
    }

    /**
     * A sleeping ball gets its edge-peek x and any other ball snaps to 0 or the screen width. y is
     * scaled by height/width, for example 400*2340/1080 = 866.
     */
    private fun updateForConfiguration() {
        if (mFloatBallView != null) {
            val params = mFloatBallView!!.getLayoutParams() as WindowManager.LayoutParams
            params.x = if (mFloatBallView != null && mFloatBallView?.getFloatBallState() == FloatBallStateHelper.FLOATBALL_STATE_SLEEP) getParamsXForSleetState(params.x) else getParamsXForNotSleetState(params.x)
            params.y = translateY(params.y, AppUtils.screenWidth, AppUtils.screenHeight)
            mWindowManager.updateViewLayout(mFloatBallView, params)
        }
    }

    fun updateFloatBallViewStateToNotNetWork() {
        sendMessage(FLOATBALL_ACTION_UPDATE_STATE, FloatBallStateHelper.UPDATE_FLOATBALL_STATE_FROM_NETWORK_CHANGED)
    }

    /**
     * Re-adds the ball through the service, with a manual open reason.
     */
    fun updateFloatBallViewStateHasNetWork() {
        handleFloatBallView(mContext, FLOATBALL_ACTION_ADD, OPEN_FLOATBALL_TYPE_MANUAL)
    }

    /**
     * FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen edge, so the sleeping ball can
     * sit partly off-screen.
     */
    private fun updateToSleepState() {
        if (mFloatBallView != null) {
            mFloatBallView?.updateFloatBallState(FloatBallStateHelper.FLOATBALL_STATE_SLEEP)
            val params = mFloatBallView!!.getLayoutParams() as WindowManager.LayoutParams
            params.flags = (params.flags or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            params.x = getParamsXForSleetState(params.x)
            mWindowManager.updateViewLayout(mFloatBallView, params)
        }
    }

    private fun restoreFromSleepState() {
        if (mFloatBallView != null) {
            mFloatBallView?.updateFloatBallState(FloatBallStateHelper.FLOATBALL_STATE_ACTIVE)
            val params = mFloatBallView!!.getLayoutParams() as WindowManager.LayoutParams
            // xor clears the flag only because it was set by updateToSleepState; this method is
            // called only when the view is in the sleep state.
            params.flags = (params.flags xor WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            params.x = getParamsXForNotSleetState(params.x)
            mWindowManager.updateViewLayout(mFloatBallView, params)
        }
    }

    /**
     * A ball on the right (x > 0) moves to the screen width minus FLOATBALL_X_MORE_DISTANCE, while
     * a ball on the left stays at 0.
     */
    private fun getParamsXForSleetState(paramsX: Int): Int {
        return if (paramsX > 0) AppUtils.screenWidth - FloatBallView.FLOATBALL_X_MORE_DISTANCE else 0
    }

    /**
     * Any positive x snaps to the full screen width, and any other value stays at 0.
     */
    private fun getParamsXForNotSleetState(paramsX: Int): Int {
        return if (paramsX > 0) AppUtils.screenWidth else 0
    }

}
