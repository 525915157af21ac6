// Stand-in for the TradPlus ad SDK: loads answer no fill.
package com.tradplus.ads.network;

public interface OnAllInterstatitialLoadedStatusListener {
    void onLoadStatus(boolean status, String s);
}
