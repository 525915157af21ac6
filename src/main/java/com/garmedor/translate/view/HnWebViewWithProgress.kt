/*
 * Stacks a full-size WebView and a thin indeterminate bar in a FrameLayout; the WebView's client
 * shows the bar when a page starts loading and hides it when the page finishes.
 */
package com.garmedor.translate.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * A WebView (JavaScript on) under a thin progress bar that shows while a page loads.
 */
class HnWebViewWithProgress @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * The horizontal style attribute gives a flat bar rather than the default spinner.
     */
    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)

    var webView: WebView? = WebView(context)

    init {
        webView?.let { web ->
            @SuppressLint("SetJavaScriptEnabled")
            web.settings.javaScriptEnabled = true
            web.settings.domStorageEnabled = true
            web.webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    progressBar.visibility = View.VISIBLE
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    progressBar.visibility = View.GONE
                }
            }
            addView(web, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
        progressBar.isIndeterminate = true
        // Added after the WebView so it draws on top of it, at the frame's top edge; the height is
        // 3 dp in pixels, e.g. density 2.75 gives 8.25, truncated to 8.
        addView(progressBar, LayoutParams(LayoutParams.MATCH_PARENT, (3 * resources.displayMetrics.density).toInt()))
    }
}
