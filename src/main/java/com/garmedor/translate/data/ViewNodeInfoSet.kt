/*
 * Collects the visible text of the active window as ViewNodeInfo entries by walking the
 * accessibility node tree of TextRecognizeService. getInfoSet copies the root node, skips packages
 * that AppUtils marks as not needing translation, temporarily adds
 * FLAG_INCLUDE_NOT_IMPORTANT_VIEWS to the service, runs the breadth-first walk and then restores
 * the saved flags. The walk type picks the filter: whole mode drops short nodes, part mode keeps
 * only nodes near a tap point, and every mode requires bounds inside the screen. Nodes kept in the
 * result stay unrecycled until recycleNodeInfo or recycleNodeInfoSet hands them to
 * RecycleExecutorService.
 */
package com.garmedor.translate.data

import android.accessibilityservice.AccessibilityServiceInfo
import android.graphics.Rect
import android.text.TextUtils
import android.util.Log
import android.view.accessibility.AccessibilityNodeInfo
import com.garmedor.translate.service.RecycleExecutorService
import com.garmedor.translate.service.TextRecognizeService
import com.garmedor.translate.utils.AppUtils
import java.util.LinkedList
import kotlin.math.abs

/**
 * Private constructor, so the only instance is the lazy companion instance.
 */
class ViewNodeInfoSet private constructor() {

    val TAG: String = ViewNodeInfoSet::class.java.simpleName
    /**
     * Returns an empty string when the service is not running, there is no active window root, or
     * the root has no package name.
     */
    val currentPackageName: String
        get() {
            val service = TextRecognizeService.getInstance() ?: return ""
            val rootNode = service.rootInActiveWindow
            return if (rootNode != null && rootNode.packageName != null) {
                rootNode.packageName.toString()
            } else {
                ""
            }
        }

    /**
     * Bounds must lie within the screen size from AppUtils, and the top must be at least 40
     * pixels. For example, a rect with top 30 is rejected even if it is otherwise on screen.
     */
    private fun isInScreen(rect: Rect): Boolean {
        return (rect.left >= 0 && rect.left <= AppUtils.screenWidth
                && rect.right >= 0 && rect.right <= AppUtils.screenWidth
                && rect.top >= 40 && rect.top <= AppUtils.screenHeight
                && rect.bottom >= 0 && rect.bottom <= AppUtils.screenHeight
                && rect.right - rect.left <= AppUtils.screenWidth
                && rect.bottom - rect.top <= AppUtils.screenHeight)
    }

    /**
     * Returns null when the service is absent, the active window has no root, or the package is
     * excluded. Otherwise it returns a set, possibly empty, in discovery order because a
     * LinkedHashSet is used.
     */
    fun getInfoSet(type: Int, x: Int, y: Int): HashSet<ViewNodeInfo>? {
        val rootService = TextRecognizeService.getInstance() ?: return null
        val rootNode = rootService.rootInActiveWindow
        var viewNodeInfoSet: LinkedHashSet<ViewNodeInfo>? = null
        if (rootNode != null) {
            // The copy is what the walk consumes, which lets the service's root be recycled at
            // once.
            val rootNodeCopy = AccessibilityNodeInfo.obtain(rootNode)
            rootNode.recycle()
            val packageName = if (rootNodeCopy.packageName != null) rootNodeCopy.packageName.toString() else null
            // On an excluded package the copy is recycled here, because it never reaches the walk
            // that would otherwise own it.
            if (packageName != null && AppUtils.notNeedTranslate(packageName)) {
                rootNodeCopy.recycle()
                return null
            }
            viewNodeInfoSet = LinkedHashSet()
            // The returned value is the original flags, or -1 when the service has no serviceInfo.
            // Only a non-negative value triggers the restore below.
            val bakFlag = updateServiceInfo(rootService)
            try {
                Log.d(TAG, "walkViewTreeOptm start")
                walkViewTreeOptm(viewNodeInfoSet, rootNodeCopy, type, x, y)
                Log.d(TAG, "walkViewTreeOptm end")
            } catch (t: Exception) {
                t.printStackTrace()
                println("遍历异常 $t")
            }
            if (bakFlag > -1) {
                updateServiceInfo(rootService, bakFlag)
            }
        }
        return viewNodeInfoSet
    }

    /**
     * Adds FLAG_INCLUDE_NOT_IMPORTANT_VIEWS so the node tree also exposes views marked as not
     * important for accessibility. It returns the flags from before the change so the caller can
     * put them back.
     */
    private fun updateServiceInfo(service: TextRecognizeService): Int {
        val serviceInfo: AccessibilityServiceInfo = service.serviceInfo ?: return -1
        val flag = serviceInfo.flags
        updateServiceInfo(service, flag or AccessibilityServiceInfo.FLAG_INCLUDE_NOT_IMPORTANT_VIEWS)
        return flag
    }

    /**
     * Writes the flags back through the service's serviceInfo setter. Assigning the field alone
     * would not reach the system.
     */
    private fun updateServiceInfo(service: TextRecognizeService, flag: Int) {
        val serviceInfo: AccessibilityServiceInfo = service.serviceInfo ?: return
        serviceInfo.flags = flag
        service.serviceInfo = serviceInfo
    }

    /**
     * Recursive depth-first form of the walk. Unlike walkViewTreeOptm, it does not check
     * isVisibleToUser and does not recycle the nodes it visits.
     */
    private fun walkViewTree(
        infoSet: HashSet<ViewNodeInfo>,
        nodeInfo: AccessibilityNodeInfo?,
        type: Int,
        x: Int,
        y: Int
    ) {
        if (nodeInfo == null || isIgnoreParent(nodeInfo.className)) {
            return
        }
        // Because && binds tighter than ||, a TextView counts as a leaf even when it has children,
        // while any other childless node counts only if nodeShouldIgnore is false.
        if (nodeInfo.childCount == 0 && !nodeShouldIgnore(nodeInfo)
            || nodeInfo.className == "android.widget.TextView"
        ) {
            var nodeText = getTextFromAccessibilityNodeInfo(nodeInfo, type)
            if (!TextUtils.isEmpty(nodeText)) {
                nodeText = nodeText.trim()
                val viewRect = Rect()
                nodeInfo.getBoundsInScreen(viewRect)
                if (type == WALK_TREE_TYPE_FOR_PART_TRANSLATE) {
                    if (!containNodes(viewRect, x, y)) return
                }
                if (type == WALK_TREE_TYPE_FOR_WHOLE_TRANSLATE) {
                    if (isInvalid(viewRect)) return
                }
                if (!isInScreen(viewRect)) {
                    return
                }
                val viewNodeInfo = ViewNodeInfo(nodeInfo.className.toString())
                viewNodeInfo.mPackageName = getPackageName(nodeInfo.packageName)
                viewNodeInfo.rect = viewRect
                val windowId = nodeInfo.windowId
                if (windowId != -1) {
                    viewNodeInfo.windowId = windowId
                }
                viewNodeInfo.text = nodeText
                viewNodeInfo.nodeInfo = nodeInfo
                infoSet.add(viewNodeInfo)
            }
        } else {
            // For a DrawerLayout, only the narrowest child is walked. With widths 1080 and 720,
            // the 720-wide child wins. On a tie, the first child wins because the comparison is
            // strict.
            if (nodeInfo.className == "androidx.drawerlayout.widget.DrawerLayout"
                && nodeInfo.childCount > 1
            ) {
                val viewRect = Rect()
                var nodeInfoIndex = -1
                var diff = Int.MAX_VALUE
                for (i in 0 until nodeInfo.childCount) {
                    val childNode = nodeInfo.getChild(i) ?: continue
                    childNode.getBoundsInScreen(viewRect)
                    if (abs(viewRect.left - viewRect.right) < diff) {
                        diff = abs(viewRect.left - viewRect.right)
                        nodeInfoIndex = i
                    }
                }
                AppUtils.log("DrawerLayout nodeInfoIndex $nodeInfoIndex")
                if (nodeInfoIndex >= 0) {
                    walkViewTree(infoSet, nodeInfo.getChild(nodeInfoIndex), type, x, y)
                }
            } else {
                for (j in 0 until nodeInfo.childCount) {
                    val childNode = nodeInfo.getChild(j) ?: continue
                    walkViewTree(infoSet, childNode, type, x, y)
                }
            }
        }
    }

    /**
     * Breadth-first walk over a queue. Each polled node either becomes the nodeInfo of an entry in
     * infoSet, which is then owned by the caller, or is recycled before the next poll.
     */
    private fun walkViewTreeOptm(
        infoSet: HashSet<ViewNodeInfo>,
        nodeInfo: AccessibilityNodeInfo?,
        type: Int,
        x: Int,
        y: Int
    ) {
        if (nodeInfo == null || isIgnoreParent(nodeInfo.className)) {
            return
        }
        val infoQueue = LinkedList<AccessibilityNodeInfo?>()
        infoQueue.offer(nodeInfo)
        var addCount = 0
        while (!infoQueue.isEmpty()) {
            // Null children are offered to the queue by getChild and are simply skipped here.
            val rootNode: AccessibilityNodeInfo = infoQueue.poll() ?: continue
            if (isIgnoreParent(rootNode.className)) {
                rootNode.recycle()
                continue
            }
            // Only nodes that pass isIgnoreParent count toward this limit. The 1001st such node
            // ends the walk and keeps whatever was collected so far.
            addCount++
            if (addCount > 1000) {
                return
            }
            if (rootNode.childCount == 0 && !nodeShouldIgnore(rootNode) || rootNode.className == "android.widget.TextView") {
                var nodeText = getTextFromAccessibilityNodeInfo(rootNode, type)
                if (!TextUtils.isEmpty(nodeText) && rootNode.isVisibleToUser) {
                    nodeText = nodeText.trim()
                    val viewRect = Rect()
                    rootNode.getBoundsInScreen(viewRect)
                    if (type == WALK_TREE_TYPE_FOR_PART_TRANSLATE) {
                        if (!containNodes(viewRect, x, y)) {
                            rootNode.recycle()
                            continue
                        }
                    }
                    if (type == WALK_TREE_TYPE_FOR_WHOLE_TRANSLATE) {
                        if (isInvalid(viewRect)) {
                            rootNode.recycle()
                            continue
                        }
                    }
                    if (!isInScreen(viewRect)) {
                        rootNode.recycle()
                        continue
                    }
                    val viewNodeInfo = ViewNodeInfo(rootNode.className.toString())
                    viewNodeInfo.mPackageName = getPackageName(rootNode.packageName)
                    viewNodeInfo.rect = viewRect
                    val windowId = rootNode.windowId
                    if (windowId != -1) {
                        viewNodeInfo.windowId = windowId
                    }
                    viewNodeInfo.text = nodeText
                    viewNodeInfo.nodeInfo = rootNode
                    infoSet.add(viewNodeInfo)
                } else {
                    rootNode.recycle()
                }
            } else {
                // The parent is recycled after its children have been obtained, because it is not
                // needed once they are queued.
                for (i in 0 until rootNode.childCount) {
                    infoQueue.offer(rootNode.getChild(i))
                }
                rootNode.recycle()
            }
        }
    }

    /**
     * The walk types are passed as the type argument of getInfoSet. Type 2 matches neither the
     * part nor the whole filter, so only the on-screen check applies to it.
     */
    companion object {
        val WALK_TREE_TYPE_FOR_WHOLE_TRANSLATE = 0
        val WALK_TREE_TYPE_FOR_PART_TRANSLATE = 1
        val WALK_TREE_TYPE_FOR_ABLE_TRANSLATE = 2

        val instance: ViewNodeInfoSet by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED, initializer = { ViewNodeInfoSet() })

        /**
         * An empty or null package name falls back to a fixed package string instead of an empty
         * value.
         */
        private fun getPackageName(packageNameCS: CharSequence?): String {
            return if (TextUtils.isEmpty(packageNameCS)) {
                "language.translate.stylish.text"
            } else {
                packageNameCS.toString()
            }
        }

        /**
         * Returning true skips the whole subtree, in both walks.
         */
        fun isIgnoreParent(className: CharSequence?): Boolean {
            if (className == null) {
                return true
            }
            if (className == "android.widget.TabWidget") {
                return true
            }
            return false
        }

        /**
         * For a tap at (100, 200), the points tested are (100, 200), (100, 180), (80, 200), (110,
         * 200) and (100, 210). Rect.contains excludes the right and bottom edges.
         */
        fun containNodes(viewRect: Rect, x: Int, y: Int): Boolean {
            // 在点击位置及其四周的偏移处检查是否命中节点
            return viewRect.contains(x, y)
                    || viewRect.contains(x, y - 20)
                    || viewRect.contains(x - 20, y)
                    || viewRect.contains(x + 10, y)
                    || viewRect.contains(x, y + 10)
        }

        /**
         * Applied only to childless nodes. A matching leaf yields no entry and is recycled by the
         * breadth-first walk.
         */
        fun nodeShouldIgnore(nodeInfo: AccessibilityNodeInfo): Boolean {
            if (nodeInfo.className == null) {
                return true
            }
            val className = nodeInfo.className
            return className == "android.widget.ImageView" || className == "android.widget.Image" || className == "android.widget.ImageButton" || className == "android.widget.CheckBox" || className == "android.widget.Switch" || className == "com.tencent.mtt.browser.homepage.view.fastlink.g"
        }

        /**
         * Used only in whole-translate mode. A node 35 pixels tall or less is dropped, while one
         * 36 pixels tall is kept.
         */
        fun isInvalid(viewRect: Rect): Boolean {
            return viewRect.height() <= 35
        }

        /**
         * In whole mode a TextView yields only its text, so a TextView with just a content
         * description gives an empty string and is dropped. Every other case tries text and then
         * contentDescription.
         */
        fun getTextFromAccessibilityNodeInfo(
            nodeInfo: AccessibilityNodeInfo,
            type: Int
        ): String {
            if (type == WALK_TREE_TYPE_FOR_WHOLE_TRANSLATE) {
                return if (nodeInfo.className == "android.widget.TextView") {
                    if (nodeInfo.text != null) nodeInfo.text.toString() else ""
                } else {
                    if (nodeInfo.text != null) {
                        nodeInfo.text.toString()
                    } else if (nodeInfo.contentDescription != null) {
                        nodeInfo.contentDescription.toString()
                    } else {
                        ""
                    }
                }
            }
            return if (nodeInfo.text != null) {
                nodeInfo.text.toString()
            } else if (nodeInfo.contentDescription != null) {
                nodeInfo.contentDescription.toString()
            } else {
                ""
            }
        }

        /**
         * The recycle runs later on RecycleExecutorService, so the caller must not touch nodeInfo
         * after this call.
         */
        fun recycleNodeInfo(nodeInfo: ViewNodeInfo) {
            RecycleExecutorService.getInstance().submit(Runnable {
                nodeInfo.nodeInfo!!.recycle()
            })
        }

        /**
         * Both the recycling and the clear happen asynchronously. The set must not be read or
         * reused by the caller after submitting it, and every entry must carry a nodeInfo.
         */
        fun recycleNodeInfoSet(nodeSet: HashSet<ViewNodeInfo>) {
            RecycleExecutorService.getInstance().submit(Runnable {
                val iterator = nodeSet.iterator()
                var node: ViewNodeInfo? = null

                while (iterator.hasNext()) {
                    node = iterator.next()
                    node.nodeInfo!!.recycle()
                }

                nodeSet.clear()
            })
        }

        /**
         * Text made only of digits, a middle dot or a vertical bar counts as ignorable.
         */
        private fun isIgnoreTextValue(text: String): Boolean {
            if (TextUtils.isDigitsOnly(text)) {
                return true
            }

            if (text == "·") {
                return true
            }

            if (text == "|") {
                return true
            }

            return false
        }
    }
}
