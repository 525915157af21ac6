/*
 * Shows translation overlays, a loading spinner and an edit-text overlay as floating windows over
 * other apps through the WindowManager. Callers post a request code with handleOverLayView; the
 * Handler later runs the matching companion function on its looper's thread. All companion
 * functions share one list of attached views, one loading view and a pool of detached OverLayView
 * instances. Drawing always removes the current overlays first, and their OverLayView windows are
 * reset and pooled so later draws can reuse them.
 */
package com.garmedor.translate.helper

import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager

import com.garmedor.translate.AppUtils
import com.garmedor.translate.TranslateApp
import com.garmedor.translate.data.ViewNodeInfo
import com.garmedor.translate.data.ViewNodeInfoSet
import com.garmedor.translate.floatball.FloatBallHelper
import com.garmedor.translate.view.LoadingView
import com.garmedor.translate.view.OverLayEditText
import com.garmedor.translate.view.OverLayView
import com.orhanobut.logger.Logger

class OverlayViewHelper {
    private constructor()

    /**
     * Handler() binds to the looper of the thread that creates the helper, so every overlay change
     * runs there. The obj cast must match the code: ViewNodeInfo for the single-node and
     * start-loading codes, Rect for the edit-text code, or the cast throws.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == MSG_ACTION_ADD_OVERLAY_VIEW) {
                Logger.e("显示覆盖视图了")
                drawOverLayView(TranslateApp.getApplication()!!)
            } else if (msg.what == MSG_ACTION_REMOVE_OVERLAY_VIEW) {
                removeOverLayView()
            } else if (msg.what == MSG_ACTION_ADD_OVERLAY_VIEW_SINGLE_VIEWNODE) {
                val nodeInfo = msg.obj as ViewNodeInfo
                drawView(nodeInfo, TranslateApp.getApplication() as Context)
            } else if (msg.what == MSG_ACTION_ADD_OVERLAY_FOR_EDITTEXT) {
                addEditTextOverlay(msg.obj as Rect, TranslateApp.getApplication()!!)
            } else if (msg.what == MSG_ACTION_STOP_LOADING) {
                stopLoading()
            } else if (msg.what == MSG_ACTION_START_LOADING) {
                addLoadingView(TranslateApp.getApplication()!!, msg.obj as ViewNodeInfo)
            } else if (msg.what == MSG_ACTION_REMOVE_LOADING) {
                removeLoading()
            }
        }
    }

    /**
     * Removing pending messages of the same code first means repeated requests within the delay
     * collapse into one, and the delay restarts from the latest call.
     */
    fun handleOverLayView(what: Int, delayMillis: Long) {
        mHandler.removeMessages(what)
        val msg = mHandler.obtainMessage(what)
        msg.obj = null
        mHandler.sendMessageDelayed(msg, delayMillis)
    }

    /**
     * Same debouncing as the overload above, but carries obj for the handler to cast by code.
     */
    fun handleOverLayView(what: Int, obj: Any, delayMillis: Long) {
        mHandler.removeMessages(what)
        val msg = mHandler.obtainMessage(what)
        msg.obj = obj
        mHandler.sendMessageDelayed(msg, delayMillis)
    }

    companion object {
        var MSG_ACTION_ADD_OVERLAY_VIEW = 680
            private set
        var MSG_ACTION_ADD_OVERLAY_VIEW_SINGLE_VIEWNODE = 679
            private set
        var MSG_ACTION_REMOVE_OVERLAY_VIEW = 682
            private set
        var MSG_ACTION_ADD_OVERLAY_FOR_EDITTEXT = 681
            private set
        var MSG_ACTION_STOP_LOADING = 683
            private set
        var MSG_ACTION_START_LOADING = 684
            private set
        var MSG_ACTION_REMOVE_LOADING = 685
            private set
        /**
         * Caps how many nodes one whole-screen pass turns into overlay windows.
         */
        var WHOLE_TRANSLATE_MAX_VIEWS_COUNT = 25
            private set

        /**
         * Every view currently attached to the window manager by this helper; removeOverLayView
         * detaches and empties it.
         */
        private val mCurrentActiveViews: ArrayList<View> = ArrayList()
        private var mLoadingView: LoadingView? = null

        @Volatile
        private var singleton: OverlayViewHelper? = null

        /**
         * Double-checked locking: the volatile field lets the unlocked first check see a fully
         * built instance, and the lock stops two threads both creating one.
         */
        fun getOverlayViewHelper(): OverlayViewHelper? {
            if (singleton == null) {
                synchronized(OverlayViewHelper::class.java) {
                    if (singleton == null) {
                        singleton = OverlayViewHelper()
                    }
                }
            }
            return singleton
        }

        /**
         * Does nothing beyond clearing old overlays unless all-translate is on. A null rect on any
         * node throws inside addView; the catch logs it, and views added before the failure stay
         * tracked for the next removal.
         */
        internal fun drawOverLayView(context: Context) {
            removeOverLayView()
            val isAllTranslateOn = FloatBallHelper.isAllTranslateOn()
            try {
                if (isAllTranslateOn) {
                    val nodeInfos = ViewNodeInfoSet.getInstance().getInfoSet(
                        ViewNodeInfoSet.WALK_TREE_TYPE_FOR_WHOLE_TRANSLATE,
                        -1,
                        -1
                    )
                    if (nodeInfos != null) {
                        var count = nodeInfos.size
                        Logger.d("节点个数:$count")
                        // For example 40 nodes gives overlays for the first 25 only, while exactly
                        // 25 nodes takes the else branch and all 25 are drawn.
                        if (count > WHOLE_TRANSLATE_MAX_VIEWS_COUNT) {
                            // The counter restarts and now counts views actually added, stopping
                            // once it reaches the limit.
                            count = 0
                            for (nodeInfo in nodeInfos) {
                                addView(nodeInfo, context)
                                count++
                                if (count >= WHOLE_TRANSLATE_MAX_VIEWS_COUNT) {
                                    break
                                }
                            }
                        } else {
                            Logger.d("节点信息是:===$nodeInfos")
                            for (nodeInfo in nodeInfos) {
                                addView(nodeInfo, context)
                            }
                        }
                        // The node set is handed back only after every addView has read its rect
                        // and text.
                        ViewNodeInfoSet.recycleNodeInfoSet(nodeInfos)
                    }
                }
            } catch (e: Exception) {
                Log.w("translateApp", "OverlayViewHelper drawOverLayView exception", e)
            }
        }

        /**
         * The loading view is only hidden here, not detached, so addLoadingView can reuse its
         * window later.
         */
        internal fun removeOverLayView() {
            stopLoading()
            for (overLayView in mCurrentActiveViews) {
                AppUtils.getWindowManager().removeViewImmediate(overLayView)
                // Only OverLayView instances are pooled; any other view, such as the edit-text
                // overlay, is just detached.
                if (overLayView is OverLayView) {
                    overLayView.reset()
                    addScrapView(overLayView)
                }
            }
            mCurrentActiveViews.clear()
        }

        /**
         * Shows one node's overlay in place of all current ones; in this mode addView also
         * attaches the loading spinner.
         */
        internal fun drawView(nodeInfo: ViewNodeInfo, context: Context) {
            removeOverLayView()
            try {
                addView(nodeInfo, context)
            } catch (e: Exception) {
                Log.w("translateApp", "OverlayViewHelper drawView exception", e)
            }
        }

        /**
         * A pooled view keeps the layout params from its last attach, so they are reused and only
         * x and y are moved; a fresh view gets new params.
         */
        private fun addView(nodeInfo: ViewNodeInfo, context: Context) {
            // draw text
            var view: View? = retrieveFromScrap()
            var param: WindowManager.LayoutParams? = null

            if (view != null) {
                val textView = view as OverLayView
                textView.initData(nodeInfo.text, nodeInfo.rect, nodeInfo.mPackageName)
                if (view.layoutParams is WindowManager.LayoutParams) {
                    param = view.layoutParams as WindowManager.LayoutParams
                }
                textView.startTranslate()
            } else {
                view =
                    OverLayView(context, nodeInfo.rect, nodeInfo.text, nodeInfo.mPackageName)
            }

            if (param == null) {
                param = createOverlayViewLayoutParams()
            }
            // With START|TOP gravity and FLAG_LAYOUT_IN_SCREEN, x and y place the window's
            // top-left corner at the node's screen position.
            param.x = nodeInfo.rect!!.left
            param.y = nodeInfo.rect!!.top

            AppUtils.getWindowManager().addView(view, param)
            mCurrentActiveViews.add(view)
            // The spinner is shown only for single-node translation; whole-screen mode draws many
            // overlays without one.
            if (!FloatBallHelper.isAllTranslateOn()) {
                addLoadingView(context, nodeInfo)
            }
        }

        /**
         * Reuses the single loading view when present. If it has no animation or its animation has
         * ended, it is detached and a new LoadingView is attached; otherwise it is made visible,
         * moved and restarted.
         */
        internal fun addLoadingView(context: Context, nodeInfo: ViewNodeInfo) {
            val view = mLoadingView ?: LoadingView(context)
            var param: WindowManager.LayoutParams? = null
            if (view.layoutParams is WindowManager.LayoutParams) {
                param = view.layoutParams as WindowManager.LayoutParams
            }
            if (param == null) {
                param = createOverlayViewLayoutParams()
            }
            // The spinner is a 64x64 window centred on the node: a rect centred at (200, 300)
            // gives x = 168 and y = 268.
            param.width = 64
            param.height = 64
            param.x = nodeInfo.rect!!.centerX() - 32
            param.y = nodeInfo.rect!!.centerY() - 32
            if (mLoadingView == null) {
                mLoadingView = view
                AppUtils.getWindowManager().addView(view, param)
            } else {
                // A null animation counts as ended, so a spinner that never started is replaced
                // rather than restarted.
                val has =
                    if (view.animation == null) true else view.animation!!.hasEnded()
                if (has) {
                    removeLoading()
                    Logger.e("进度条加载动画结束")
                    mLoadingView = LoadingView(context)
                    AppUtils.getWindowManager().addView(mLoadingView, param)
                } else {
                    view.visibility = View.VISIBLE
                    AppUtils.getWindowManager().updateViewLayout(view, param)
                    view.startAnimation()
                }
            }
        }

        /**
         * Keeps mLoadingView set, so the next addLoadingView takes the reuse path instead of
         * attaching another window.
         */
        internal fun stopLoading() {
            if (mLoadingView != null) {
                mLoadingView!!.stopAnimation()
                mLoadingView!!.visibility = View.INVISIBLE
            }
        }

        /**
         * Clearing the field after detaching stops stopLoading and addLoadingView from touching a
         * window that is no longer attached.
         */
        internal fun removeLoading() {
            if (mLoadingView != null) {
                AppUtils.getWindowManager().removeViewImmediate(mLoadingView)
                mLoadingView = null
            }

        }

        /**
         * Always builds a new OverLayEditText; tracking it in mCurrentActiveViews lets the next
         * removeOverLayView detach it.
         */
        internal fun addEditTextOverlay(rect: Rect, context: Context) {
            val editText = OverLayEditText(context, rect)
            val param = createOverlayViewLayoutParams()
            param.x = rect.left
            param.y = rect.top
            AppUtils.addView(editText, param)
            mCurrentActiveViews.add(editText)
        }

        /**
         * TYPE_APPLICATION_OVERLAY is required from Android O onward; older releases use
         * TYPE_SYSTEM_OVERLAY.
         */
        private fun createOverlayViewLayoutParams(): WindowManager.LayoutParams {
            val param = WindowManager.LayoutParams()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                param.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                param.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY
            }
            // Not focusable and not touchable, so key and touch input pass through to the app
            // underneath the overlay.
            param.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            param.gravity = Gravity.START or Gravity.TOP
            // RGBA_8888 gives the window a per-pixel alpha channel, so overlay content can be
            // translucent over the app beneath.
            param.format = PixelFormat.RGBA_8888
            return param
        }

        /**
         * Upper bound on pooled views; anything removed past this count is left for garbage
         * collection.
         */
        private var LIMIT_SCRAPVIEW_SIZE = 20
        private val mScrapViews = ArrayList<OverLayView>(LIMIT_SCRAPVIEW_SIZE)

        /**
         * Takes from the end of the list so no elements shift; returns null when the pool is
         * empty, and addView then builds a new view.
         */
        private fun retrieveFromScrap(): OverLayView? {
            val size = mScrapViews.size
            return if (size > 0) {
                mScrapViews.removeAt(size - 1)
            } else null
        }

        /**
         * Callers must reset the view before pooling it, as removeOverLayView does, so reused
         * views start clean.
         */
        private fun addScrapView(scrap: OverLayView) {
            val size = mScrapViews.size
            if (size < LIMIT_SCRAPVIEW_SIZE) {
                mScrapViews.add(scrap)
            }
        }
    }
}
