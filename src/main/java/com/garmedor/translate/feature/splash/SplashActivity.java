/*
 * Routes the user on launch. On each resume it reads a stored flag set by the guide screen.
 * Without the flag, TransitionActivity opens and this screen closes. With it, the shared ad
 * manager shows a splash ad in the ad container, and a failed or closed ad leads to the main
 * screen. During view setup the presenter may instead send a push message to the main screen and a
 * browser.
 */
package com.garmedor.translate.feature.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;

import ads.AdListener;
import com.garmedor.translate.feature.main.MMainActivity;
import com.garmedor.translate.feature.userguide.TransitionActivity;
import com.garmedor.translate.mvp.BaseActivityTemp;
import com.zk.libthirdsdk.ads.ZkAdsManager;
import com.zk.libthirdsdk.utils.DebugLogger;
import com.zk.libthirdsdk.utils.PrefsHelper;

import language.translate.stylish.text.R;

public class SplashActivity extends BaseActivityTemp<SplashPresenter> implements SplashView{

    private static String TAG = "SplashActivity";

    public static String home_game_icon_url = "https://lihi1.com/FeiGS";
    private String h5Url = "https://lihi1.cc/nUlgo";
    private String h5game_icon_url = "https://lihi1.cc/pcKj7";
    private String configuration = "https://lihi1.com/hM63e";
    @Override
    protected void onCreatePrepare(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so the title bar is dropped
        // here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void findViews() {
        initView();
        // Push extras are handled at view setup, before onResume picks the guide screen or the ad.
        getPresenter().handlePushIntent();
    }

    private void initView() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void setupView() {

    }

    @Override
    protected SplashPresenter createPresenter() {
        return new SplashPresenter(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and home presses are reported as consumed here; other keys get default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode || KeyEvent.KEYCODE_HOME == keyCode) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        DebugLogger.getInstance().logVerboseDebug(TAG, "onResume()...");

        // This defaults to false, so the first launch, with no stored value, shows the guide
        // screen.
        boolean isShowedGuide = PrefsHelper.getBoolean(this, TransitionActivity.AUTHORITY_DIALOG, false);
        if (!isShowedGuide) {
            startActivity(new Intent(SplashActivity.this, TransitionActivity.class));
            finish();
        } else {
            loadSplashAd();
        }
    }

    private void loadSplashAd() {
        ZkAdsManager.getInstance().showSplashAd(this, (ViewGroup) findViewById(R.id.adContainer), new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailed(String errorMessage) {
                // The isFinishing check stops a late callback from opening the main screen once
                // this activity is already finishing.
                if (!isFinishing()) startMainActivity();
            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {
                if (!isFinishing()) startMainActivity();
            }
        });
    }

    private void startMainActivity() {
        // Finishing drops the splash from the back stack, so pressing back on the main screen does
        // not return here.
        startActivity(new Intent(SplashActivity.this, MMainActivity.class));
        finish();
    }
}
