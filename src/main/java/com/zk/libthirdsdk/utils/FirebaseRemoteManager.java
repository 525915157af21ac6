/*
 * Keeps an ads configuration JSON string in shared preferences and reads fields from it.
 * firebaseRemoteConfig refreshes the stored string at most once every eight hours: once the task
 * completes successfully it reads KEY_APP_ADS_CONFIG from FirebaseRemoteConfig and records the
 * refresh time. Each getter reads the stored string again and parses it with Gson into
 * AdsConfigEntity. When the string is missing, empty or malformed, a getter falls back to a fixed
 * default, so the getters work before any refresh has finished.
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

public class FirebaseRemoteManager {

    private static String TAG = "_FirebaseRemoteManager";
    public static final int MIN = 60000;

    public static void firebaseRemoteConfig(Context context){
        long lastUpdate = PrefUtil.getLong(context,PrefUtil.KEY_APP_AD_CONFIG_LAST_UPDATE);
        // Skip if the config was updated within the last 8 hours
        if(Math.abs(System.currentTimeMillis() - lastUpdate) < 2880000 * 10){
            Loggers.d(TAG, "checkConfigure last update < 8h , to return");
            return;
        }

        final FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        mFirebaseRemoteConfig.fetch().addOnCompleteListener(
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            mFirebaseRemoteConfig.activateFetched();
                            // If reading throws, value stays null, and the catch still lets the
                            // refresh time be saved below.
                            String value = null;
                            try {
                                value = mFirebaseRemoteConfig.getString(PrefUtil.KEY_APP_ADS_CONFIG);
                            } catch (Exception e) {
                                Loggers.d(TAG, "firebaseRemoteConfig error:" + e.toString());
                                e.printStackTrace();
                            }

                            Loggers.d(TAG, "firebaseRemoteConfig adsConfig json: " + value);
                            // A null or empty value leaves the previously stored config in place
                            // instead of overwriting it.
                            if (!TextUtils.isEmpty(value)) {
                                PrefUtil.saveString(context, PrefUtil.KEY_APP_ADS_CONFIG, value);
                            }
                            // Saved on every successful task, even when the value was empty, so
                            // the next refresh waits eight hours. A failed task saves nothing, so
                            // the next call retries at once.
                            PrefUtil.saveLong(context,PrefUtil.KEY_APP_AD_CONFIG_LAST_UPDATE,System.currentTimeMillis());
                        } else {
                            Loggers.d(TAG, "firebaseRemoteConfig Fetch Failed");
                        }
                    }
                });
    }

    public static boolean showGameIcon (Context context){
        String adsConfig = PrefUtil.getString(context, PrefUtil.KEY_APP_ADS_CONFIG);
        // Stays true when no config is stored, the JSON does not parse, or Gson returns null.
        boolean isShowGame = true;
        if (!TextUtils.isEmpty(adsConfig)) {
            try {
                AdsConfigEntity adsConfigEntity = new Gson().fromJson(adsConfig, AdsConfigEntity.class);
                if (adsConfigEntity != null) {
                    isShowGame = adsConfigEntity.isShow_game();
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        Loggers.d(TAG, "firebaseRemoteConfig showGameIcon:" + isShowGame);
        return isShowGame;
    }

    public static String getGameUrl(Context context) {
        String adsConfig = PrefUtil.getString(context, PrefUtil.KEY_APP_ADS_CONFIG);
        // Fallback used when the config is absent or malformed, or has no game URL.
        String defaultUrl = "http://www.games.example/list.html";
        String gameUrl = defaultUrl;
        if (!TextUtils.isEmpty(adsConfig)) {
            try {
                AdsConfigEntity adsConfigEntity = new Gson().fromJson(adsConfig, AdsConfigEntity.class);
                if (adsConfigEntity != null && !TextUtils.isEmpty(adsConfigEntity.getGame_url())) {
                    gameUrl = adsConfigEntity.getGame_url();
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        Loggers.d(TAG, "firebaseRemoteConfig getGameUrl:" + gameUrl);

        return gameUrl;
    }

    public static String getGameIcon(Context context) {
        String adsConfig = PrefUtil.getString(context, PrefUtil.KEY_APP_ADS_CONFIG);
        // Stays null unless a config parses, and the parsed field may itself be null.
        String gameUrl =  null;
        if (!TextUtils.isEmpty(adsConfig)) {
            try {
                AdsConfigEntity adsConfigEntity = new Gson().fromJson(adsConfig, AdsConfigEntity.class);
                if (adsConfigEntity != null) {
                    gameUrl = adsConfigEntity.getGame_icon();
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        Loggers.d(TAG, "firebaseRemoteConfig getGameIcon:" + gameUrl);

        return gameUrl;
    }

    public static AdsConfigEntity getUpdateInfo(Context context) {
        String adsConfig = PrefUtil.getString(context, PrefUtil.KEY_APP_ADS_CONFIG);
        // Stays null when nothing is stored or parsing fails, so callers must check it before use.
        AdsConfigEntity adsConfigEntity = null;

        if (!TextUtils.isEmpty(adsConfig)) {
            try {
                adsConfigEntity = new Gson().fromJson(adsConfig, AdsConfigEntity.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        Loggers.d(TAG, "firebaseRemoteConfig getUpdateInfo:" + adsConfigEntity);

        return adsConfigEntity;
    }
}
