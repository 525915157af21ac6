// Stand-in for the TopOn (AnyThink) ad SDK: native requests answer no fill.
package com.anythink.nativead.api;

import android.view.View;

public abstract class NativeAd {
    public abstract ATNativeMaterial getAdMaterial();

    public abstract void setNativeEventListener(ATNativeEventListener listener);

    public abstract void setDislikeCallbackListener(ATNativeDislikeListener listener);

    public abstract void renderAdContainer(ATNativeAdView view, View selfRenderView);

    public abstract void prepare(ATNativeAdView view, ATNativePrepareInfo info);
}
