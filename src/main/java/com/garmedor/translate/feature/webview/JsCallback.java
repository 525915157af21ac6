/*
 * Single callback through which an activity result (request code, result code and data intent) can
 * be passed on.
 */
package com.garmedor.translate.feature.webview;

import android.content.Intent;

public interface JsCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
