// Stand-in for the TradPlus ad SDK: loads answer no fill.
package com.tradplus.ads.mobileads;

/**
 * Declares the listener callbacks; the channel and placement getters always return null.
 */
public class TradPlusInterstitial {
    public interface InterstitialAdListener {
        void onInterstitialLoad(TradPlusInterstitial tradPlusInterstitial);
        void onInterstitialLoaded(TradPlusInterstitial tradPlusInterstitial);
        void onInterstitialFailed(TradPlusInterstitial tradPlusInterstitial, TradPlusErrorCode errorCode);
        void onInterstitialShown(TradPlusInterstitial tradPlusInterstitial);
        void onInterstitialClicked(TradPlusInterstitial tradPlusInterstitial);
        void onInterstitialDismissed(TradPlusInterstitial tradPlusInterstitial);
        void onInterstitialRewarded(TradPlusInterstitial tradPlusInterstitial, String currencyName, int amount);
    }

    public String getChannelName() {
        return null;
    }

    public String getAdSourcePlacementId() {
        return null;
    }
}
