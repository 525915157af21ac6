// Stand-in for the TradPlus ad SDK: loads answer no fill.
package com.tradplus.ads.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Feed loads never deliver ads: each one reports no fill on the main thread.
 */
public class TradPlusViewExt {
    public interface TradPlusFeedListener {
        void onFeedAdLoad(List<TradPlusView> list);
        void onAdsSourceLoad(List<Object> list);
        void onClicked(String unitId, String networkName);
        void onError(TradPlusErrorCode code);
    }

    public void loadFeedAd(Context context, TradPlusSlot slot, final TradPlusFeedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(TradPlusErrorCode.NETWORK_NO_FILL);
            }
        });
    }
}
