/*
 * Tests ZkAdsManager under a plain Application. The splash and native ads, left without fill, must
 * report failure through the listener. The interstitial load must stop quietly once the day's used
 * count reaches the cap and go ahead below it. Each test gets a fresh instance, so failure starts
 * null.
 */
package com.zk.libthirdsdk.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import com.anythink.nativead.api.ATNativeAdView;
import com.zk.libthirdsdk.utils.PrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ads.AdListener;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZkAdsManagerTest {

    private Activity activity;
    /**
     * Last error passed to onAdFailed; null means no failure was reported.
     */
    private String failure;

    private final AdListener listener = new AdListener() {
        @Override public void onAdLoaded() { }
        @Override public void onAdFailed(String error) { failure = error; }
        @Override public void onAdShow() { }
        @Override public void onAdClicked() { }
        @Override public void onAdClosed() { }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void splashAdWithoutFillReportsFailure() {
        ZkAdsManager.getInstance().showSplashAd(activity, new FrameLayout(activity), listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(failure);
    }

    @Test
    public void nativeAdWithoutFillLeavesContainerEmpty() {
        ATNativeAdView container = new ATNativeAdView(activity);
        ZkAdsManager.getInstance().showNativeAd(activity, container, true, "placement", listener);
        shadowOf(Looper.getMainLooper()).idle();
        // The native container stays empty when the ad finds no fill.
        assertEquals(0, container.getChildCount());
        assertNotNull(failure);
    }

    @Test
    public void interstitialStopsAtDailyCap() {
        // The counter key carries PrefUtil's current date, so it counts today's shows.
        String usedKey = "key_show_count_used_" + PrefUtil.getDateTime();
        // With 15 shows used the load is expected to stop without any callback, leaving failure
        // null.
        PrefUtil.saveInt(activity, usedKey, 15);
        ZkAdsManager.getInstance().loadInterstitialAd(activity, true, listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(failure);

        // At 14 the load goes ahead and ends in a no-fill failure, so the cut-off lies between 14
        // and 15.
        PrefUtil.saveInt(activity, usedKey, 14);
        ZkAdsManager.getInstance().loadInterstitialAd(activity, true, listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(failure);
    }
}
