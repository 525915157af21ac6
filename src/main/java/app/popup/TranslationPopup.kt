/*
 * Shows a translation result as a full-screen overlay window added through WindowManager, with
 * copy, share, close and open-in-browser buttons. show inflates the layout and places the dialog
 * card at the bottom or top according to step. It then picks an overlay window type by API level
 * and adds the view; dismiss removes it. A touch on the background outside the card dismisses the
 * popup. The isShowing flag stops the view from being added twice and skips removal when nothing
 * is shown.
 */
package app.popup

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.garmedor.translate.TranslateApp
import com.garmedor.translate.utils.AppUtils

import io.reactivex.functions.Action

import language.translate.stylish.text.R

class TranslationPopup : View.OnClickListener, View.OnTouchListener {

    /**
     * Application context saved by show; it is reused for the clipboard, toasts and starting
     * activities after the popup closes.
     */
    private var context: Context? = null

    /**
     * Nullable, but only ever assigned true or false; show and dismiss unwrap it with !!.
     */
    private var isShowing: Boolean? = false
    
    private var windowManager: WindowManager? = null

    private var dialogLayout: LinearLayout? = null
    private var transContentView: TextView? = null
    private var copyButton: ImageView? = null
    private var closeButton: View? = null

    /**
     * Text shown in the popup and the payload for copy, share and the browser link.
     */
    private var transContent: String? = null
    private var dialogView: View? = null

    private fun copyToClipboard() {
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // A null label means the clip carries only the plain text.
        val clipData = ClipData.newPlainText(null, transContent)
        clipboard.setPrimaryClip(clipData)
    }

    /**
     * Compares raw screen coordinates with the view's on-screen bounds, edges inclusive. For
     * example, a view at (0, 800) measuring 1080 by 600 accepts y from 800 to 1400. A null view
     * counts as outside.
     */
    private fun isTouchInsideView(view: View?, x: Int, y: Int): Boolean {
        if (view == null) {
            return false
        }

        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val left = location[0]
        val top = location[1]
        val right = left + view.measuredWidth
        val bottom = top + view.measuredHeight
        return y >= top && y <= bottom && x >= left && x <= right
    }

    /**
     * Builds a fresh view tree on each call. Every listener points back to this popup, and share
     * and go stay hidden unless TranslateApp.isShareEnabled is true.
     */
    private fun inflateDialog(context: Context, transContent: String) {
        this.transContent = transContent
        val dialog = LayoutInflater.from(context)
        dialogView = dialog.inflate(R.layout.dialog_trans_success, null)
        transContentView = dialogView?.findViewById(R.id.et_transContent)
        transContentView?.text = transContent
        closeButton = dialogView?.findViewById(R.id.tv_closeButton)
        closeButton?.setOnClickListener(this)
        copyButton = dialogView?.findViewById(R.id.tv_copy)
        copyButton?.setOnClickListener(this)
        dialogView?.findViewById<View>(R.id.tv_share)?.setOnClickListener(this)
        dialogView?.findViewById<View>(R.id.tv_share)?.visibility = if (TranslateApp.isShareEnabled()) View.VISIBLE else View.GONE
        dialogView?.findViewById<View>(R.id.tv_go)?.setOnClickListener(this)
        dialogView?.findViewById<View>(R.id.tv_go)?.visibility = if (TranslateApp.isShareEnabled()) View.VISIBLE else View.GONE
        dialogView?.findViewById<View>(R.id.rl_bg)?.setOnClickListener(this)
        // onTouch returns true and consumes every touch, so this background's click listener never
        // fires.
        dialogView?.findViewById<View>(R.id.rl_bg)?.setOnTouchListener(this)
        dialogLayout = dialogView?.findViewById(R.id.dialogLayout)
    }

    private fun openLinkInBrowser() {
        // Uri.encode escapes the text so that spaces and slashes stay inside one path segment.
        val url = "https://lihi1.com/example/${Uri.encode(transContent)}"
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // If no activity can open the link, the exception is caught and nothing is shown.
        try {
            context?.startActivity(intent)
        } catch (e: Exception) {

        }
    }

    /**
     * Does nothing unless the popup is shown. removeViewImmediate detaches the view synchronously,
     * and removal errors are printed, not rethrown.
     */
    fun dismiss() {
        try {
            if (isShowing!! && dialogView != null) {
                windowManager!!.removeViewImmediate(dialogView)
                isShowing = false
            }
        } catch (p: Exception) {
            p.printStackTrace()
        }
    }

    /**
     * A call while visible returns early and keeps the first text, though the stored context is
     * still replaced.
     */
    fun show(context: Context, transContent: String, step: Int) {
        this.context = context.applicationContext
        if (isShowing!!) {
            return
        }

        inflateDialog(this.context!!, transContent)

        dialogLayout?.let { dialogLayout ->
            var p = dialogLayout.layoutParams as RelativeLayout.LayoutParams
            // A step of 1 pins the card to the bottom with no margin; any other value pins it to
            // the top with a 10 dp margin.
            when (step) {
                1 -> {
                    p.removeRule(RelativeLayout.ALIGN_PARENT_TOP)
                    p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
                    p.topMargin = 0
                }
                else -> {
                    p.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    p.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
                    p.topMargin = AppUtils.dip2px(10F)
                }
            }
        }

        windowManager = TranslateApp.instance().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // The type and format given here are overwritten below; the final type depends on the API
        // level.
        val p = WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSPARENT)
        p.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR
        p.format = PixelFormat.RGBA_8888
        p.gravity = Gravity.BOTTOM
        p.width = WindowManager.LayoutParams.MATCH_PARENT
        p.height = WindowManager.LayoutParams.MATCH_PARENT
        // API 26 and later require TYPE_APPLICATION_OVERLAY for app overlays; older versions
        // choose TYPE_PHONE or TYPE_TOAST through AppUtils.isAndroidAboveN.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            p.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            if (AppUtils.isAndroidAboveN()) {
                p.type = WindowManager.LayoutParams.TYPE_PHONE
            } else {
                p.type = WindowManager.LayoutParams.TYPE_TOAST
            }
        }
        // NOT_FOCUSABLE leaves keyboard focus with the app below. Because the window fills the
        // screen, touches reach the background view, not other windows.
        p.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        p.windowAnimations = android.R.style.Animation_Dialog
        windowManager?.addView(dialogView, p)

        isShowing = true
    }

    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.tv_go) {
            dismiss()
            // Dismisses first, then brings the app's task forward, and opens the link once that
            // timer ends.
            BringToFrontScheduler.startBringToFrontTimer(Action { openLinkInBrowser() })
        } else if (id == R.id.tv_closeButton) {
            dismiss()
        } else if (id == R.id.tv_copy) {
            copyToClipboard()
            dismiss()
            Toast.makeText(context, context?.getString(R.string.toast_copy_successfully), Toast.LENGTH_SHORT).show()
        } else if (id == R.id.tv_share) {
            // Share acts only when WhatsApp is installed; otherwise the tap does nothing and the
            // popup stays open.
            if (AppUtils.isApplicationAvilible(context!!, "com.whatsapp")) {
                Logger.log("安装了WhatsApp")
                dismiss()
                AppUtils.whatsAppShare(context!!, transContent!!)
            }
        }
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        val x = event?.rawX?.toInt()
        val y = event?.rawY?.toInt()
        
        // Raw screen coordinates of the event are compared with on-screen positions.
        val canClick = isTouchInsideView(dialogLayout, x!!, y!!)
        // Any touch outside the card, starting with its down event, closes the popup.
        if (!canClick) {
            dismiss()
        } else {
            Logger.log("触摸在了对话框区域:")
        }
        return true
    }

    companion object {
        private var lastText: String = ""
        
        fun setLastText(text: String) {
            lastText = text
        }
    }
}
