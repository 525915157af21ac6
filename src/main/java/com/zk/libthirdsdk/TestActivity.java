/*
 * Demo screen with three buttons, each asking the ZkAdsManager singleton to load one kind of ad
 * (interstitial, native or video) with an anonymous ZkAdListener that logs the outcome. Only the
 * native listener uses the returned view, placing it inside the fl_adplace container. The video
 * listener also logs when a reward is granted. The views are looked up once in initView, which
 * onCreate runs after setContentView so findViewById can find them.
 */
package com.zk.libthirdsdk;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.zk.libthirdsdk.ads.ZkAdListener;
import com.zk.libthirdsdk.ads.ZkAdsManager;
import com.zk.libthirdsdk.utils.Loggers;

import language.translate.stylish.text.R;

public class TestActivity extends AppCompatActivity implements View.OnClickListener {

    private Button btn_chaping;
    private Button btn_native;
    private Button btn_video;
    private FrameLayout fl_adplace;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        // Must follow setContentView, because before that findViewById returns null and setting
        // the click listeners would fail.
        initView();
    }

    private void initView() {
        btn_chaping = (Button) findViewById(R.id.btn_chaping);
        btn_native = (Button) findViewById(R.id.btn_native);
        btn_video = (Button) findViewById(R.id.btn_video);
        fl_adplace = (FrameLayout) findViewById(R.id.fl_adplace);
        btn_chaping.setOnClickListener(this);
        btn_native.setOnClickListener(this);
        btn_video.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The activity is the single click listener for all three buttons, so dispatch compares
        // the clicked view's id with each button's id.
        if (v.getId() == btn_chaping.getId()) {
            ZkAdsManager.getInstance().loadInterstitialAd(this, new ZkAdListener() {
                @Override
                public void onAdFailedToLoad(String code, String msg) {
                    Loggers.d("onAdFailedToLoad 插屏广告失败");
                }

                @Override
                public void onAdLoaded(@Nullable View view) {
                    Loggers.d("onAdLoaded 插屏广告加载成功");
                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onVideoRewarded() {

                }
            });
        } else if (v.getId() == btn_native.getId()) {
            ZkAdsManager.getInstance().loadNativeAd(this, new ZkAdListener() {
                @Override
                public void onAdFailedToLoad(String code, String msg) {
                    Loggers.d("onAdFailedToLoad 原生广告失败");
                }

                @Override
                public void onAdLoaded(@Nullable View adView) {
                    Loggers.d("onAdLoaded 原生广告加载成功");
                    // Clearing first means the container holds only the latest native ad when the
                    // button is pressed again.
                    fl_adplace.removeAllViews();
                    fl_adplace.addView(adView);
                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onVideoRewarded() {

                }
            });
        } else if (v.getId() == btn_video.getId()) {
            ZkAdsManager.getInstance().loadVideoAd(this, new ZkAdListener() {
                @Override
                public void onAdFailedToLoad(String code, String msg) {
                    Loggers.d("onAdFailedToLoad 视频加载失败");
                }

                @Override
                public void onAdLoaded(@Nullable View adView) {
                    Loggers.d("onAdLoaded 视频展示成功");
                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onVideoRewarded() {
                    // This call passes the literal string "TAG" as the tag, so Loggers prefixes
                    // the message with "TAG:/".
                    Loggers.d("TAG", "onVideoRewarded 视频观看完成，给予用户激励");

                }
            });
        }
    }
}
