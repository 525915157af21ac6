/*
 * A marker view contract for the WebView screen, adding nothing to BaseView.
 */
package com.garmedor.translate.feature.webview

import com.garmedor.translate.mvp.BaseView

interface WebViewContract : BaseView {

}
