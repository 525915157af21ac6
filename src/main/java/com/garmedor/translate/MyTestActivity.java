/*
 * Fills the screen with a BGABanner whose items are image strings loaded into ImageViews by Glide,
 * and posts a GenericEvent on the default EventBus once created. A separate method limits Firebase
 * Remote Config fetches using a last-fetch timestamp and an hour interval kept in shared
 * preferences through SPUtils. On a successful fetch it activates the values and stores the raw
 * ad_config_data string with the current time. It then parses that string with Gson into
 * AdConfigInfo, whose adInterval becomes the interval the next check reads.
 */
package com.garmedor.translate;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.garmedor.translate.data.AdConfigInfo;
import com.garmedor.translate.feature.base.BaseActivity;
import event.GenericEvent;
import com.garmedor.translatelib.LogHelper;
import com.garmedor.translatelib.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyTestActivity extends BaseActivity {
    BGABanner banner;
    List<String> list = new ArrayList<>();

    FirebaseRemoteConfig mFirebaseRemoteConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The banner is built in code with no attribute set and becomes the whole content view, so
        // no layout file is inflated for this screen.
        banner = new BGABanner(this, null);
        setContentView(banner);
        list.add("123123");

        banner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable String model, int position) {
                // Glide loads whatever the model string points to into the item view handed over
                // by the banner; the model is annotated as possibly null.
                Glide.with(MyTestActivity.this).load(model).into(itemView);
            }
        });

        List<View> views = new ArrayList<>();
        // The banner is given an empty view list here, so it starts with no pages.
        banner.setData(views);

        // Subscribers registered on the default bus receive a GenericEvent built from 1 and true.
        EventBus.getDefault().post(new GenericEvent<>(1, true));
    }

    private void firebaseRemoteConfig() {
        long adTimeShartdPreference = SPUtils.Companion.getAdTimeShartdPreference(this, SPUtils.Companion.getAD_REMOTE_CONFIG_LAST_TIME_KEY());
        long curTime = System.currentTimeMillis();
        // The interval is kept as a long preference and narrowed to int here.
        int interval = (int)SPUtils.Companion.getAdTimeShartdPreference(this, SPUtils.Companion.getAD_REMOTE_CONFIG_INTERVAL());
        LogHelper.d("firebaseRemoteConfig interval: " +interval);
        // A missing, zero or negative interval falls back to 2 hours.
        if (interval <= 0) {
            interval = 2;
        }

        // interval is stored in hours
        long intervalTime = interval * 1000L * 60 * 60;
        // Math.abs makes a stored time later than now also count as elapsed; with interval 2 the
        // threshold is 7,200,000 ms, so last fetch at 1,000,000 and now 8,300,000 gives 7,300,000
        // and a fetch runs.
        if (Math.abs(curTime - adTimeShartdPreference) >= intervalTime) {
            LogHelper.d("firebaseRemoteConfig fetch()");
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setDeveloperModeEnabled(false)
                    .build();
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            mFirebaseRemoteConfig.setConfigSettings(configSettings);

            // The listener is scoped to this activity, so the Play Services task drops it when the
            // activity stops.
            mFirebaseRemoteConfig.fetch()
                    .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if (task.isSuccessful()) {
                                Toast.makeText(getApplicationContext(), "Fetch Succeeded", Toast.LENGTH_SHORT).show();

                                // Once the config is successfully fetched it must be activated before newly fetched
                                // values are returned.
                                mFirebaseRemoteConfig.activateFetched();

                                String data = mFirebaseRemoteConfig.getString("ad_config_data");

                                LogHelper.d("FirebaseRemoteConfig data: " + data);
                                // An empty string leaves the timestamp unchanged, so the next call
                                // fetches again whatever the interval.
                                if (!TextUtils.isEmpty(data)) {
                                    // Time and raw data are stored before the JSON is parsed.
                                    SPUtils.Companion.putAdTimeShartdPreference(getApplicationContext(), SPUtils.Companion.getAD_REMOTE_CONFIG_LAST_TIME_KEY(), System.currentTimeMillis());
                                    SPUtils.Companion.putAdConfigShartdPreference(getApplicationContext(), SPUtils.Companion.getAD_REMOTE_CONFIG_DATA(), data);

                                    Gson gson = new Gson();
                                    AdConfigInfo adConfigInfo = gson.fromJson(data, AdConfigInfo.class);
                                    if (adConfigInfo != null) {
                                        // adInterval goes into the same key read above, so the
                                        // remote value sets the hours between fetches, with values
                                        // of zero or less still falling back to 2.
                                        SPUtils.Companion.putAdTimeShartdPreference(getApplicationContext(), SPUtils.Companion.getAD_REMOTE_CONFIG_INTERVAL(), adConfigInfo.adInterval);
                                        LogHelper.d("adConfigInfo adInterval: " + adConfigInfo.adInterval + ", bannerCount:" + adConfigInfo.bannerCount + ", bannerSource:" + adConfigInfo.bannerSource + ", appwallSource:" + adConfigInfo.appwallSource);
                                    }
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "Fetch Failed", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }
}
