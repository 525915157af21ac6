/*
 * Keeps one app-open ad cached and shows it over whichever activity is in the foreground. The
 * constructor registers for lifecycle callbacks, so start and resume events keep that activity
 * current. fetchAd loads an ad into the cache unless one is already held. showAdIfAvailable shows
 * the cached ad and, on dismissal, empties the cache and fetches again; when there is no ad it
 * reports failure and also fetches. Results reach the caller through the ZkAdListener passed to
 * showAdIfAvailable.
 */
package com.zk.libthirdsdk.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.zk.libthirdsdk.utils.DebugLogger;
import com.zk.libthirdsdk.utils.ZkAdsInfo;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks {

    private AppOpenAd.AppOpenAdLoadCallback loadCallback;

    private AppOpenAd appOpenAd = null;

    private static final String LOG_TAG = "AppOpenManager";

    private final Application myApplication;

    /**
     * Static, so every instance shares the showing state. It is set when the ad appears and
     * cleared only on dismissal.
     */
    private static boolean isShowingAd = false;

    /**
     * Set on start and resume and cleared when that activity is destroyed. showAdIfAvailable uses
     * it as the activity the ad is shown over.
     */
    private Activity currentActivity;

    /** Constructor. */
    public AppOpenManager(Application myApplication) {
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
    }

    /** Builds an ad request. */
    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /** Utility method to check if ad exists and can be shown. */
    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    public void fetchAd() {
        DebugLogger.getInstance().tcld(LOG_TAG,"yyy fetchAd 预加载开屏 onAppOpenAd: " + isAdAvailable());
        // Have unused ad, no need to fetchAd another.
        if (isAdAvailable()) {
            return;
        }


        // Each call replaces the previous callback in this field. The load result arrives later,
        // so isAdAvailable stays false until onAppOpenAdLoaded stores the ad.
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            /**
             * Called when an app open ad has loaded.
             *
             * @param ad the loaded app open ad.
             */
            @Override
            public void onAppOpenAdLoaded(AppOpenAd ad) {
                DebugLogger.getInstance().tcld(LOG_TAG,"yyy fetchAd onAppOpenAdLoaded 开屏加载成功");
                appOpenAd = ad;
            }

            /**
             * Called when an app open ad has failed to loaded.
             *
             * @param loadAdError the error.
             */
            @Override
            public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                // A failed load leaves the cache empty. Nothing here retries, so the next attempt
                // happens on the next fetchAd or showAdIfAvailable call.
                DebugLogger.getInstance().tcle(LOG_TAG,"yyy fetchAd onAppOpenAdFailedToLoad 开屏加载出错 code:"+loadAdError.getCode()+", "+loadAdError.getMessage());

            }
        };
        AdRequest request = getAdRequest();
        // The ad unit id comes from ZkAdsInfo for this application, and the request asks for
        // portrait orientation.
        AppOpenAd.load(myApplication,ZkAdsInfo.getSplashUnitId(myApplication), request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /** Shows the ad if one isn't already showing. */
    public void showAdIfAvailable(ZkAdListener zkAdListener) {
        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        if (!isShowingAd && isAdAvailable()) {
            DebugLogger.getInstance().tcld(LOG_TAG,"yyy Will show ad. 去展示开屏广告 class:"+appOpenAd.getResponseInfo().getMediationAdapterClassName());
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            DebugLogger.getInstance().tcld(LOG_TAG,"yyy onAdDismissedFullScreenContent 关闭开屏广告");
                            // The ad must be cleared before fetchAd, because fetchAd returns early
                            // while an ad is still cached.
                            appOpenAd = null;
                            isShowingAd = false;
                            zkAdListener.onAdClosed();
                            fetchAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            DebugLogger.getInstance().tcld(LOG_TAG,"yyy onAdFailedToShowFullScreenContent 开屏展示出错 error code:"+adError.getCode()+", "+adError.getMessage());
                            // The numeric error code is passed as a string. The ad that could not
                            // show is dropped, so the next fetchAd loads a fresh one.
                            appOpenAd = null;
                            zkAdListener.onAdFailedToLoad(adError.getCode()+"",adError.getMessage());
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            DebugLogger.getInstance().tcld(LOG_TAG,"yyy onAdShowedFullScreenContent 展示开屏广告成功");
                            isShowingAd = true;
                        }
                    };

            // Called before show starts, with no view, so the caller hears of the ad before it
            // appears.
            zkAdListener.onAdLoaded(null);
            appOpenAd.show(currentActivity, fullScreenContentCallback);

        }else {
            // Code "1" covers both an empty cache and another app-open ad already showing.
            zkAdListener.onAdFailedToLoad("1","开屏广告 no cache");
            DebugLogger.getInstance().tcld(LOG_TAG,"yyy 无开屏广告 Can not show ad to fetchAd. isShowingAd:"+isShowingAd);
            fetchAd();
        }
    }

    /** ActivityLifecycleCallback methods. */
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {}

    @Override
    public void onActivityPaused(@NonNull Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {}

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }

    }
}
