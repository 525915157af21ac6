/*
 * Watches accessibility events to decide when translation overlays must be cleared or redrawn.
 * Each event is copied and handled on a worker. shouldIgnoreEvent filters it, collectRects gathers
 * bounds of visible text leaves into currentRects, hasLayoutChanged compares them by index with
 * lastRects, and saveCurrentRects rotates the lists. Depending on
 * FloatBallHelper.isAllTranslateOn, a change clears overlays at once or schedules a whole-screen
 * redraw. Companion fields hold the connection flag and the tracked package.
 */
package com.garmedor.translate.service

import android.accessibilityservice.AccessibilityService
import android.content.Intent
import android.graphics.Rect
import android.text.TextUtils
import android.util.Log
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo

import app.analytics.DataAnalysisHelper
import event.CloseBallEvent
import app.popup.Logger
import app.overlay.OverlayMonitor
import com.garmedor.translate.helper.FloatBallStateHelper
import app.permission.OverlayViewHelper
import app.popup.PhoneTypeUtils

import com.garmedor.translate.data.ViewNodeInfoSet
import com.garmedor.translate.floatball.FloatBallService
import com.garmedor.translate.utils.AppUtils
import com.zk.libthirdsdk.utils.ThreadUtils

import com.garmedor.translate.floatball.FloatBallHelper

import org.greenrobot.eventbus.EventBus

class TextRecognizeService : AccessibilityService() {

    /**
     * These snapshots are compared by hasLayoutChanged, and both are read and written by the
     * worker tasks started in onAccessibilityEvent.
     */
    private val lastRects: ArrayList<Rect> = ArrayList()
    private val currentRects: ArrayList<Rect> = ArrayList()

    /**
     * Reports a change when the counts differ or nothing was collected. With equal non-empty
     * lists, at least two index-wise mismatches are needed. Example: five rects with one moved
     * gives changedCount 1 and false, while two moved gives true. An empty current list always
     * reports a change.
     */
    private fun hasLayoutChanged(): Boolean {
        var changed = true
        if (currentRects.size != lastRects.size || currentRects.isEmpty()) {
            changed = true
        } else {
            var changedCount = 0
            for (i in currentRects.indices) {
                if (currentRects[i] != lastRects[i]) {
                    changedCount++
                }
            }

            changed = (changedCount > 1)
        }
        Log.i("TAG", "current size:" + currentRects.size + " lastsize:" + lastRects.size + " change:" + changed)
        return changed
    }

    private fun shouldIgnoreEvent(event: AccessibilityEvent): Boolean {
        // foregroundPackage only ever holds "com.android.systemui" or "", so every event with a
        // null package name passes this test. Such events are kept, and the stored package is
        // reset.
        if ((foregroundPackage == "com.android.systemui" || foregroundPackage == "") && event.packageName == null) {
            foregroundPackage = ""
            return false
        }

        // Past this point the package name is non-null, so only an empty name or a
        // notification-state event is dropped here.
        if (TextUtils.isEmpty(event.packageName) || event.eventType == AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED) {
            return true
        }

        // For system UI and keyguard, content changes and View-class window-state changes are
        // dropped, with two exceptions for content changes: View class on Redmi 3S, and a class
        // containing FrameLayout on Redmi Note 4X. The !! throws on a null class name, and the
        // outer catch then discards the event.
        if ((event.packageName == "com.android.systemui" || event.packageName == "com.android.keyguard")) {
            if (PhoneTypeUtils.isRedmi3S() && event.eventType == AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED &&
                event.className == "android.view.View"
            ) {

                return false
            }

            if (PhoneTypeUtils.isRedmiNote4X() && event.eventType == AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED) {
                if (event.className!!.contains("FrameLayout", true)) {
                    return false
                }
            }

            if (event.eventType == AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED) {
                return true
            }

            if (event.eventType == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED && event.className == "android.view.View") {
                return true
            }
        }

        // This value is read by the null-package check on the next call.
        foregroundPackage =
            if (event.packageName == "com.android.systemui")
                "com.android.systemui"
            else
                ""

        return event.packageName == "com.whatsapp" && event.eventType == AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED &&
                event.className == "android.widget.ListView"
    }

    /**
     * This is a plain substring match, so any package containing "home", "launcher" or
     * "googlequicksearchbox" counts, e.g. "com.android.launcher3".
     */
    private fun isLauncherEvent(event: AccessibilityEvent): Boolean {
        val packageName = event.packageName
        if (packageName != null) {
            return (packageName.contains("home") ||
                    packageName.contains("launcher") ||
                    packageName.contains("googlequicksearchbox"))
        }
        return false
    }

    /**
     * Used only in whole-screen mode. Type 0 and the window or content change types pass for any
     * package, scrolls pass only for com.whatsapp, and everything else is skipped.
     */
    private fun shouldHandleWhatsappEvent(event: AccessibilityEvent): Boolean {
        when (event.eventType) {
            0,
            AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED,
            AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED,
            AccessibilityEvent.TYPE_WINDOWS_CHANGED -> {
                return true
            }
        }
        if (event.eventType == AccessibilityEvent.TYPE_VIEW_SCROLLED) {
            return (event.packageName == "com.whatsapp")
        }
        return false
    }

    /**
     * Must run after hasLayoutChanged. This event's rects become lastRects, and currentRects
     * starts empty for the next event.
     */
    private fun saveCurrentRects(event: AccessibilityEvent) {
        lastRects.clear()
        lastRects.addAll(currentRects)
        currentRects.clear()
    }

    /**
     * Only content-changed and view-selected events refill currentRects. For any other type, or a
     * null active root, the list stays empty and hasLayoutChanged reports a change.
     */
    private fun collectRects(event: AccessibilityEvent) {
        if (AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED == event.eventType ||
            AccessibilityEvent.TYPE_VIEW_SELECTED == event.eventType
        ) {
            val nodeInfo = rootInActiveWindow
            if (nodeInfo == null) {
                Log.i("TAG", "noteInfo is　null")
                return
            }
            collectLeafRects(nodeInfo, currentRects)
        }
    }

    /**
     * Walks the tree depth-first, adding screen bounds of childless nodes that ViewNodeInfoSet
     * does not ignore and that have non-empty text and are visible. The index-wise comparison
     * depends on this stable traversal order.
     */
    fun collectLeafRects(info: AccessibilityNodeInfo, pos: ArrayList<Rect>) {
        if (info.childCount == 0) {
            if (!ViewNodeInfoSet.nodeShouldIgnore(info)) {
                val text = ViewNodeInfoSet.getTextFromAccessibilityNodeInfo(
                    info,
                    ViewNodeInfoSet.WALK_TREE_TYPE_FOR_WHOLE_TRANSLATE
                )

                if (!TextUtils.isEmpty(text)) {
                    if (info.isVisibleToUser) {
                        val rect = Rect()
                        info.getBoundsInScreen(rect)
                        pos.add(rect)
                    }
                }
            }
        } else {
            val len = info.childCount
            for (i in 0 until len) {
                if (info.getChild(i) != null) {
                    val childrenInfo: AccessibilityNodeInfo = info.getChild(i)
                    collectLeafRects(childrenInfo, pos)
                }
            }
        }
    }

    override fun onAccessibilityEvent(sourceEvent: AccessibilityEvent) {
        val event = AccessibilityEvent.obtain(sourceEvent)
        // Runs on a ThreadUtils worker, on a copy of the event. Every Throwable is swallowed, so a failing event never
        // propagates out of this task.
        ThreadUtils.execute {
            try {
                // Event tasks still queued after onUnbind or onDestroy cleared the flag are only
                // logged.
                if (!connected) {
                    AppUtils.log("error,service unbound")
                } else {
                    if (!OverlayViewHelper.overlayViews.isEmpty() && !shouldIgnoreEvent(event)) {
                        if (event.packageName != null) {
                            // Events from language.translate.stylish.text, the package of the
                            // imported R class, cause no action.
                            if ("language.translate.stylish.text" == event.packageName) {
                                return@execute
                            }
                            if (!FloatBallHelper.isAllTranslateOn) {
                                collectRects(event)
                                // Outside whole-screen translation, any layout change clears the overlays
                                // immediately (delay 0).
                                if (hasLayoutChanged()) {
                                    OverlayViewHelper.getInstance()!!.sendDelayedMessage(
                                        OverlayViewHelper.msgClearViews, 0
                                    )
                                }
                                // The rotation runs whether or not a clear was sent, so the next
                                // event is compared against this one.
                                saveCurrentRects(event)
                                return@execute
                            }
                        }
                        // Reached with whole-screen mode on and a non-null package, and
                        // shouldHandleWhatsappEvent narrows which event types go on.
                        if (FloatBallHelper.isAllTranslateOn && event.packageName != null && shouldHandleWhatsappEvent(
                                event
                            ) == true
                        ) {
                            // Going to system UI or a launcher clears the overlays and switches
                            // whole-screen mode off.
                            if (event.packageName == "com.android.systemui" || isLauncherEvent(
                                    event
                                )
                            ) {
                                OverlayViewHelper.getInstance()!!.sendDelayedMessage(
                                    OverlayViewHelper.msgClearViews, 0
                                )
                                FloatBallHelper.updateAllTranslateOnValue(false, "")
                            } else if (event.eventType == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED && currentPackage != "" && currentPackage != event.packageName.toString()) {
                                FloatBallHelper.updateAllTranslateOnValue(false, "")
                                currentPackage = ""
                            } else {
                                // The first handled event fixes the tracked package. Later layout
                                // changes there schedule msgDrawWhole with a delay of 300 instead
                                // of clearing.
                                if (currentPackage == "") {
                                    currentPackage = event.packageName.toString()
                                }
                                collectRects(event)
                                if (hasLayoutChanged()) {
                                    OverlayViewHelper.getInstance()!!.sendDelayedMessage(
                                        OverlayViewHelper.msgDrawWhole,
                                        300
                                    )
                                }
                                saveCurrentRects(event)
                            }
                        }
                    }
                }
            } catch (ignore: Throwable) {
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        OverlayMonitor(applicationContext).start()
    }

    override fun onDestroy() {
        connected = false
        instance = null
        DataAnalysisHelper.release()
        FloatBallHelper.handleAccessServiceDisConnected()
    }

    override fun onInterrupt() {
        Logger.log("TextRecognizeService interrupt.")
    }

    /**
     * Setting connected opens the gate in onAccessibilityEvent. The float ball is refreshed if
     * FloatBallService already has a helper, otherwise FloatBallHelper.init runs, and the String
     * "alreadyOpenPermission" is posted to EventBus subscribers.
     */
    override fun onServiceConnected() {
        Logger.log("无障碍权限开启了")
        connected = true
        val ball = FloatBallService.mFloatBallHelper
        if (ball != null) {
            ball.dispatchUpdateFloatBallViewState(FloatBallHelper.FLOATBALL_ACTION_UPDATE_STATE, FloatBallStateHelper.UPDATE_FLOATBALL_STATE_FROM_PERMISSION_CHANGE)
        } else {
            FloatBallHelper.init()
        }
        EventBus.getDefault().post("alreadyOpenPermission")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.log("TextRecognizeService================")
        return START_STICKY
    }

    /**
     * Marks the service disconnected before posting CloseBallEvent and switching the float ball
     * off.
     */
    override fun onUnbind(intent: Intent): Boolean {
        connected = false
        EventBus.getDefault().post(
            CloseBallEvent()
        )
        FloatBallHelper.handleFloatBallSwitch(this, false, false)
        return super.onUnbind(intent)
    }

    companion object {
        private var connected = false

        private var foregroundPackage: String = ""
        private var instance: TextRecognizeService? = null
        private var currentPackage: String = ""

        fun getInstance(): TextRecognizeService? = instance
        fun isConnected(): Boolean = connected

        /**
         * mLastAllTranslatePackage and setCurrentPackage both go through currentPackage, the
         * package whose whole-screen translation is tracked in onAccessibilityEvent.
         */
        var mLastAllTranslatePackage: String
            get() = currentPackage
            set(value) {
                currentPackage = value
            }

        fun setCurrentPackage(current: String) {
            currentPackage = current
        }
    }
}
