// Stand-in for the TradPlus ad SDK: loads answer no fill.
package com.tradplus.ads.mobileads;

import android.content.Context;

public class TradPlus {
    private static final TradPlus INSTANCE = new TradPlus();

    public static TradPlus invoker() {
        return INSTANCE;
    }

    public void initSDK(Context context, String appId) {
    }
}
