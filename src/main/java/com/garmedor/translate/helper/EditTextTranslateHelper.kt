/*
 * Translates the text of an editable accessibility node in place, and a repeat call on the same
 * field undoes it. handleEditTextTranslate checks whether the node still shows the last
 * translation it wrote. If it does, the method writes the saved source back, if there is one, and
 * clears state through reset. If it does not, it shows an overlay with loading, sends the trimmed
 * text to AppTranslateHelper, and in the callback writes the result into the field with
 * ACTION_SET_TEXT. The three fields carry this toggle between calls, and each path recycles the
 * node afterwards.
 */
package com.garmedor.translate.helper

import android.os.Bundle
import android.text.TextUtils
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Toast

import com.garmedor.translate.AppUtils
import com.garmedor.translate.R
import com.garmedor.translate.TranslateApp
import com.garmedor.translate.data.TranslateObject
import com.garmedor.translate.data.ViewNodeInfo
import com.garmedor.translate.data.ViewNodeInfoSet
import com.garmedor.translatelib.TranslateHelper

class EditTextTranslateHelper {

    /**
     * Source text, written translation and window id from the last request. Together they let the
     * next call spot a field that still shows its translation.
     */
    private var lastSource: String? = null
    private var mLastTranslation: String? = null
    private var mLastId = -2

    fun handleEditTextTranslate(nodeInfo: ViewNodeInfo, language: String) {

        AppUtils.log("EditTextTranslateHelper handleEditTextTranslate id = " + nodeInfo.windowId
                + (" mLastTranslation = " + mLastTranslation))
        if (isSourceToTranslate(nodeInfo.windowId, nodeInfo.text)) {
            OverlayViewHelper.getOverlayViewHelper()?.handleOverLayView(OverlayViewHelper.MSG_ACTION_ADD_OVERLAY_FOR_EDITTEXT, nodeInfo.rect as Any, 0)
            OverlayViewHelper.getOverlayViewHelper()?.handleOverLayView(OverlayViewHelper.MSG_ACTION_START_LOADING, nodeInfo, 0)
            // Saved before the asynchronous request starts, so a later call can match this field
            // even before the callback runs.
            mLastId = nodeInfo.windowId
            lastSource = nodeInfo.text!!.trim { it <= ' ' }

            val appTranslateHelper = AppTranslateHelper.getAppTranslateHelper()
            appTranslateHelper!!.translate(AppTranslateHelper.MSG_TRANSLATE_EDITTEXT, TranslateObject(lastSource, nodeInfo.nodeInfo!!.packageName.toString(), language, object : TranslateHelper.TranslateFinishedListener {
                override fun onFinished(translateResult: Int, translateContent: String?) {
                    OverlayViewHelper.getOverlayViewHelper()?.handleOverLayView(OverlayViewHelper.MSG_ACTION_STOP_LOADING, 0)
                    // On a null or empty result the overlay is removed and a toast is shown, the
                    // field keeps its text, and mLastTranslation is left unchanged.
                    if (TextUtils.isEmpty(translateContent)) {
                        OverlayViewHelper.getOverlayViewHelper()!!.handleOverLayView(OverlayViewHelper.MSG_ACTION_REMOVE_OVERLAY_VIEW, 0)
                        Toast.makeText(TranslateApp.application, R.string.translate_no_result, Toast.LENGTH_SHORT).show()
                        ViewNodeInfoSet.recycleNodeInfo(nodeInfo)
                    }
                    else {
                        val setText = getSetText(nodeInfo.nodeInfo, translateContent!!)
                        performSetTextAction(nodeInfo.nodeInfo, setText)
                        nodeInfo.translationContent = translateContent
                        // Stores the truncated text because that is what the field now holds and
                        // what isSourceToTranslate compares. For example, maxTextLength 5 and the
                        // result "bonjour" give "bonjo".
                        mLastTranslation = setText
                        ViewNodeInfoSet.recycleNodeInfo(nodeInfo)
                    }
                }

            }))
        } else {
            if (lastSource != null) {
                performSetTextAction(nodeInfo.nodeInfo, lastSource)
            }
            ViewNodeInfoSet.recycleNodeInfo(nodeInfo)
            reset()
        }
    }

    private fun isSourceToTranslate(newViewId: Int, newText: String?): Boolean {
        return when {
            // The result is false only when a translation was written, the window id matches and
            // the trimmed text equals it. newText is dereferenced only after the first two checks
            // pass.
            mLastTranslation != null && newViewId == mLastId && mLastTranslation == newText!!.trim { it <= ' ' } -> {
                false
            }
            else -> true
        }
    }

    fun reset() {
        mLastId = -2
        lastSource = null
        mLastTranslation = null
    }

    // Cuts the translation to the field's max text length, if it has one
    private fun getSetText(nodeInfo: AccessibilityNodeInfo?, translateContent: String): String {
        val maxlength = nodeInfo?.maxTextLength
        return if (maxlength != null && maxlength > 0 && maxlength < translateContent.length) {
            translateContent.substring(0, maxlength)
        } else
            translateContent
    }

    companion object {
        /**
         * The node is unwrapped with !!, so a null node throws here rather than being skipped.
         */
        fun performSetTextAction(accessibilityNodeInfo: AccessibilityNodeInfo?, text: String?) {
            val arguments = Bundle()
            arguments.putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, text)
            accessibilityNodeInfo!!.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, arguments)
        }
    }
}
