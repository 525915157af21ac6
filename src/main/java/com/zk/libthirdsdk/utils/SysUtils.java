/*
 * Helpers for finding the current process name, reading a text asset, checking for the main thread
 * and opening a URL in an external viewer. refreshMoreApp also fetches a remote JSON list of apps
 * at most once per 24 hours. It keeps its state in the default SharedPreferences through AppPrefs:
 * the time of the last successful fetch and the fetched body. A static flag blocks a second fetch
 * while one is running.
 */
package com.zk.libthirdsdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import network.NetworkFetcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import java.util.List;

public class SysUtils {
    /**
     * Finds the running process whose pid matches this one. It returns an empty string when none
     * matches or when the lookup throws, for example if the process list is null.
     */
    public static String getProcessName(Context context) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processList = mActivityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo appProcess : processList) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Lines are joined without separators, so line breaks in the asset are lost. On a failure, the
     * text read so far, or an empty string, is returned.
     */
    public static String readAssetText(Context context, String s) {
        String str = "";
        try (InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(s));
             BufferedReader bufReader = new BufferedReader(inputReader)) {
            String line = "";
            while ((line = bufReader.readLine()) != null) {
                str += line;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        DebugLogger.getInstance().logDebug("SysUtils", "getFromAssets readTxt: ---------result:" + str);
        return str;
    }


    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
    }


    private static boolean refreshingMoreApp = false;

    /**
     * 刷新更多应用列表
     *
     * @param context
     */
    public static void refreshMoreApp(Context context) {
        if (refreshingMoreApp) return;
        long now = System.currentTimeMillis();
        // Skips when the last success is within 24 hours (86,400,000 ms). An absent key reads as
        // 0, so the first call always fetches, and abs() also skips when the stored time lies less
        // than a day in the future.
        if (Math.abs(now - AppPrefs.getLong3(context, "key_moreapp_refresh")) < 60 * 60 * 1000l * 24) {
            DebugLogger.getInstance().logVerboseDebug("SysUtils", "yyy=== refreshMoreApp Update time has not arrived");
            return;
        }
        // The flag is raised before the worker starts, so calls arriving meanwhile return at the
        // first check. The worker clears it on both success and failure.
        refreshingMoreApp = true;
        Thread readRefreshMoreAppThread =  new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Request url = new Request.Builder().url("https://www.moreapps.example/jsoncfg/moreapp.json").build();
                    String str = "";
                    try (Response response = new OkHttpClient.Builder().addInterceptor(NetworkFetcher.Companion.getHostRewrite())
                            .build().newCall(url).execute();
                         BufferedReader in = new BufferedReader(response.body().charStream())) {
                        // A non-2xx status throws into the catch, so neither the timestamp nor the
                        // data is saved, and the next call retries.
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        String line = "";
                        while ((line = in.readLine()) != null) {
                            str += line;
                        }
                    }
                    refreshingMoreApp = false;
                    // The saved time is when refreshMoreApp was called, not when the download
                    // ended.
                    AppPrefs.putLong2(context, "key_moreapp_refresh", now);
                    AppPrefs.putString2(context, "key_moreapp_data", str);
                    DebugLogger.getInstance().logDebug("SysUtils", "refreshMoreApp readTxt: ---------content:" + str);
                } catch (Throwable e) {
                    refreshingMoreApp = false;
                    DebugLogger.getInstance().logError("SysUtils", "refreshMoreApp readTxt: error:" + e);
                    e.printStackTrace();
                }
            }
        });
        readRefreshMoreAppThread.start();
    }


    /**
     * Opens url with ACTION_VIEW, limited to browsable handlers. NEW_TASK lets a non-Activity
     * context start it, and failures such as having no matching app are only logged.
     */
    public static void openUrl(Context context, String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addCategory(Intent.CATEGORY_BROWSABLE);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(goToMarket);
        } catch (Throwable e) {
            DebugLogger.getInstance().error("toGp error:" + e.toString());
        }
    }
}
