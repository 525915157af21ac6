/*
 * Callbacks that report a loaded ad with an optional view, a failure as code and message, a click,
 * a closed full-screen ad, or a finished rewarded video.
 */
package com.zk.libthirdsdk.ads;

import android.view.View;

import androidx.annotation.Nullable;

public interface ZkAdListener {
    /**
     * 广告点击事件
     */
    void onAdClicked();

    /**
     * 广告加载失败
     */
    void onAdFailedToLoad(String code, String msg);

    /**
     * 广告加载成功
     */
    void onAdLoaded(@Nullable View adView);

    /**
     * 视频广告观看完成
     */
    void onVideoRewarded();

    default void onAdClosed() {
    }
}
