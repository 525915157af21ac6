/*
 * An activity that shows a web page in an embedded WebView under a toolbar title, loading a URL
 * from the launching intent or a built-in default. setupView reads the extras, starts the load,
 * attaches the news JavaScript bridge only when the URL passes isOwnPage, and finally sets a
 * FileChooserClient as the chrome client. Activity results go to that client and to every entry in
 * mJsCallBackMap, and back presses walk the WebView history first. Companion helpers build the
 * launch intents for the feedback, help, disclaimer and notice pages.
 */
package com.garmedor.translate.feature.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.MetaDataUtils
import com.garmedor.translate.mvp.BaseActivityTemp
import com.garmedor.translate.view.HnWebViewWithProgress
import d2.JsInterface
import d2.NewsJsInterface
import statusbar.StatusBarUtils
import language.translate.stylish.text.R

class KotlinWebViewActivity : BaseActivityTemp<WebViewPresenter>(), WebViewContract {
    private var title: String? = null
    /**
     * Bridge objects keyed by the JavaScript name they are exposed under in the page.
     */
    private val mSmiJsInterfaces = HashMap<String, JsInterface>()
    private val mJsCallBackMap = HashMap<String, JsCallback>()
    private var MyWebChromeClient: FileChooserClient? = null
    private var mToolbar: Toolbar? = null
    private var mWebView: HnWebViewWithProgress? = null
    /**
     * The default page, replaced when the intent carries DATA_URL; a null extra leaves it null,
     * and then nothing loads.
     */
    private var linkURL: String? = "https://prod.vendor.example/snaptrans.html"

    override fun getLayoutResId(): Int = R.layout.activity_kotlinwebview

    /**
     * Pads the top view by the status bar height so it sits below the bar, then reports a
     * transparent status bar.
     */
    override fun isTransparentStatusBar(): Boolean {
        val toolBar: View? = findViewById(R.id.layout_top_view)
        toolBar?.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0)
        return true
    }

    @SuppressLint("JavascriptInterface")
    override fun setupView() {
        if (StatusBarUtils.setDarkStatusBarText(this, false)) {
            StatusBarUtils.setStatusBarColor(
                this, ContextCompat.getColor(
                    this,
                    R.color.colorPrimary
                )
            )
        }
        // The extras are read before initView because initView loads linkURL right away.
        if (intent.hasExtra(DATA_URL)) {
            linkURL = intent.getStringExtra(DATA_URL)
        }
        if (intent.hasExtra(DATA_TITLE)) {
            title = intent.getStringExtra(DATA_TITLE)
        }
        initView()
        if (!TextUtils.isEmpty(title)) {
            val tvTitle: TextView = findViewById(R.id.tv_title)
            tvTitle.text = title
        }
        addJsInterface()

        for ((key, value) in mSmiJsInterfaces) {
            // Only the app's own pages, over https, get the bridge.
            if (null != value && null != key && isOwnPage(linkURL)) {
                mWebView?.webView?.addJavascriptInterface(value, key)
            }
        }
        initWebViewSettings()
    }

    private fun addJsInterface() {
        mSmiJsInterfaces["news"] = NewsJsInterface(this)
    }


    override fun createPresenter(): WebViewPresenter {
        return WebViewPresenter(this)
    }

    private fun initView() {
        mToolbar = findViewById(R.id.toolbar)
        mToolbar?.title = ""
        setSupportActionBar(mToolbar)
        mToolbar?.setNavigationOnClickListener { finish() }


        mWebView = findViewById(R.id.webView)
        if (linkURL != null && mWebView != null) {
            mWebView?.webView?.loadUrl(linkURL!!)
        }

    }

    private fun initWebViewSettings() {
        MyWebChromeClient = FileChooserClient(this)

        // Below Lollipop the client is still created but not attached, yet onActivityResult still
        // forwards results to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView?.webView?.webChromeClient = MyWebChromeClient
        }
    }


    override fun setListeners() {

    }

    override fun findViews() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Each result is offered to the file chooser client and to every callback; nothing here
        // filters by requestCode.
        MyWebChromeClient?.handleFileChooserResult(requestCode, resultCode, data)
        for ((_, value) in mJsCallBackMap) {
            value.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        val webView = mWebView?.webView
        // Back first steps through the WebView history and leaves the activity only when there is
        // none left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        private const val DATA_URL = "data_url"
        private const val DATA_TITLE = "data_title"


        private fun isOwnPage(url: String?): Boolean {
            // A null URL is rejected at once; otherwise Uri.parse exposes the scheme and host, and
            // a null host, as in a relative path, also fails the check.
            val uri = Uri.parse(url ?: return false)
            return "https" == uri.scheme && uri.host?.endsWith(".vendor.example") == true
        }

        fun getDataTitleKey() = DATA_TITLE
        fun getDataUrlKey() = DATA_URL

        fun startWithUrl(context: Context, url: String) {
            val intent = Intent(context, KotlinWebViewActivity::class.java)
            intent.putExtra(getDataUrlKey(), url)
            // NEW_TASK lets this start from a non-Activity context such as an application context;
            // assigning the flags drops any others.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

        fun startWithTitle(context: Context, url: String, title: String) {
            val intent = Intent(context, KotlinWebViewActivity::class.java)
            intent.putExtra(getDataUrlKey(), url)
            intent.putExtra(getDataTitleKey(), title)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

        fun openFeedback(context: Context) {
            val url =
                "https://appsea.vendor.example/h5app/suggest/" + MetaDataUtils.getMetaDataInApp("appid") + "/15c689"
            val title: String = context.getString(R.string.text_feedback)
            startWithTitle(context, url, title)
        }

        fun openUrl(context: Context, url: String) {
            startWithUrl(context, url)
        }

        fun openFunctionGuide(context: Context, language: String) {
            // The language code becomes the last path segment of the help page URL.
            val url = "https://appsea.vendor.example/h5page/trans/help/$language"
            val title = context.getString(R.string.text_function_guide)
            startWithTitle(context, url, title)
        }

        fun openDisclaimer(context: Context) {
            val title: String = context.getString(R.string.text_disclaimer)
            startWithTitle(
                context,
                "https://prod.vendor.example/snaptrans.html",
                title
            )
        }

        fun openVipNotice(context: Context, url: String) {
            val title: String = context.getString(R.string.text_vip_sub_notice)
            startWithTitle(context, url, title)
        }

    }

}
