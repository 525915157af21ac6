// Stand-in for the TradPlus ad SDK: loads answer no fill.
package com.tradplus.ads.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tradplus.ads.network.CanLoadListener;
import com.tradplus.ads.network.OnAllInterstatitialLoadedStatusListener;

/**
 * Only the ad listener is stored and every other setter ignores its argument; isReady is always
 * false and show always throws.
 */
public class TradPlusInterstitialExt extends TradPlusInterstitial {
    private InterstitialAdListener listener;

    public TradPlusInterstitialExt(Context context, String unitId) {
    }

    public void setCanLoadListener(CanLoadListener canLoadListener) {
    }

    public void initUnitId() {
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void setOnAllInterstatitialLoadedStatusListener(OnAllInterstatitialLoadedStatusListener l) {
    }

    public boolean isReady() {
        return false;
    }

    /**
     * The failure arrives later, on the main thread.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialFailed(TradPlusInterstitialExt.this, TradPlusErrorCode.NETWORK_NO_FILL);
                }
            }
        });
    }

    public void show() {
        throw new IllegalStateException("no ad loaded");
    }
}
