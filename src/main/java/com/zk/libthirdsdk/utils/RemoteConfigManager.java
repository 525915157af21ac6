/*
 * Keeps ad configuration JSON from Firebase Remote Config cached in AppPrefs and parses it with
 * Gson on every read. fetchRemoteConfig refreshes the cache at most once per window. The getters
 * fall back to defaults when the cache is empty or malformed, so they work offline and before any
 * fetch has finished.
 */
package com.zk.libthirdsdk.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zk.libthirdsdk.bean.AdsConfigEntity;

public class RemoteConfigManager {
    private static String logTag = "_FirebaseRemoteManager";

    //获取配置
    public static void fetchRemoteConfig(Context context)
    {
        try {
            // The window is 1000*3600*24*3 = 259,200,000 ms, three days; because of Math.abs, a
            // clock set back by more than that also allows a fetch.
            long lastUpdateTime = AppPrefs.getLong3(context,AppPrefs.adConfigUpdateKey);
            if(Math.abs(System.currentTimeMillis() - lastUpdateTime) < 1000l*3600*24*3)
            {
                SnapLog.log(logTag,"checkConfigure last update < 8h , to return");
                return;
            }
            // Stamping the time before fetching means a failed or slow fetch still blocks retries
            // for the whole window.
            AppPrefs.putLong2(context,AppPrefs.adConfigUpdateKey, System.currentTimeMillis());
            final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

            // The callback runs after this method has returned, so only its own try block contains
            // errors there; the outer one covers the setup alone.
            remoteConfig.fetch().addOnCompleteListener(
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        try {
                            if (task.isSuccessful()) {
                                remoteConfig.activateFetched();
                                String adConfigs = null;
                                try {
                                    adConfigs = remoteConfig.getString(AppPrefs.adsConfigKey);
                                }catch (Exception e){
                                    SnapLog.log(logTag,"firebaseRemoteConfig error:" + e.toString());
                                    e.printStackTrace();
                                }
                                SnapLog.log(logTag,"firebaseRemoteConfig adsConfig json: " + adConfigs);
                                // An empty or missing value leaves the previously cached JSON in
                                // place.
                                if(!TextUtils.isEmpty(adConfigs)) {
                                    AppPrefs.putString2(context,AppPrefs.adsConfigKey, adConfigs);
                                }
                                // Success stamps the time again, so the window counts from
                                // completion.
                                AppPrefs.putLong2(context,AppPrefs.adConfigUpdateKey, System.currentTimeMillis());
                            } else {
                                SnapLog.log(logTag,"firebaseRemoteConfig Fetch Failed");
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            );
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    //获取game url
    public static String getGameUrl(Context context)
    {
        // Built-in default, kept unless the cached config parses and has a non-empty game URL.
        String url = "http://www.gamelist.example/list.html";
        String adConfigsInfo = AppPrefs.getString2(context,AppPrefs.adsConfigKey);
        if(!TextUtils.isEmpty(adConfigsInfo)) {
            try {
                Gson gson = new Gson();
                AdsConfigEntity adsConfigEntity = gson.fromJson(adConfigsInfo, AdsConfigEntity.class);
                if (adsConfigEntity != null) {
                    if (!TextUtils.isEmpty(adsConfigEntity.getGame_url())) {
                        url = adsConfigEntity.getGame_url();
                    }
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        SnapLog.log(logTag,"firebaseRemoteConfig getGameUrl:" + url);
        return url;
    }

    //获取升级信息
    public static AdsConfigEntity getUpdateInfo(Context context)
    {
        // Returns null when nothing is cached or the JSON fails to parse, so callers must check
        // for null.
        String adConfigsInfo = AppPrefs.getString2(context,AppPrefs.adsConfigKey);
        AdsConfigEntity adsConfigEntity = null;

        if(!TextUtils.isEmpty(adConfigsInfo)) {
            try {
                Gson gson = new Gson();
                adsConfigEntity = gson.fromJson(adConfigsInfo, AdsConfigEntity.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        SnapLog.log(logTag,"firebaseRemoteConfig getUpdateInfo:" + adsConfigEntity);

        return adsConfigEntity;
    }

    public static boolean isGameEnabled(Context context) {
        return isShowGameIcon(context);
    }

    /**
     * Counts the taps on the game entry and reports each one.
     */
    public static void handleClick(Context context) {
        int count = PrefUtil.getInt(context, KEY_GAME_CLICK_COUNT) + 1;
        PrefUtil.saveInt(context, KEY_GAME_CLICK_COUNT, count);
        EventTracker.logEvent("home_game_click", String.valueOf(count));
    }

    private static final String KEY_GAME_CLICK_COUNT = "game_click_count";

    //获取游戏图标显示信息
    public static boolean isShowGameIcon(Context context)
    {
        // Shows the game icon when there is no cached config or it fails to parse; a parsed config
        // alone decides otherwise.
        boolean isShowGame = true;
        String adConfigsInfo = AppPrefs.getString2(context,AppPrefs.adsConfigKey);
        if(!TextUtils.isEmpty(adConfigsInfo)) {
            try {
                Gson gson = new Gson();
                AdsConfigEntity adsConfigEntity = gson.fromJson(adConfigsInfo, AdsConfigEntity.class);
                if (adsConfigEntity!= null) {
                    isShowGame = adsConfigEntity.isShow_game();
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        SnapLog.log(logTag,"firebaseRemoteConfig showGameIcon:" + isShowGame);

        return isShowGame;
    }
}
