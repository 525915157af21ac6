/*
 * Shows one fixed web page inside a progress-bar web view under a toolbar whose navigation button
 * closes the activity. onCreate sets the layout, tints the status bar, then wires the toolbar as
 * the support action bar and loads the page.
 */
package com.garmedor.translate

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.View

import com.jaeger.library.StatusBarUtil
import com.garmedor.translate.view.HnWebViewWithProgress

/**
 * 加载网页的基本操作。
 */
class KotlinWebViewActivity : AppCompatActivity() {

    private var mToolbar: Toolbar? = null
    private var mWebView: HnWebViewWithProgress? = null

    /**
     * The page is loaded once in initView, and nothing here reassigns it afterwards.
     */
    private var linkURL = "http://203.0.113.23/snaptrans.html"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kotlinwebview)
        // 设置顶部状态栏的背景颜色
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.ff15c689), 0)
        initView()
    }

    /**
     * 初始化View
     */
    private fun initView() {
        mToolbar = findViewById(R.id.toolbar)
        // Clearing the title keeps the action bar from showing the activity label.
        mToolbar?.title = ""
        setSupportActionBar(mToolbar)
        // 点击回退
        mToolbar?.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()

            }
        })
        mWebView = findViewById(R.id.webView)

        // If either the view or its inner webView is null, nothing loads and no error is raised.
        mWebView?.webView?.run {
            loadUrl(linkURL)
        }
    }

}
