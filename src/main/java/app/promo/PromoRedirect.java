/*
 * Resolves promotional settings by requesting fixed URLs without following redirects, then reading
 * the Location header of any 302 reply and saving that URL or selected query parameters into
 * AppPrefs. fetchAll starts three background threads. The icon-URL thread, once it finishes or
 * fails, chains a fourth request against UpdateManager.shareUrl. Each thread uses parseUrlParams
 * to split the Location query into a map. The threads share no state except the preferences store,
 * and each writes differently named keys, so they may finish in any order. reportClick and
 * reportShow send fire-and-forget GET reports on the TaskExecutor.
 */
package app.promo;

import android.text.TextUtils;
import android.util.Log;

import com.garmedor.translate.TranslateApp;
import com.zk.libthirdsdk.utils.SnapLog;
import com.zk.libthirdsdk.utils.AppPrefs;

import app.popup.TaskExecutor;
import app.popup.UpdateManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class PromoRedirect {
    /**
     * Each endpoint is read once per request thread, and nothing in this class reassigns it.
     */
    private static String redirectUrl = "https://redirect.example/icon";
    private static String configUrl = "https://redirect.example/config";
    private static String gameUrl = "https://redirect.example/game";


    /**
     * Package-visible entry point that starts the shareUrl lookup. fetchRedirectUrl calls it after
     * its own request.
     */
    static void startIconRedirect() {
        resolveIconRedirect();
    }

    /**
     * Queues a GET of reportUrl on TaskExecutor and returns at once. The response body is only
     * logged, and any failure, including a malformed URL, is caught and logged rather than thrown.
     */
    public static void reportClick(final String reportUrl) {

        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Log.d("NetUtils", "getClickReport() url=" + reportUrl);
                try {
                    OkHttpClient okHttpClient = new OkHttpClient();
                    Request getRequest = new Request.Builder()
                            .url(reportUrl)
                            .get()
                            .build();

                    // execute() blocks this worker thread until the reply arrives, and string()
                    // reads the whole body into memory.
                    String resStr = okHttpClient.newCall(getRequest).execute()
                            .body().string();

                    Log.d("NetUtils", "应用展示上报: " + resStr);
                } catch (Exception ex) {
                    Log.d("NetUtils", "getClickReport() GET catch " + ex.getMessage());
                }
            }
        });
    }

    /**
     * Reads the "flash" parameter from the config endpoint's redirect target on a new thread and
     * stores it under configurationKey.
     */
    private static void fetchConfig() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String urlStr = configUrl;
                    URL url = null;
                    url = new URL(urlStr);
                    HttpURLConnection conn = null;

                    conn = (HttpURLConnection) url.openConnection();
                    try {

                    // Redirects must not be followed. Otherwise getResponseCode would report the
                    // final page's status, and the Location header carrying the parameters would
                    // be lost.
                    conn.setInstanceFollowRedirects(false);
                    int responseCode = conn.getResponseCode();
                    // Only an exact 302 is handled. A 301, 307 or 200 leaves the stored value
                    // untouched.
                    if (302 == responseCode) {
                        String redirectUrl = conn.getHeaderField("Location");
                        if (!TextUtils.isEmpty(redirectUrl)) {
                            Map<String, String> domain = parseUrlParams(redirectUrl);
                            // If the Location has no flash parameter, get returns null, and that
                            // null is what gets passed to putString2.
                            String configuration = domain.get("flash");
                            AppPrefs.putString2(TranslateApp.application, AppPrefs.configurationKey, configuration);
                            String logText = "yyy=== getConfiguration :" + redirectUrl+", flash:"+configuration;
                            SnapLog.log("SnapTrans", logText);
                            Log.d("SnapTrans", logText);
                        }
                    }
                    } finally {
                        // Runs in finally, so the connection is released even if a step inside the
                        // try throws.
                        conn.disconnect();
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    private static void fetchGameRedirect() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String urlStr = gameUrl;
                    URL url = null;
                    url = new URL(urlStr);
                    HttpURLConnection conn = null;

                    conn = (HttpURLConnection) url.openConnection();
                    try {

                    conn.setInstanceFollowRedirects(false);
                    int responseCode = conn.getResponseCode();
                    if (302 == responseCode) {
                        String redirectUrl = conn.getHeaderField("Location");
                        if (!TextUtils.isEmpty(redirectUrl)) {
                            Map<String, String> domain = parseUrlParams(redirectUrl);
                            String ad_daoliu_title = domain.get("utm_source");
                            AppPrefs.putString2(TranslateApp.application, AppPrefs.gameUtmSourceUrlKey, ad_daoliu_title);
                            String logText = "yyy=== getGame :" + redirectUrl+", utm_source:"+ad_daoliu_title;
                            SnapLog.log("SnapTrans", logText);
                            Log.d("SnapTrans", logText);
                        }
                    }
                    } finally {
                        conn.disconnect();
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * Stores the whole Location URL, not a parameter, under h5GameIconUrlKey, then chains
     * resolveIconRedirect.
     */
    private static void fetchRedirectUrl() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String urlStr = redirectUrl;
                    URL url = null;
                    url = new URL(urlStr);
                    HttpURLConnection conn = null;

                    conn = (HttpURLConnection) url.openConnection();
                    try {

                    conn.setInstanceFollowRedirects(false);
                    int responseCode = conn.getResponseCode();
                    if (302 == responseCode) {
                        String redirectUrl = conn.getHeaderField("Location");
                        // The URL is logged before the empty check, so a 302 without a Location
                        // header logs "null".
                        String logText = "yyy=== getRedirectUrl:" + redirectUrl;
                        SnapLog.log("SnapTrans", logText);
                        if (!TextUtils.isEmpty(redirectUrl)) {
                            AppPrefs.putString2(TranslateApp.application, AppPrefs.h5GameIconUrlKey, redirectUrl);
                        }
                    }
                    } finally {
                        conn.disconnect();
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Sits after the try/catch, so the follow-up request starts whether this one
                // succeeded, got a non-302 code or failed. It runs on yet another new thread.
                startIconRedirect();
            }
        }).start();
    }

    /**
     * Uses UpdateManager.shareUrl as the start URL. A malformed value ends in the caught
     * MalformedURLException with nothing stored.
     */
    private static void resolveIconRedirect() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String urlStr = UpdateManager.shareUrl;
                    URL url = null;
                    url = new URL(urlStr);
                    HttpURLConnection conn = null;

                    conn = (HttpURLConnection) url.openConnection();
                    try {

                    conn.setInstanceFollowRedirects(false);
                    int responseCode = conn.getResponseCode();
                    if (302 == responseCode) {
                        String redirectUrl = conn.getHeaderField("Location");
                        if (!TextUtils.isEmpty(redirectUrl)) {
                            // The full Location is stored first, then two of its query parameters,
                            // and a missing parameter stores null. For example,
                            // ?utm_source=news&webview=1 stores "news" as title and "1" as type.
                            AppPrefs.putString2(TranslateApp.application, AppPrefs.adDaoliuIconUrlKey, redirectUrl);
                            Map<String, String> domain = parseUrlParams(redirectUrl);
                            String ad_daoliu_title = domain.get("utm_source");
                            AppPrefs.putString2(TranslateApp.application, AppPrefs.adDaoliuTitleKey, ad_daoliu_title);
                            String ad_daoliu_type = domain.get("webview");
                            AppPrefs.putString2(TranslateApp.application, AppPrefs.adDaoliuTypeKey, ad_daoliu_type);
                            String logText = "yyy=== getRedirectUrl2 ad_daoliu_icon_url:" + redirectUrl+", utm_source:"+ad_daoliu_title+", webview:"+ad_daoliu_type;
                            SnapLog.log("SnapTrans", logText);
                            Log.d("SnapTrans", logText);
                        }
                    }
                    } finally {
                        conn.disconnect();
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * Behaves like reportClick but logs under getShowReport.
     */
    public static void reportShow(final String reportUrl) {

        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Log.d("NetUtils", "getShowReport() url=" + reportUrl);
                try {
                    OkHttpClient okHttpClient = new OkHttpClient();
                    Request getRequest = new Request.Builder()
                            .url(reportUrl)
                            .get()
                            .build();

                    String resStr = okHttpClient.newCall(getRequest).execute()
                            .body().string();

                    Log.d("NetUtils", "应用展示上报: " + resStr);
                } catch (Exception ex) {
                    Log.d("NetUtils", "getShowReport() GET catch " + ex.getMessage());
                }
            }
        });
    }



    /**
     * Splits the query of url into a map of decoded values, kept in first-seen order, where a
     * later duplicate key overwrites the earlier value. A malformed URL or one with no query gives
     * an empty map.
     */
    private static Map<String, String> parseUrlParams(String url) {
        Map<String, String> paramsMap = new LinkedHashMap<String, String>();
        URL u = null;
        try {
            u = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (u == null) return paramsMap;
        try {
            String params = u.getQuery();

            if (params == null) {
                return paramsMap;
            }

            String temp = null;
            if (params.contains("url=")) { //传递url的特殊参数
                int start = params.indexOf("url=");
                temp = params.substring(start + "url=".length());
                temp = URLDecoder.decode(temp, "UTF-8");
                paramsMap.put("url", temp);
                params = params.substring(0, start);
            }

            if (params.length() > 0) {
                String[] paramArray = params.split("&");
                for (String param : paramArray) {
                    int index = param.indexOf("=");
                    // Pairs with an empty key, an empty value or no "=" are skipped, so "a=" and
                    // "=b" are dropped. Only the first "=" splits, so "k=v=w" keeps "v=w" as the
                    // value.
                    if (index > 0 && (index < param.length() - 1)) {
                        temp = URLDecoder.decode(param.substring(0, index), "UTF-8");
                        paramsMap.put(temp, URLDecoder.decode(param.substring(index + 1), "UTF-8"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paramsMap;
    }

    /**
     * Starts three independent threads that don't wait for each other, so the method returns
     * before any request completes.
     */
    public static void fetchAll() {
        fetchRedirectUrl();
        fetchConfig();
        fetchGameRedirect();
    }
}
