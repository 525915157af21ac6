// Stand-in for the TopOn (AnyThink) ad SDK: native requests answer no fill.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.AdError;

/**
 * The context and placement id are ignored, and getNativeAd always returns null.
 */
public class ATNative {
    private final ATNativeNetworkListener listener;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.listener = listener;
    }

    public void makeAdRequest() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNativeAdLoadFail(new AdError("1", "No fill"));
            }
        });
    }

    public NativeAd getNativeAd() {
        return null;
    }
}
