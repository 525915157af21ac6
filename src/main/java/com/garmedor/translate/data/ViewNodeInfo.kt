/*
 * Holds data about one view: its class name, text, bounds, window id, package, translated text
 * and, optionally, its AccessibilityNodeInfo. Equality and hashing use only the class name, text
 * and bounds, so two instances with the same content and position match even across different
 * windows.
 */
package com.garmedor.translate.data

import android.graphics.Rect
import android.view.accessibility.AccessibilityNodeInfo

class ViewNodeInfo(val viewClassName: String) {

    /**
     * view window id
     */
    var windowId = -1
    var mPackageName: String? = null
    var text: String? = null
    var rect: Rect? = null
    /**
     * Stays null until a translation is assigned, and toString omits it while it is null.
     */
    var translationContent: String? = null
    var nodeInfo: AccessibilityNodeInfo? = null

    /**
     * The window id, package, translationContent and nodeInfo are ignored, so a node keeps its
     * equality after its translation is set.
     */
    override fun equals(other: Any?): Boolean {
        var flag = true
        if (this === other) return true
        if (other !is ViewNodeInfo) {
            return false
        } else {
            if (viewClassName != other.viewClassName) return false
            if (text != other.text) return false
            if (rect != other.rect) return false
        }
        return flag
    }

    /**
     * Hashes the same three fields that equals compares, so equal objects produce equal hash
     * codes.
     */
    override fun hashCode(): Int = java.util.Objects.hash(viewClassName, text, rect)

    /**
     * Prints "null" for rect when rect is not set.
     */
    override fun toString(): String {
        val stringBuilder = StringBuilder()
        // The window id is printed unconditionally, showing -1 until it is assigned.
        stringBuilder.append("windowId = $windowId ")
        if (mPackageName != null) stringBuilder.append("mPackageName = $mPackageName  ")
        if (viewClassName != null) stringBuilder.append("viewClassName = $viewClassName  ")
        if (text != null) stringBuilder.append("text = $text   ")
        if (translationContent != null) stringBuilder.append("trans = $translationContent ")
        stringBuilder.append(rect.toString()).append(" hashcode = " + hashCode())
        return stringBuilder.toString()
    }
}
