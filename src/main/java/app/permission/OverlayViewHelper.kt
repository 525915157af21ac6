/*
 * Manages floating windows drawn over other apps through the platform WindowManager: translation
 * overlays, transparent markers over translatable nodes, edit-box overlays and one loading
 * indicator. Callers post a request code with sendDelayedMessage or sendDelayedMessageWithObj on
 * the singleton. OverlayHandler then runs the matching private companion routine on the main
 * thread, so every window add and remove happens there. The companion holds the shared state:
 * overlayViews and transparentViews record added windows so the clear routines can remove them,
 * overlayPool recycles removed OverLayView instances, and loadingView holds the one loading
 * window. FloatBallHelper.isAllTranslateOn chooses between whole-screen and single-block
 * behaviour.
 */
package app.permission

import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.garmedor.translate.TranslateApp
import com.garmedor.translate.data.ViewNodeInfo
import com.garmedor.translate.data.ViewNodeInfoSet
import com.garmedor.translate.utils.AppUtils
import com.garmedor.translatelib.view.LoadingView
import com.garmedor.translate.view.OverLayEditText
import com.garmedor.translate.view.OverLayTransableView
import com.garmedor.translate.view.OverLayView
import app.popup.Logger
import com.garmedor.translate.floatball.FloatBallHelper

/**
 * Instances come only from getInstance, so all callers share one handler and one message queue for
 * these codes.
 */
internal class OverlayViewHelper private constructor() {

    /**
     * The handler is bound to the main looper, so requests run in posting order on the UI thread.
     * The removeMessages calls in the send methods act on this one queue.
     */
    private val handler: Handler = OverlayHandler()


    companion object {

        // Uses Looper.getMainLooper() explicitly, so messages are handled on the main thread even
        // when the handler is built on another thread.
        class OverlayHandler : Handler(Looper.getMainLooper()) {

            /**
             * Any Throwable from whole-screen drawing is swallowed here, so it cannot propagate
             * out of handleMessage into the main looper.
             */
            private fun runDrawWhole() {
                try {
                    drawWholeTranslate(TranslateApp.getInstance())
                } catch (th: Throwable) {
                    // 忽略异常
                }
            }

            /**
             * Every message is handled on the handler's (main) thread. Payload
             * casts assume the sender used sendDelayedMessageWithObj with the matching type:
             * ViewNodeInfo for msgDrawSingle and msgShowLoading, Rect for msgAddEditText.
             */
            override fun handleMessage(msg: Message) {
                // Codes not matched by any branch are ignored silently.
                if (msg.what == msgDrawWhole) {
                    runDrawWhole()
                } else if (msg.what == msgClearViews) {
                    clearOverlayViews()
                } else if (msg.what == msgClearTransparent) {
                    clearTransparentViews()
                } else if (msg.what == msgDrawSingle) {
                    val nodeAddView = msg.obj as ViewNodeInfo
                    // drawSingleView clears every overlay first, so only the most recently
                    // requested block stays on screen.
                    drawSingleView(nodeAddView, TranslateApp.getInstance())
                } else if (msg.what == msgDrawAble) {
                    // drawAbleTranslate clears only the transparent markers and leaves translation
                    // overlays in place.
                    drawAbleTranslate(TranslateApp.getInstance())
                } else if (msg.what == msgAddEditText) {
                    val rect = msg.obj as Rect
                    // addEditText clears nothing, so edit overlays pile up in overlayViews until a
                    // clear or a draw request removes them.
                    addEditText(rect, TranslateApp.getInstance())
                } else if (msg.what == msgHideLoading) {
                    // Hiding keeps the loading window attached but invisible. Removing detaches it
                    // and drops the reference, so the next show builds a new one.
                    hideLoadingView()
                } else if (msg.what == msgShowLoading) {
                    val addview = msg.obj as ViewNodeInfo
                    showLoadingView(TranslateApp.getInstance(), addview)
                } else if (msg.what == msgRemoveLoading) {
                    removeLoadingView()
                }
            }

        }

        //全部翻译消息码
        val msgDrawWhole: Int = 680

        //单个view翻译的消息码
        val msgDrawSingle: Int = 679

        //透明view翻译的消息码
        val msgDrawAble: Int = 779

        //添加编辑框的消息码
        val msgAddEditText: Int = 681

        //关闭弹框的消息码
        val msgClearViews: Int = 682


        //透明view消失的消息码
        val msgClearTransparent: Int = 780

        val msgHideLoading: Int = 683

        val msgShowLoading: Int = 684

        val msgRemoveLoading: Int = 685


        // Volatile lets the double-checked read in getInstance see a fully constructed instance
        // from any thread.
        @Volatile
        private var instance: OverlayViewHelper? = null

        // The unlocked check skips locking after the first creation. The second check inside the
        // lock stops two racing threads from both constructing. The return type is nullable, but
        // instance is assigned before the return and nothing here resets it.
        fun getInstance(): OverlayViewHelper? {
            if (instance == null) {
                synchronized(OverlayViewHelper::class.java) {
                    if (instance == null) {
                        instance = OverlayViewHelper()
                    }
                }
            }
            return instance
        }


        var state = 0


        /**
         * 单次最多添加的view数量
         */
        val maxNodeCount = 50

        // Holds every OverLayView and OverLayEditText that has been added to the window manager.
        // clearOverlayViews depends on this list to find them. It is a plain ArrayList, so it
        // should be changed only on the handler's thread.
        val overlayViews: ArrayList<View> = ArrayList()
        // Filled by addTransparentView and emptied only by clearTransparentViews.
        private val transparentViews: ArrayList<View> = ArrayList()


        /**
         * loading view  消息动画
         */
        private var loadingView: LoadingView? = null


        //最大对象池大小
        private val maxPoolSize = 20

        //对象池实例
        private val overlayPool = ArrayList<OverLayView>(maxPoolSize)


        // removeViewImmediate detaches the window synchronously. Nulling the field makes the next
        // showLoadingView create and add a fresh view. A second call does nothing.
        private fun removeLoadingView() {
            if (loadingView != null) {
                AppUtils.getWindowManager().removeViewImmediate(loadingView)
                loadingView = null
            }
        }


        // The loading view is only hidden here, not removed, so its window stays attached for
        // reuse. Only OverLayView instances are reset and pooled; edit overlays are simply
        // dropped. The list is cleared after the loop, because removing items inside the for-each
        // loop would throw ConcurrentModificationException.
        private fun clearOverlayViews() {
            hideLoadingView()
            for (view in overlayViews) {
                AppUtils.getWindowManager().removeViewImmediate(view)
                if (view is OverLayView) {
                    view.reset()
                    recycleOverlay(view)
                }
            }
            overlayViews.clear()
        }

        // Uses removeView rather than removeViewImmediate, so the detach may finish later.
        // Transparent views are never pooled.
        private fun clearTransparentViews() {
            for (view in transparentViews) {
                AppUtils.getWindowManager().removeView(view)
            }
            transparentViews.clear()
        }

        // Takes the last element, for example index 2 from a pool of 3, because removing from the
        // end of an ArrayList shifts nothing. An empty pool returns null, which tells the caller
        // to construct a view.
        private fun obtainPooledOverlay(): OverLayView? {
            val len = overlayPool.size
            return if (len > 0) {
                overlayPool.removeAt(len - 1)
            } else {
                null
            }
        }

        // The safe call makes this a no-op when no loading view exists. The window stays attached,
        // so showLoadingView can make it visible again with updateViewLayout.
        private fun hideLoadingView() {
            loadingView?.apply {
                this.stopLoadingAnimation()
                this.visibility = View.INVISIBLE
            }
        }


        /**
         * 添加编辑框覆盖层
         */
        private fun addEditText(rect: Rect, context: Context) {
            // A zero or negative size adds nothing. For example, Rect(10,10,10,50) has width 0 and
            // returns here.
            if (rect.width() <= 0) {
                return
            }
            if (rect.height() <= 0) {
                return
            }
            // A new edit view is built for every call; these views never go through the pool.
            var editdView = OverLayEditText(context, rect)
            val editTextLp = createEditTextLayoutParams()
            // START|TOP gravity makes x and y screen offsets from the top-left corner. For
            // example, Rect(20,100,220,160) gives x=20, y=100, width=200, height=60.
            editTextLp.x = rect.left
            editTextLp.y = rect.top
            editTextLp.width = rect.width()
            editTextLp.height = rect.height()
            AppUtils.addView(editdView, editTextLp)
            // Tracking the view here lets the next clearOverlayViews remove it.
            overlayViews.add(editdView)
        }


        /**
         * 保证Loading view 的单例小型漂浮窗口
         */
        private fun showLoadingView(context: Context, addView: ViewNodeInfo) {
            // Reuses the current loading view when there is one; otherwise a new, unattached view
            // is made.
            val loadingViewTemp: LoadingView = loadingView ?: LoadingView(context)
            // The listener is set again on every call, and clicking only logs.
            loadingViewTemp.setOnClickListener { view ->
                onLoadingClick(view)
            }
            var loadingParams: WindowManager.LayoutParams?
            if (loadingViewTemp.layoutParams is WindowManager.LayoutParams) {
                loadingParams = loadingViewTemp.layoutParams as WindowManager.LayoutParams
            } else {
                loadingParams = createLoadingLayoutParams(addView)
            }
            // Subtracting 32, half of the 64-pixel window size, centres the loading window on the
            // rect. For example, a centre of (300,500) gives x=268, y=468.
            loadingParams.x = addView.rect!!.centerX() - 32
            loadingParams.y = addView.rect!!.centerY() - 32
            // First show: the view is stored and added as a new window.
            if (loadingView == null) {
                loadingView = loadingViewTemp
                AppUtils.getWindowManager().addView(loadingViewTemp, loadingParams)
            } else {
                // A missing animation counts as ended because of ?: true. In that case the
                // attached window is removed and replaced by a new LoadingView, which is added
                // using the params read from the old view.
                if (loadingViewTemp.animation?.hasEnded() ?: true) {
                    //动画已结束或不存在，重新创建loading view
                    removeLoadingView()
                    loadingView = LoadingView(context)
                    Logger.log("333333333333")
                    AppUtils.getWindowManager().addView(loadingView, loadingParams)
                } else {
                    //动画仍在进行，更新位置
                    Logger.log("44444444")
                    // Undoes the INVISIBLE set by hideLoadingView, moves the existing window to
                    // the new position and restarts the animation.
                    loadingViewTemp.visibility = View.VISIBLE
                    AppUtils.getWindowManager().updateViewLayout(loadingViewTemp, loadingParams)
                    loadingViewTemp.startLoadingAnimation()
                }
            }
        }

        private fun onLoadingClick(view: View) {
            Logger.log("点击进度条了。。。")
        }


        /**
         * 回收对象
         *
         * @param overlay
         */
        private fun recycleOverlay(overlay: OverLayView) {
            // The check runs before the add, so the pool holds at most maxPoolSize views.
            if (overlayPool.size < maxPoolSize) {
                // Once the pool holds 20 views, a further overlay is not kept and is left to
                // garbage collection.
                overlayPool.add(overlay)
            }
        }

        /**
         * 添加透明view快
         */
        private fun addTransparentView(nodeAddView: ViewNodeInfo, context: Context) {
            // Same rejection rules as addOverlayView: a null rect or a non-positive size adds
            // nothing.
            if (nodeAddView.rect == null) {
                return
            }
            if (nodeAddView.rect!!.width() <= 0) {
                return
            }
            if (nodeAddView.rect!!.height() <= 0) {
                return
            }
            var transparentView = OverLayTransableView(context, nodeAddView.rect)
            // Besides isClickable=false, createTransparentLayoutParams always sets
            // FLAG_NOT_TOUCHABLE, so touches pass through to the app underneath.
            transparentView.isClickable = false
            val lp = createTransparentLayoutParams(nodeAddView)
            transparentView.layoutParams = lp
            AppUtils.getWindowManager().addView(transparentView, lp)
            transparentViews.add(transparentView)
        }

        /**
         * 添加翻译view块
         * @param nodeAddView
         */
        private fun addOverlayView(nodeAddView: ViewNodeInfo, context: Context) {
            if (nodeAddView.rect == null) {
                return
            }
            if (nodeAddView.rect!!.width() <= 0) {
                return
            }
            if (nodeAddView.rect!!.height() <= 0) {
                return
            }
            // Taken from the pool before the rect is adjusted; the bind call below applies the
            // final rect either way.
            var view = obtainPooledOverlay()
            if (!FloatBallHelper.isAllTranslateOn) {
                //非全屏翻译时向下扩展显示区域
                val rt = nodeAddView.rect
                if (rt != null) {
                    // In single-block mode the caller's ViewNodeInfo is changed in place to a rect
                    // 120 pixels taller. For example, (0,200,400,260) becomes (0,200,400,380). The
                    // layout params and the loading-view centre then both use the enlarged rect,
                    // which moves centreY from 230 to 290.
                    nodeAddView.rect = Rect(rt.left, rt.top, rt.right, rt.bottom + 120)
                }
            }
            // Both branches call setClickable, bind and retranslate, so pooled and new views end
            // in the same state.
            if (view != null) {
                //使用 对象池
                view.setClickable(true)
                view.bind(nodeAddView.text, nodeAddView.rect, nodeAddView.mPackageName)
                view.retranslate()
            } else {
                //需要创建
                view = OverLayView(context, nodeAddView.rect, nodeAddView.text, nodeAddView.mPackageName)
                view.setClickable(true)
                view.bind(nodeAddView.text, nodeAddView.rect, nodeAddView.mPackageName)
                view.retranslate()
            }
            // Built after the rect adjustment and the mode check, so size and touch flags match
            // the current mode.
            val overlayLp = createOverlayLayoutParams(nodeAddView)
            view.layoutParams = overlayLp
            AppUtils.getWindowManager().addView(view, overlayLp)
            overlayViews.add(view)


            // The loading view is shown only for single-block translation. isAllTranslateOn is read
            // again here rather than reusing the earlier check.
            if (FloatBallHelper.isAllTranslateOn) {
                //如果是一个全屏操作则不需要显示loadingview
            } else {
                //显示loadingview
                showLoadingView(context, nodeAddView)
            }
        }

        /**
         * @param nodeAddView
         * @return
         */
        private fun createLoadingLayoutParams(nodeAddView: ViewNodeInfo): WindowManager.LayoutParams {
            // Returns a fixed 64x64 window at the origin; showLoadingView sets x and y afterwards.
            val outermostContainerLp = WindowManager.LayoutParams()

            // From API 26 on, windows drawn over other apps must use TYPE_APPLICATION_OVERLAY;
            // older releases use TYPE_SYSTEM_OVERLAY here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                outermostContainerLp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                outermostContainerLp.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY
            }
            val width = 64
            val height = 64

            outermostContainerLp.width = width
            outermostContainerLp.height = height
            // 需要用到的flag
            // FLAG_NOT_TOUCH_MODAL 不影响后面的事件
            // FLAG_NOT_FOCUSABLE  不可聚焦
            // FLAG_LAYOUT_IN_SCREEN 在整个屏幕范围内布局
            outermostContainerLp.flags =
                (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)

            // RGBA_8888 gives the window an alpha channel, so transparent pixels show the app
            // beneath.
            outermostContainerLp.format = PixelFormat.RGBA_8888

            outermostContainerLp.gravity = Gravity.START or Gravity.TOP
            // 不设置坐标，默认以屏幕左上角为原点，向右向下增大
            return outermostContainerLp
        }

        /**
         * 创建用于editview
         *
         * @return
         */
        private fun createEditTextLayoutParams(): WindowManager.LayoutParams {
            // Sets no size or position; addEditText copies those from its rect after this returns.
            val outermostContainerLp = WindowManager.LayoutParams()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                outermostContainerLp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                outermostContainerLp.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY
            }

            // 需要用到的flag
            // FLAG_NOT_TOUCH_MODAL 不影响后面的事件
            // FLAG_NOT_FOCUSABLE  不可聚焦
            // FLAG_NOT_TOUCHABLE   不可触摸
            // FLAG_LAYOUT_IN_SCREEN 在整个屏幕范围内布局
            outermostContainerLp.flags =
                (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)

            outermostContainerLp.format = PixelFormat.RGBA_8888

            outermostContainerLp.gravity = Gravity.START or Gravity.TOP
            return outermostContainerLp
        }

        /**
         * 创建用于显示翻译view
         *
         * @param nodeAddView
         * @return
         */
        private fun createOverlayLayoutParams(nodeAddView: ViewNodeInfo): WindowManager.LayoutParams {
            // The window type is picked in three steps: TYPE_APPLICATION_OVERLAY on API 26 and up,
            // TYPE_PHONE when AppUtils.isAndroidAboveN() is true, and TYPE_TOAST otherwise.
            var outermostContainerLp = WindowManager.LayoutParams()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                outermostContainerLp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else if (AppUtils.isAndroidAboveN()) {
                outermostContainerLp.type = WindowManager.LayoutParams.TYPE_PHONE
            } else {
                outermostContainerLp.type = WindowManager.LayoutParams.TYPE_TOAST
            }

            // Requires a non-null rect; addOverlayView checks this before calling.
            outermostContainerLp.x = nodeAddView.rect!!.left
            outermostContainerLp.y = nodeAddView.rect!!.top
            outermostContainerLp.width = nodeAddView.rect!!.width()
            outermostContainerLp.height = nodeAddView.rect!!.height()
            // 需要用到的flag
            // FLAG_NOT_TOUCH_MODAL 不影响后面的事件
            // FLAG_NOT_FOCUSABLE  不可聚焦
            // FLAG_NOT_TOUCHABLE   不可触摸（仅全屏翻译时）
            // FLAG_LAYOUT_IN_SCREEN 在整个屏幕范围内布局
            // In whole-screen mode the overlays ignore touches, so input reaches the app
            // underneath. In single-block mode they receive touches.
            if (FloatBallHelper.isAllTranslateOn) {
                outermostContainerLp.flags =
                    (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            } else {
                outermostContainerLp.flags =
                    (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            }

            outermostContainerLp.format = PixelFormat.RGBA_8888

            outermostContainerLp.gravity = Gravity.START or Gravity.TOP
            // 不设置坐标，默认以屏幕左上角为原点，向右向下增大
            return outermostContainerLp
        }

        /**
         * 创建用于显示透明view
         *
         * @param nodeAddView
         * @return
         */
        private fun createTransparentLayoutParams(nodeAddView: ViewNodeInfo): WindowManager.LayoutParams {
            // Uses the same window-type choice as createOverlayLayoutParams, but the flags are
            // always non-touchable, whatever the mode.
            val outermostContainerLp = WindowManager.LayoutParams()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                outermostContainerLp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else if (AppUtils.isAndroidAboveN()) {
                outermostContainerLp.type = WindowManager.LayoutParams.TYPE_PHONE
            } else {
                outermostContainerLp.type = WindowManager.LayoutParams.TYPE_TOAST
            }

            outermostContainerLp.x = nodeAddView.rect!!.left
            outermostContainerLp.y = nodeAddView.rect!!.top
            outermostContainerLp.width = nodeAddView.rect!!.width()
            outermostContainerLp.height = nodeAddView.rect!!.height()
            // 需要用到的flag
            // FLAG_NOT_TOUCH_MODAL 不影响后面的事件
            // FLAG_NOT_FOCUSABLE  不可聚焦
            // FLAG_NOT_TOUCHABLE   不可触摸
            // FLAG_LAYOUT_IN_SCREEN 在整个屏幕范围内布局
            outermostContainerLp.flags =
                (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)

            outermostContainerLp.format = PixelFormat.RGBA_8888

            outermostContainerLp.gravity = Gravity.START or Gravity.TOP
            // 不设置坐标，默认以屏幕左上角为原点，向右向下增大
            return outermostContainerLp
        }


        /**
         * 全屏翻译：为所有节点添加翻译view
         */
        private fun drawWholeTranslate(context: Context) {
            // Clearing happens before the mode check, so a call with whole-screen mode off still
            // removes the overlays and hides the loading view.
            clearOverlayViews()
            if (!FloatBallHelper.isAllTranslateOn) {
                //非全屏翻译时直接返回
                return
            }
            try {
                // A null result means there is nothing to draw. Overlays have already been cleared
                // by then.
                var overlayViewInfos = ViewNodeInfoSet.instance.getInfoSet(ViewNodeInfoSet.WALK_TREE_TYPE_FOR_WHOLE_TRANSLATE, -1, -1)
                if (overlayViewInfos == null) {
                    return
                }
                val len = overlayViewInfos.size
                Logger.log("节点个数:" + len)
                // In this branch the counter breaks once index reaches maxNodeCount, so 50
                // nodes are added. For example, 60 nodes yields 50 overlays.
                if (len > maxNodeCount) {
                    var index = 0
                    for (nodeAddView in overlayViewInfos) {
                        addOverlayView(nodeAddView, context)
                        index++
                        if (index >= maxNodeCount) {
                            break
                        }
                    }
                } else {
                    Logger.log("节点信息是:===" + overlayViewInfos)
                    for (nodeAddView in overlayViewInfos) {
                        addOverlayView(nodeAddView, context)
                    }
                }
                // The set goes back to ViewNodeInfoSet only when the loop finishes. If
                // addOverlayView throws, this line is skipped and the catch only logs.
                ViewNodeInfoSet.recycleNodeInfoSet(overlayViewInfos)
            } catch (th: Throwable) {
                Log.w("translateApp", "OverlayViewHelper drawOverLayView exception", th)
            }
        }


        /**
         * 为可翻译的节点添加透明view
         */
        private fun drawAbleTranslate(context: TranslateApp) {
            // Clearing comes before the checks, so turning on whole-screen mode or disabling
            // translation still removes the existing markers.
            clearTransparentViews()
            if (FloatBallHelper.isAllTranslateOn) {
                //全屏翻译时不添加透明view
                return
            }
            if (!FloatBallHelper.isEnabled()) {
                //翻译功能关闭时不添加透明view
                return
            }
            // This catch covers only Exception, so an Error is not caught here and reaches
            // handleMessage.
            try {
                var transparentViewInfos = ViewNodeInfoSet.instance.getInfoSet(ViewNodeInfoSet.WALK_TREE_TYPE_FOR_ABLE_TRANSLATE, -1, -1)
                if (transparentViewInfos == null) {
                    return
                }
                val len = transparentViewInfos.size
                Logger.log("节点个数:" + len)
                // Caps the markers at maxNodeCount the same way drawWholeTranslate caps overlays;
                // for example, 60 nodes yield 50 markers.
                if (len > maxNodeCount) {
                    var index = 0
                    for (nodeAddView in transparentViewInfos) {
                        addTransparentView(nodeAddView, context)
                        index++
                        if (index >= maxNodeCount) {
                            break
                        }
                    }
                } else {
                    Logger.log("节点信息是:===" + transparentViewInfos)
                    for (nodeAddView in transparentViewInfos) {
                        addTransparentView(nodeAddView, context)
                    }
                }
                ViewNodeInfoSet.recycleNodeInfoSet(transparentViewInfos)
            } catch (th: Exception) {
                Log.w("translateApp", "OverlayViewHelper drawOverLayView exception", th)
            }
        }


        /**
         * 只翻译用户选择的那一块
         */
        private fun drawSingleView(nodeAddView: ViewNodeInfo, context: Context) {
            // Because of the clear, at most one single-block overlay is on screen; if the add
            // fails, none remain.
            clearOverlayViews()
            try {
                addOverlayView(nodeAddView, context)
            } catch (th: Exception) {
                Log.w("translateApp", "OverlayViewHelper drawView exception", th)
            }
        }
    }


    /**
     * removeMessages drops any pending message with the same code, so repeated calls collapse into
     * the last one. For example, calls at 0, 100 and 200 ms with a 300 ms delay run once, at 500
     * ms. obj is set to null, and the codes sent this way do not read it.
     */
    fun sendDelayedMessage(what: Int, delayMillis: Long) {
        handler.removeMessages(what)
        val msg = handler.obtainMessage(what)
        msg.obj = null
        handler.sendMessageDelayed(msg, delayMillis)
    }


    /**
     * Same rule as sendDelayedMessage: a newer obj replaces a pending one. Two msgDrawSingle sends
     * within the delay draw only the second node. obj must be the type that handleMessage casts to
     * for that code.
     */
    fun sendDelayedMessageWithObj(what: Int, obj: Any, delayMillis: Long) {
        handler.removeMessages(what)
        val msg = handler.obtainMessage(what)
        msg.obj = obj
        handler.sendMessageDelayed(msg, delayMillis)
    }

}
