/*
 * Translates or restyles the text of an editable accessibility node, and puts the source text back
 * when called again on a field that still shows that result. handleEditTextTranslate uses
 * isTextChanged to choose between acting and restoring, comparing against per-instance state: the
 * last window id, the trimmed source and the last written result. With global translation on, it
 * posts overlay messages and queues a request with TranslateManager, and TranslateCallback later
 * writes the truncated result and records it. Otherwise setTranslatedText applies a style variant
 * at once. Restoring calls reset, so the next call acts again.
 */
package app.permission

import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Toast
import app.analytics.DataAnalysisHelper
import app.popup.Logger
import app.style.StyleFourConverter
import app.style.StyleThreeConverter
import app.style.StyleTwoConverter
import app.translate.TranslateHelper.TranslateListener
import com.garmedor.translate.TranslateApp
import com.garmedor.translate.data.TranslateObject
import com.garmedor.translate.data.ViewNodeInfo
import com.garmedor.translate.data.ViewNodeInfoSet
import com.garmedor.translate.utils.AppUtils
import language.translate.stylish.text.R

class EditTextTranslateHelper {

    companion object {
        /**
         * Shared by all instances; each new translation or restyle stores its trimmed source here.
         */
        private var lastEditText: String? = null

        /**
         * Writes the given text through ACTION_SET_TEXT. info must be non-null, since the !!
         * throws otherwise.
         */
        fun setNodeText(info: AccessibilityNodeInfo?, translatedTextLimited: String?) {
            val bundle = Bundle()
            Logger.log("当前是翻译状态")
            bundle.putCharSequence(
                AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE,
                translatedTextLimited
            )
            info!!.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, bundle)
        }

        /**
         * Returns the text it wrote, which equals the source when styleType is not 2, 3 or 4. An
         * empty node text writes nothing and returns an empty string.
         */
        fun setTranslatedText(accessibilityNodeInfo: AccessibilityNodeInfo): String {
            val text = accessibilityNodeInfo.text
            if (!TextUtils.isEmpty(text)) {
                val nodeInfoRect = Rect()
                accessibilityNodeInfo.getBoundsInScreen(nodeInfoRect)
                // 配置 ACTION_ARGUMENT_SET_TEXT
                val bundle = Bundle()
                var replacementText: String = text.toString() // 默认值
                // 按样式类型取样式文本列表，序号越界时取第一个
                if (TranslateApp.styleType() == 2) {
                    val reList = StyleTwoConverter.convert(text.toString())
                    replacementText = reList!![if (TranslateApp.styleIndex() < reList.size) TranslateApp.styleIndex() else 0]
                } else if (TranslateApp.styleType() == 3) {
                    val reList = StyleThreeConverter.convert(text.toString())
                    replacementText = reList!![if (TranslateApp.styleIndex() < reList.size) TranslateApp.styleIndex() else 0]
                } else if (TranslateApp.styleType() == 4) {
                    val reList = StyleFourConverter.convert(text.toString())
                    replacementText = reList!![if (TranslateApp.styleIndex() < reList.size) TranslateApp.styleIndex() else 0]
                }
                bundle.putCharSequence(
                    AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE,
                    replacementText
                )
                accessibilityNodeInfo.performAction(
                    AccessibilityNodeInfo.ACTION_SET_TEXT,
                    bundle
                )
                return replacementText
            }
            return ""
        }
    }

    private var lastTranslation: String? = null
    /**
     * reset() returns this to -2; any windowId other than the stored one counts as changed input.
     */
    private var mLastWindowId = -2
    private var mSourceText: String? = null
    /**
     * A maxTextLength of zero or less leaves the text whole, and a null node returns the text
     * unchanged. For example, a limit of 10 on 14 characters keeps the first 10.
     */
    private fun truncateToMaxLength(info: AccessibilityNodeInfo?, text: String): String {
        var translatedTextLimited = text
        if (info != null) {
            val maxTextLength = info.maxTextLength
            if (maxTextLength > 0 && maxTextLength < translatedTextLimited.length) {
                translatedTextLimited = translatedTextLimited.substring(0, maxTextLength)
            }
        }
        return translatedTextLimited
    }

    fun handleEditTextTranslate(nodeInfo: ViewNodeInfo, language: String) {

        AppUtils.log(
            "EditTextTranslateHelper handleEditTextTranslate id = " + nodeInfo.windowId +
                    " mLastTranslation = " + lastTranslation

        )

        // 全局翻译功能
        if (TranslateApp.globalTranslateEnabled() != false) {
            // 输入内容有变化时发起翻译
            if (isTextChanged(nodeInfo.windowId, nodeInfo.text)) {
                // Both overlay messages go out with zero delay: the field's bounds are added, then
                // loading is shown until the callback hides it.
                OverlayViewHelper.getInstance()?.sendDelayedMessageWithObj(
                    OverlayViewHelper.msgAddEditText,
                    nodeInfo.rect as Any,
                    0
                )
                OverlayViewHelper.getInstance()?.sendDelayedMessageWithObj(
                    OverlayViewHelper.msgShowLoading,
                    nodeInfo,
                    0
                )
                // State is stored before the asynchronous request. Once the callback has recorded
                // the result, a later call on the same window that sees it restores this trimmed
                // source.
                mLastWindowId = nodeInfo.windowId
                mSourceText = nodeInfo.text!!.trim { it <= ' ' }
                lastEditText = mSourceText
                val listener = TranslateCallback(nodeInfo, this)

                // Requires a manager instance and a live node, as both !! throw otherwise; the
                // result arrives later in TranslateCallback.onFinished.
                TranslateManager.getInstance()!!
                    .sendMessage(
                        TranslateManager.msgTranslateAlt,
                        TranslateObject(
                            mSourceText,
                            nodeInfo.nodeInfo!!.packageName.toString(),
                            language,
                            listener
                        )
                    )
                // 翻译次数上报埋点处理
                DataAnalysisHelper.instance.reportTranslateCount()
            } else {
                // 恢复原文
                if (mSourceText != null) {
                    setNodeText(nodeInfo.nodeInfo, mSourceText)
                    DataAnalysisHelper.instance.reportRestoreText()
                }
                // The node is recycled and state cleared, so the next call on this field
                // translates again.
                ViewNodeInfoSet.recycleNodeInfo(nodeInfo)
                reset()
            }
            return
        }
        if (nodeInfo.nodeInfo != null) {
            if (isTextChanged(nodeInfo.windowId, nodeInfo.text)) {
                mLastWindowId = nodeInfo.windowId
                mSourceText = nodeInfo.text!!.trim { it <= ' ' }
                lastEditText = mSourceText
                // The written styled text is kept as lastTranslation; an empty field yields an
                // empty string here.
                lastTranslation = setTranslatedText(nodeInfo.nodeInfo!!)
            } else {
                if (mSourceText != null) {
                    setNodeText(nodeInfo.nodeInfo, mSourceText)
                }
                ViewNodeInfoSet.recycleNodeInfo(nodeInfo)
                reset()
            }
        }
    }

    /**
     * Returns true when no result is recorded or the window differs. Otherwise it compares against
     * the trimmed text: stored "Hola" and field " Hola " give false, which leads to a restore.
     * text must be non-null on that path.
     */
    private fun isTextChanged(windowId: Int, text: String?): Boolean {
        return if (lastTranslation == null || windowId != mLastWindowId) {
            true
        } else lastTranslation != text!!.trim { it <= ' ' }
    }

    fun reset() {
        mLastWindowId = -2
        mSourceText = null
        lastTranslation = null
    }

    /**
     * Nested in the helper, so it can call its private truncateToMaxLength and set its private
     * lastTranslation.
     */
    class TranslateCallback(private val nodeInfo: ViewNodeInfo, private val helper: EditTextTranslateHelper) :
        TranslateListener {
        override fun onFinished(tag: Int, result: String?) {
            // Loading is hidden on every result; tag is not read.
            OverlayViewHelper.getInstance()?.sendDelayedMessage(
                OverlayViewHelper.msgHideLoading,
                0
            )
            // 更新全局翻译结果
            if (TextUtils.isEmpty(result)) {
                // The overlay views are cleared and a short toast shown; lastTranslation is not
                // updated.
                OverlayViewHelper.getInstance()!!.sendDelayedMessage(
                    OverlayViewHelper.msgClearViews,
                    0
                )
                Toast.makeText(
                    TranslateApp.appContext(),
                    R.string.translate_no_result,
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                // The result is cut to the field's max length; what was written is kept as the
                // last translation, so dropping the ball on it again restores the source.
                val r = helper.truncateToMaxLength(nodeInfo.nodeInfo, result!!)
                setNodeText(nodeInfo.nodeInfo, r)
                nodeInfo.translationContent = r
                helper.lastTranslation = r
            }
            // Recycled on both paths once the result has been applied or dropped.
            ViewNodeInfoSet.recycleNodeInfo(nodeInfo)
        }

    }
}
