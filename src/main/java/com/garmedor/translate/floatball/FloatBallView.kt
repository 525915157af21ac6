/*
 * Floating-ball overlay view that turns touch gestures into translation actions and draws the
 * ball's look for its current state. Each touch goes first to the outside listener, then to a
 * GestureDetector whose listener handles taps, double taps, long press, scroll and fling.
 * onTouchEvent calls the detector's onUp itself on release, because GestureDetector has no release
 * callback. While the ball is dragged, lookups of the view nodes under it are queued on
 * AnimationHandler, which sends found nodes to the overlay drawer or to the EditText translate
 * helper. The view must be attached through WindowManager, since the gesture code casts
 * layoutParams to WindowManager.LayoutParams.
 */
package com.garmedor.translate.floatball

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Handler
import android.os.Message
import android.os.Vibrator
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import com.garmedor.translate.utils.AppUtils
import language.translate.stylish.text.R
import app.popup.LanguagePrefs
import com.garmedor.translate.TranslateApp
import app.analytics.DataAnalysisHelper
import com.garmedor.translate.data.ViewNodeInfo
import com.garmedor.translate.data.ViewNodeInfoSet
import app.permission.EditTextTranslateHelper
import com.garmedor.translate.helper.FloatBallStateHelper
import com.garmedor.translate.helper.NetworkHelper
import app.permission.OverlayViewHelper
import java.util.HashSet

class FloatBallView(context: Context, private val mFloatBallViewOnTouchListener: FloatBallViewOnTouchListener) : FrameLayout(context) {
    /**
     * Created in init before initView runs; its listener reads the view's fields only when events
     * arrive.
     */
    private val detector: MyGestureDetector
    /**
     * Vibrates once for 100 ms (pattern wait 0, buzz 100, no repeat); it is posted through
     * MSG_SET_VIBRATOR after a long press.
     */
    private val longClickAndGrag: Runnable
    /**
     * Always this view once initView has run; it is the view handed to
     * WindowManager.updateViewLayout.
     */
    private var floatBallView: FloatBallView? = null
    /**
     * Half the screen width, computed once in init; release and sleep-icon code compare X
     * positions with it to choose the left or right edge.
     */
    private val centerX: Int
    /**
     * Snapshot of the saved position taken on touch down; a plain release moves the ball back
     * here.
     */
    private var positionX = 0
    private var positionY = 0
    private var img_ball: ImageView? = null
    private var state_iv: ImageView? = null
    /**
     * True from a long press until release; while set, every non-DOWN event moves the ball with
     * the finger.
     */
    private var isLongClick = false
    private var windowManager: WindowManager? = null
    private var mVibrator: Vibrator? = null
    private var animationHandler: Handler? = null
    private var mFloatBallState = FloatBallStateHelper.FLOATBALL_STATE_ACTIVE
    private var mEditTextTranslateHelper: EditTextTranslateHelper? = null
    /**
     * Bounds of the node found during a drag; while the ball's centre stays inside it, no new
     * lookup is queued.
     */
    private var mDetectedNodeRect: Rect? = null
    private var isNodeDetected = false

    private fun initView() {
        floatBallView = this
        animationHandler = AnimationHandler()
        inflate(context, R.layout.layout_ball, this)
        windowManager = AppUtils.windowManager
        mVibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        positionX = 0
        // Starts the ball halfway down the screen, above the status bar: screen height 2000 and
        // status bar 50 give 950.
        positionY = AppUtils.screenHeight * 1 / 2 - AppUtils.statusBarHeight
        img_ball = findViewById(R.id.img_ball)
        state_iv = findViewById(R.id.state_iv)
    }

    /**
     * orientation lives in the companion, so it is the last orientation seen by any instance. A
     * null config counts as a change and resets it to portrait. The service is told only while the
     * ball is shown.
     */
    protected override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        if (FloatBallHelper.mIsShown) {
            if (newConfig == null || newConfig.orientation != orientation) {
                orientation = newConfig?.orientation ?: Configuration.ORIENTATION_PORTRAIT
                FloatBallService.updateConfiguration(FloatBallHelper.FLOATBALL_UPDATE_FOR_CONFIGURATION)
            }
        }
    }

    /**
     * The listener sees the raw action before any gesture handling. On UP, onUp snaps the ball and
     * clears isLongClick before the follow-finger block runs, so that block does not undo the
     * snap.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val action = event.action
        mFloatBallViewOnTouchListener.handleTouchEvent(action)
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            detector.onUp(event)
        }
        if (action != MotionEvent.ACTION_DOWN) {
            if (isLongClick) {
                val params = floatBallView!!.layoutParams as WindowManager.LayoutParams
                // Puts the ball's left edge 25 dp left of the finger: rawX 500 at density 3 gives
                // x 425.
                params.x = event.rawX.toInt() - AppUtils.dip2px(25.0f)
                params.y = event.rawY.toInt() - AppUtils.statusBarHeight
                windowManager!!.updateViewLayout(floatBallView, params)
            }
        }
        return detector.onTouchEvent(event)
    }

    /**
     * Opens the menu service only with a network connection; otherwise it shows the network dialog
     * on the application context.
     */
    private fun onClick() {
        if (!NetworkHelper.noNetwork(context)) context.startService(Intent(
                context,
                FloatBallMenuService::class.java
        )) else NetworkHelper.showNetworkRequestDialog(TranslateApp.application)
    }

    /**
     * Does nothing while the service has no helper instance.
     */
    private fun restoreFromSleep() {
        FloatBallService.mFloatBallHelper
                ?.dispatchUpdateFloatBallViewState(FloatBallHelper.FLOATBALL_ACTION_UPDATE_STATE,
                        FloatBallStateHelper.UPDATE_FLOATBALL_STATE_FROM_SLEEP)
    }

    /**
     * Finds the view nodes at (x, y) for part translation. Only the first node the set's iterator
     * returns is handled. mDetectedNodeRect is kept from the first detection until onUp or
     * onScroll clears it.
     */
    private fun showRectForTranslate(x: Int, y: Int) {
        var infoSet: HashSet<ViewNodeInfo>? = null
        if (ViewNodeInfoSet.instance.getInfoSet(ViewNodeInfoSet.WALK_TREE_TYPE_FOR_PART_TRANSLATE, x, y).also { infoSet = it } != null) {
            var editNodeInfo: ViewNodeInfo? = null
            var needTranslate = false
            val it: MutableIterator<ViewNodeInfo> = infoSet!!.iterator()
            if (it.hasNext()) {
                val info = it.next()
                if (info.viewClassName == "android.widget.EditText") {
                    needTranslate = true
                    editNodeInfo = info
                }
                isNodeDetected = true
                if (mDetectedNodeRect == null) {
                    mDetectedNodeRect = info.rect
                }
                invokeTranslationView(info)
            }

            //EditText 节点不参与回收，先把这个 ViewNodeInfo 实例从 HashSet 中移除
            if (needTranslate && editNodeInfo != null) {
                infoSet!!.remove(editNodeInfo)
            }
            // Returns the rest of the set to the pool. The EditText node was taken out above, so
            // the translate helper can keep using it.
            ViewNodeInfoSet.recycleNodeInfoSet(infoSet!!)
        }
    }

    /**
     * Chooses the route by nodeInfo's class name, so nodeInfo must be non-null. Other views get a
     * single-node overlay drawn at once and are logged as part translation. EditText nodes go to a
     * helper created on first use and are logged with the send language.
     */
    private fun invokeTranslationView(node: ViewNodeInfo) {
        if (node.nodeInfo!!.className != "android.widget.EditText") {
            OverlayViewHelper.getInstance()!!
                    .sendDelayedMessageWithObj(OverlayViewHelper.msgDrawSingle, node,
                            0)
            DataAnalysisHelper.logPartTranslate(context, node.mPackageName,
                    LanguagePrefs.getLanguage())
        } else {
            if (mEditTextTranslateHelper == null) {
                mEditTextTranslateHelper = EditTextTranslateHelper()
            }
            //获取的是暂时发送的语言
            val sendLanguage: String = LanguagePrefs.getLanguageToSend()
            mEditTextTranslateHelper!!.handleEditTextTranslate(node, sendLanguage)
            DataAnalysisHelper.logInputTranslate(context, node.mPackageName, sendLanguage)
        }
    }

    /**
     * Resets the state value without redrawing the icon; callers must call
     * updateFloatBallStateView for the look to follow.
     */
    fun clear() {
        clearEditTextTranslateHelper()
        mFloatBallState = FloatBallStateHelper.FLOATBALL_STATE_ACTIVE
    }

    fun clearEditTextTranslateHelper() {
        if (mEditTextTranslateHelper != null) {
            mEditTextTranslateHelper!!.reset()
        }
    }

    /**
     * Redraws only when the state changes; setting the same value only logs.
     */
    fun updateFloatBallState(floatBallState: Int) {
        AppUtils.log("FloatBallHelper updateFloatBallState floatBallState = $floatBallState , oldState = $mFloatBallState")
        if (mFloatBallState != floatBallState) {
            mFloatBallState = floatBallState
            updateFloatBallStateView()
        }
    }

    fun getFloatBallState(): Int {
        return mFloatBallState
    }

    /**
     * Every state except sleep gets the circle background back, and sleep removes it. Inactive
     * without whole-app translation draws the normal icon at half alpha. Unknown states fall to
     * the last branch and look active. The sleep icon faces away from the edge: with width 1080,
     * centerX is 540, so a saved x of 1080 picks sleep_left.
     */
    fun updateFloatBallStateView() {
        if (mFloatBallState != FloatBallStateHelper.FLOATBALL_STATE_SLEEP) {
            updateFloatBallBg()
        }
        if (mFloatBallState == FloatBallStateHelper.FLOATBALL_STATE_NO_NETWORK) {
            updateBall(R.drawable.translate_icon_unable, 1.0f)
            updateStateView(R.drawable.translate_state_no_network_icon)
        } else if (mFloatBallState == FloatBallStateHelper.FLOATBALL_STATE_NO_PERMISSION) {
            updateBall(R.drawable.translate_icon_unable, 1.0f)
            updateStateView(R.drawable.translate_state_no_permission_icon)
        } else if (mFloatBallState == FloatBallStateHelper.FLOATBALL_STATE_INACTIVE) {
            if (FloatBallHelper.isAllTranslateOn) {
                updateBall(R.drawable.translate_icon_global, 1f)
            } else {
                updateBall(R.drawable.translate_icon_normal, 0.5f)
            }
            // -1 hides the badge.
            updateStateView(-1)
        } else if (mFloatBallState == FloatBallStateHelper.FLOATBALL_STATE_CLIPBOARD) {
            updateBall(R.drawable.translate_icon_clipboard, 1f)
            updateStateView(-1)
        } else if (mFloatBallState == FloatBallStateHelper.FLOATBALL_STATE_SLEEP) {
            if (img_ball != null) {
                img_ball!!.background = null
            }
            val floatBallPositionX: Int = LanguagePrefs.get(LanguagePrefs.keyPositionX, 0)
            updateBall(
                    if (floatBallPositionX > centerX) R.drawable.sleep_left else R.drawable.sleep_right,
                    1.0f
            )
            updateStateView(-1)
        } else {
            if (FloatBallHelper.isAllTranslateOn) {
                updateBall(R.drawable.translate_icon_global, 1f)
            } else {
                updateBall(R.drawable.translate_icon_normal, 1.0f)
            }
            updateStateView(-1)
        }
    }

    /**
     * 更新悬浮球背景
     */
    private fun updateFloatBallBg() {
        // Sets the background only when it is missing, so repeated calls reuse the current
        // drawable.
        if (img_ball?.background == null) {
            img_ball?.setBackgroundResource(R.drawable.translate_circle_bg)
        }
    }

    /**
     * 更新为移动态图标
     */
    private fun updateFloatBallImgIntoMoving() {
        // onScroll detects this look by comparing against translate_detecting, and by whether a
        // background is present.
        img_ball?.background = null
        img_ball?.setImageResource(R.drawable.translate_detecting)
    }

    private fun updateBall(resId: Int, alpha: Float) {
        img_ball?.setImageResource(resId)
        img_ball?.alpha = alpha
    }

    /**
     * Any negative id hides the badge; callers pass -1.
     */
    private fun updateStateView(resId: Int) {
        if (resId > -1) {
            state_iv?.visibility = VISIBLE
            state_iv?.setImageResource(resId)
        } else {
            state_iv?.visibility = GONE
        }
    }

    /**
     * Receives every raw MotionEvent action before gesture detection.
     */
    interface FloatBallViewOnTouchListener {
        fun handleTouchEvent(action: Int)
    }

    /**
     * Created in initView with no explicit Looper, so it runs on the thread that built the view.
     * The early return for excluded packages skips super.handleMessage.
     */
    inner class AnimationHandler : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == MSG_SET_TRANSLATE) {
                val packageName: String = ViewNodeInfoSet.instance.currentPackageName
                // Toggles whole-app translation. Turning it on for a package that
                // AppUtils.notNeedTranslate rejects is ignored, and turning it off stores an empty
                // package name.
                val translate =
                        !FloatBallHelper.isAllTranslateOn
                if (translate && AppUtils.notNeedTranslate(packageName)) {
                    return
                }
                val finalPackageName = if (translate) packageName else ""
                FloatBallHelper.updateAllTranslateOnValue(translate, finalPackageName)
                if (translate) {
                    DataAnalysisHelper.logWholeTranslate(
                            context, packageName,
                            LanguagePrefs.getLanguage()
                    )
                    OverlayViewHelper.getInstance()!!
                            .sendDelayedMessage(OverlayViewHelper.msgDrawWhole, 0)

                } else {
                    OverlayViewHelper.getInstance()!!
                            .sendDelayedMessage(OverlayViewHelper.msgClearViews, 0)

                }
            } else if (msg.what == MSG_SET_VIBRATOR) {
                post(longClickAndGrag)
            } else if (msg.what == MSG_DETECT_RECT) {
                // arg1 and arg2 carry the ball centre computed in onScroll.
                showRectForTranslate(msg.arg1, msg.arg2)
            }
            super.handleMessage(msg)
        }
    }

    /**
     * Keeps per-gesture flags. isDoubleTab is true between the down and the up of a double tap,
     * and while it is set onDown, onUp and onLongPress skip their position work.
     */
    inner class MyOnGestureListener : GestureDetector.SimpleOnGestureListener() {
        private var isDoubleTab = false
        private var lastX = 0
        private var lastY = 0
        private var isMove = false
        private var isFling = false
        override fun onDown(e: MotionEvent): Boolean {
            if (!isDoubleTab) {
                isDoubleTab = false
                // Outside follow-finger mode, takes the saved X and the initial Y so a release
                // after a plain drag returns the ball there.
                if (!isLongClick) {
                    positionX = LanguagePrefs.get(LanguagePrefs.keyPositionX, 0)
                    positionY = FloatBallHelper.getInitialParamsY()
                }
            }
            // Until the hold-to-move hint is marked shown, every touch down asks the helper to
            // remove the bubble hint.
            if (!LanguagePrefs.get(LanguagePrefs.keyHasShownHoldToMove, false)) {
                FloatBallService.mFloatBallHelper?.removeBubbleHint(FloatBallHelper.ACTION_REMOVE_BUBBLE_HINT_VIEW)
            }
            return true
        }

        /**
         * Called from onTouchEvent on UP or CANCEL. After a long press, the ball snaps to the edge
         * nearest the release point and its Y is clamped, then the position is saved. Otherwise it
         * returns to the snapshot from onDown with its state look restored, so a drag without a
         * long press never moves the ball for good.
         */
        fun onUp(e: MotionEvent): Boolean {
            if (!isDoubleTab) {
                val localLayoutParams: WindowManager.LayoutParams = floatBallView!!.layoutParams as WindowManager.LayoutParams
                if (isLongClick) {
                    localLayoutParams.x = if (e.rawX > centerX) AppUtils.screenWidth else 0
                    // Clamping example with ball height 150, status bar 50 and screen 2000: y
                    // below 125 becomes 125, and y above 1775 becomes 1775.
                    if ((localLayoutParams.y - floatBallView!!.height / 2 < AppUtils.statusBarHeight)) {
                        localLayoutParams.y = AppUtils.statusBarHeight + floatBallView!!.height / 2
                    }
                    if (localLayoutParams.y + floatBallView!!.height * 3 / 2 > AppUtils.screenHeight) {
                        localLayoutParams.y = AppUtils.screenHeight - floatBallView!!.height * 3 / 2
                    }
                    windowManager!!.updateViewLayout(floatBallView, localLayoutParams)
                    LanguagePrefs.savePosition(
                            localLayoutParams.x, localLayoutParams.y,
                            AppUtils.screenHeight
                    )
                } else {
                    isMove = false
                    if (mFloatBallState == FloatBallStateHelper.FLOATBALL_STATE_SLEEP) {
                        restoreFromSleep()
                    }
                    updateFloatBallStateView()
                    updateFloatBallBg()
                    // Uses the snapshot: a saved x of 1080 with centerX 540 puts the ball back at
                    // the right edge.
                    localLayoutParams.x = if (positionX > centerX) AppUtils.screenWidth else 0
                    localLayoutParams.y = positionY
                    windowManager!!.updateViewLayout(floatBallView, localLayoutParams)
                    isNodeDetected = false
                    mDetectedNodeRect = null
                }
                // Drops any lookup still queued, so no node is detected after the finger is up.
                animationHandler!!.removeMessages(MSG_DETECT_RECT)
                isLongClick = false
            }
            return true
        }

        /**
         * Ignored while whole-app translation is on. After a fling, a scroll is dropped when the
         * finger moves toward the edge of the half where the gesture began (distanceX is previous
         * minus current, so positive means leftward). Any other scroll clears isFling and moves
         * the ball.
         */
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            val localLayoutParams: WindowManager.LayoutParams = floatBallView!!.layoutParams as WindowManager.LayoutParams
            if (!FloatBallHelper.isAllTranslateOn) {
                if ((e1!!.rawX.toInt() >= centerX || distanceX <= 0 || !isFling)
                        && (e1.rawX.toInt() <= centerX || distanceX >= 0 || !isFling)) {
                    isFling = false
                    // Compares constant states with a fresh drawable so the detecting image is not
                    // set again on every move, unless the background has come back.
                    val isAlreadyMoving = img_ball?.drawable?.constantState ==
                            resources.getDrawable(R.drawable.translate_detecting, null).constantState
                    if (!isAlreadyMoving || img_ball?.background != null) {
                        updateFloatBallImgIntoMoving()
                    }
                    // Puts the ball's bottom-right at the finger, clamped to x 0 and the status
                    // bar: rawX 300 with width 150 gives 150, and rawX 100 gives 0.
                    localLayoutParams.x = (if (e2.rawX - floatBallView!!.width < 0) 0 else (e2.rawX - floatBallView!!.width).toInt())
                    localLayoutParams.y = (if (e2.rawY - floatBallView!!.height < AppUtils.statusBarHeight) AppUtils.statusBarHeight else (e2.rawY - floatBallView!!.height).toInt())
                    isMove = true
                    isLongClick = false
                    windowManager!!.updateViewLayout(floatBallView, localLayoutParams)
                    // This local centerX hides the field. Fixed dp offsets turn the window corner
                    // into a point inside the ball; 23.5 dp at density 2 adds 47 px.
                    var centerX = localLayoutParams.x + FLOATBALL_X_MORE_DISTANCE
                    var centerY = localLayoutParams.y + FLOATBALL_Y_MORE_DISTANCE
                    // Queues a lookup when nothing has been detected yet or the point has left the
                    // detected rect, and clears the overlay first when leaving it. Each move
                    // cancels the pending lookup and queues a new one 100 ms later, so only a
                    // pause of 100 ms triggers detection.
                    if (!isNodeDetected || mDetectedNodeRect != null &&
                            !ViewNodeInfoSet.containNodes(mDetectedNodeRect!!, centerX, centerY)
                    ) {
                        if (isNodeDetected) {
                            isNodeDetected = false
                            if (mDetectedNodeRect != null) {
                                mDetectedNodeRect = null
                            }
                            OverlayViewHelper.getInstance()!!
                                    .sendDelayedMessage(OverlayViewHelper.msgClearViews, 0)

                        }
                        animationHandler!!.removeMessages(MSG_DETECT_RECT)
                        val message: Message =
                                animationHandler!!.obtainMessage(MSG_DETECT_RECT, centerX, centerY)
                        animationHandler!!.sendMessageDelayed(
                                message,
                                100
                        )
                    }
                    lastX = e2.rawX.toInt()
                    lastY = e2.rawY.toInt()
                }
            }
            return true
        }

        /**
         * Sets isFling for the next onScroll. A sleeping ball wakes on any fling. Otherwise a
         * fling toward the edge the ball sits on, faster than 200 px/s, sends it to sleep. A saved
         * X of exactly 0 counts as left and anything else as right. Example: at x 0, velocityX
         * -500 moving left sleeps, and -150 does nothing.
         */
        override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            isFling = true
            val positionX = LanguagePrefs.get(LanguagePrefs.keyPositionX, 0)
            if (mFloatBallState == FloatBallStateHelper.FLOATBALL_STATE_SLEEP) {
                restoreFromSleep()
            } else if (positionX == 0) { // 主窗口位于屏幕左方
                if (velocityX < -200 && e2.rawX < e1.rawX) {
                    FloatBallService.mFloatBallHelper?.dispatchUpdateFloatBallViewState(
                            FloatBallHelper.FLOATBALL_ACTION_UPDATE_STATE_INTO_SLEEP,
                            FloatBallStateHelper.UPDATE_FLOATBALL_STATE_FROM_SLEEP
                    )
                }
            } else { // 主窗口位于屏幕右方
                if (velocityX > 200 && e2.rawX > e1.rawX) {
                    FloatBallService.mFloatBallHelper?.dispatchUpdateFloatBallViewState(
                            FloatBallHelper.FLOATBALL_ACTION_UPDATE_STATE_INTO_SLEEP,
                            FloatBallStateHelper.UPDATE_FLOATBALL_STATE_FROM_SLEEP
                    )
                }
            }
            return true
        }

        /**
         * The down of the second tap blocks long-click mode. Each up replaces any pending toggle
         * with one 100 ms later, so double taps within that window toggle only once.
         */
        override fun onDoubleTapEvent(e: MotionEvent): Boolean {
            if (e.action == MotionEvent.ACTION_DOWN) {
                isDoubleTab = true
                isLongClick = false
            } else if (e.action == MotionEvent.ACTION_UP) {
                isDoubleTab = false
                animationHandler!!.removeMessages(MSG_SET_TRANSLATE)
                animationHandler!!.sendEmptyMessageDelayed(
                        MSG_SET_TRANSLATE,
                        100
                )
            }
            return true
        }

        /**
         * A single tap either turns whole-app translation off and removes its overlay, or, when it
         * is already off and the state has no tap action of its own, opens the menu. The menu is opened only with a network connection;
         * otherwise a network prompt is shown.
         */
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            isLongClick = false
            AppUtils.log("FloatBallView onSingleTapConfirmed mFloatBallState = $mFloatBallState")
            if (img_ball!!.isShown) {
                // State-specific click handling runs only while the ball image is shown, and it
                // runs before either branch below.
                FloatBallStateHelper.handleFloatBallClick(context, mFloatBallState)
            }
            if (FloatBallHelper.isAllTranslateOn) {
                FloatBallHelper.isAllTranslateOn = false
                FloatBallHelper.updateAllTranslateOnValue(false, "")
                OverlayViewHelper.getInstance()!!
                        .sendDelayedMessage(OverlayViewHelper.msgClearViews, 0)

            } else if (mFloatBallState != FloatBallStateHelper.FLOATBALL_STATE_CLIPBOARD && mFloatBallState != FloatBallStateHelper.FLOATBALL_STATE_NO_PERMISSION) {
                onClick()
            }
            return true
        }

        /**
         * Ignored during a double tap. Otherwise it wakes a sleeping ball, turns on follow-finger
         * mode and queues the vibration; the log and super call run in every case.
         */
        override fun onLongPress(e: MotionEvent?) {
            if (!isDoubleTab) {
                if (mFloatBallState == FloatBallStateHelper.FLOATBALL_STATE_SLEEP) {
                    restoreFromSleep()
                }
                isLongClick = true
                animationHandler!!.sendEmptyMessage(MSG_SET_VIBRATOR)
            }
            AppUtils.log("long press")
            super.onLongPress(e)
        }
    }

    /**
     * Exposes onUp so onTouchEvent can route releases to the listener, since GestureDetector has
     * no release callback.
     */
    inner class MyGestureDetector(context: Context, private val listener: MyOnGestureListener) :
            GestureDetector(context, listener) {
        init {
            setIsLongpressEnabled(true)
        }

        fun onUp(e: MotionEvent) {
            listener.onUp(e)
        }
    }

    /**
     * Message codes for AnimationHandler; the offsets locate the ball's centre from its window
     * corner.
     */
    companion object {
        private val MSG_SET_TRANSLATE = 0
        private var MSG_SET_VIBRATOR = 1
        private var MSG_DETECT_RECT = 2
        val FLOATBALL_X_MORE_DISTANCE = AppUtils.dip2px(23.5f)
        private val FLOATBALL_Y_MORE_DISTANCE = AppUtils.dip2px(21.0f)
        private var orientation = Configuration.ORIENTATION_PORTRAIT
    }

    /**
     * Order matters: centerX is set before initView, and the vibration runnable needs mVibrator,
     * which initView assigns.
     */
    init {
        detector = MyGestureDetector(getContext(), MyOnGestureListener())
        centerX = AppUtils.screenWidth / 2
        initView()
        longClickAndGrag = Runnable {
            mVibrator!!.vibrate(longArrayOf(0, 100), -1)
        }
    }
}
