/*
 * Connects a WebView page's file-input requests to a system chooser activity and hands the picked
 * file back to the page. onShowFileChooser stores the page's callback and calls openFileChooser,
 * which starts the chooser with request code 4104. The hosting activity must then pass its
 * activity result to handleFileChooserResult, which answers the stored callback once and clears
 * it. At most one page callback is held at a time. The remaining overrides only defer to
 * WebChromeClient.
 */
package com.garmedor.translate.feature.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class FileChooserClient extends WebChromeClient {

    /**
     * Pending page callback, non-null only between onShowFileChooser and the matching
     * handleFileChooserResult.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private Activity activity;

    public FileChooserClient(KotlinWebViewActivity activity) {
        this.activity = activity;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // An earlier request that is still pending is answered with null before it is replaced, so
        // the older callback is not left waiting.
        if (this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(null);
            this.filePathCallback = null;
        }
        this.filePathCallback = filePathCallback;
        openFileChooser();
        // Returning true tells WebView that this client will deliver the result through the stored
        // callback.
        return true;
    }

    public void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        // Only results carrying the request code used in openFileChooser are handled here. Results
        // for any other request pass through untouched.
        if (requestCode != 4104) {
            return;
        }
        if(null == filePathCallback){
            return;
        }
        Uri result = null;
        // A cancelled pick (result code other than RESULT_OK) or a missing result intent leaves
        // result null.
        if (data != null && resultCode == Activity.RESULT_OK) {
            result = data.getData();
        }

        if (null != result) {
            filePathCallback.onReceiveValue(new Uri[]{result});
        } else {
            // When nothing was picked, an empty array is sent rather than null, so the page's
            // callback is still answered.
            filePathCallback.onReceiveValue(new Uri[]{});
        }

        // Cleared so that a second result with the same code is ignored until a new chooser
        // request arrives.
        filePathCallback = null;
    }


    @Override
    public void onCloseWindow(WebView webView) {
        super.onCloseWindow(webView);
    }

    @Override
    public boolean onCreateWindow(WebView webView, boolean dialog, boolean userGesture, Message message) {
        return super.onCreateWindow(webView, dialog, userGesture, message);
    }

    @Override
    public boolean onJsBeforeUnload(WebView webView, String str, String str2, JsResult jsResult) {
        return super.onJsBeforeUnload(webView, str, str2, jsResult);
    }

    @Override
    public void onReceivedIcon(WebView webView, Bitmap bitmap) {
        super.onReceivedIcon(webView, bitmap);
    }

    @Override
    public void onReceivedTitle(WebView webView, String str) {
        super.onReceivedTitle(webView, str);
    }

    @Override
    public void onRequestFocus(WebView webView) {
        super.onRequestFocus(webView);
    }

    public void openFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        Intent chooserIntent = createChooserIntent(createExtraIntent());
        chooserIntent.putExtra(Intent.EXTRA_INTENT, intent);
        // This request code must match the check at the top of handleFileChooserResult, or the
        // result will be ignored.
        activity.startActivityForResult(chooserIntent, 4104);
    }

    private Intent createChooserIntent(Intent... extraIntents) {
        // Builds a chooser intent carrying only its title text; the caller attaches the target
        // intent afterwards.
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_TITLE, "选择文件");
        return chooser;
    }

    private Intent createExtraIntent() {
        return null;
    }

}
