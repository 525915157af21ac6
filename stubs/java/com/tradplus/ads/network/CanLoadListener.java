// Stand-in for the TradPlus ad SDK: loads answer no fill.
package com.tradplus.ads.network;

public interface CanLoadListener {
    void canLoad();
}
