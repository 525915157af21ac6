/*
 * The presenter for the WebView screen; it only passes its view to BasePresenter.
 */
package com.garmedor.translate.feature.webview

import com.garmedor.translate.mvp.BasePresenter

class WebViewPresenter(view: WebViewContract?) : BasePresenter<WebViewContract>(view) {

}
