/*
 * Shows a splash screen that either forwards a tapped push notification to the main and
 * push-message screens, or shows a game entry or native ad for a few seconds before opening
 * MainActivity. onCreate binds the views, starts a background chain that resolves two redirect
 * URLs into preferences, starts a once-per-second countdown label and begins loading a native ad.
 * Three seconds later adTimedOut closes the ad window, and two seconds after that MainActivity
 * opens unless the game button or an ad was clicked. The countdown ticks, the timeout and the
 * fallback are all queued on countdownHandler, which onDestroy clears.
 */
package com.garmedor.translate.feature.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.barlibrary.e;
import com.garmedor.translate.R;
import com.garmedor.translate.TranslateApp;
import com.garmedor.translate.feature.main.MainActivity;
import com.garmedor.translate.feature.push.PushMessageActivity;
import com.garmedor.translate.feature.push.PushMessageEntity;
import com.garmedor.translate.utils.AdUrls;
import com.garmedor.translate.utils.AppCache;
import com.garmedor.translate.utils.GsonHolder;
import com.garmedor.translate.utils.ImageLoader;
import com.garmedor.translate.utils.LinkOpener;
import com.garmedor.translate.utils.PushMessageHelper;
import com.ly.ad.manage.AdsManager;
import com.ly.ad.manage.Logger;
import com.ly.ad.manage.PrefUtil;
import com.ly.ad.manage.bean.AdConfigInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SplashActivity2 extends AppCompatActivity {
    /**
     * Message.what value for countdown ticks; it is the only message type countdownHandler
     * handles.
     */
    private static final int MSG_COUT_DOWN = 7;

    /**
     * Starting value of countdownSeconds, so the label reads 4s, 3s, 2s, 1s, 0s and then stays at
     * 0s.
     */
    private static final int DOWN_COUNT_SECONDS = 5;

    /**
     * Delay after the ad timeout before the fallback jump, giving 3 s + 2 s = 5 s from
     * startAdTimer to MainActivity.
     */
    private static final int SKIP_FALLBACK_MILLIS = 2 * 1000;

    /**
     * Window in which a native ad may still be shown; after it, showNativeAd ignores delivered
     * views.
     */
    private static final int AD_TIMEOUT_MILLIS = 3 * 1000;

    /**
     * Set when the user leaves through the game button or an ad click; the fallback runnable reads
     * it when it runs and then skips openMain.
     */
    private boolean gameClicked;

    private ImageView h5GameImage;

    private TextView skipAdText;

    /**
     * Queried by fetchIconRedirect and used as the icon address until a redirect target has been
     * saved in preferences.
     */
    private String iconRedirectUrl = "https://shortlink.example/icon";

    private String gameUrl = "https://shortlink.example/game";

    private LinearLayout gameLayout;

    private Button gameButton;

    private CardView adsCard;

    private LinearLayout adsContent;

    /**
     * Stops a second native load from starting while one is pending; only onAdsViewNone resets it.
     */
    private boolean nativeLoading;

    /**
     * Once true, late ad deliveries are dropped so the card cannot appear just before the jump to
     * MainActivity.
     */
    private boolean adTimedOut;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.d("SnapTrans", "yyy=== onCreate ");
        super.onCreate(savedInstanceState);
        //no title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash2);

        e.a(this)
                .a()
                .a(true)
                .b();
        // Views are bound first because the countdown and showNativeAd use the fields set in
        // initViews.
        initViews();
        handlePushIntent();
        startAdTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending countdown ticks, the ad timeout and any fallback runnable so none runs
        // after the activity is gone.
        if (null != countdownHandler) {
            countdownHandler.removeCallbacksAndMessages(null);
        }
        e.a(this).c();
    }

    /**
     * 点击推送通知时，需要将Intent中的推送message加入缓存
     */
    private void handlePushIntent() {
        Intent intent = getIntent();
        if (null != intent && null != intent.getExtras()) {
            String message = null, msgBody = null;
            // Keys are matched ignoring case; a title is required, while a missing body leaves
            // msgBody null and the message is still saved.
            for (String key : intent.getExtras().keySet()) {
                if ("fm_title".equalsIgnoreCase(key)) {
                    message = getIntent().getExtras().getString(key);
                    Logger.d("SnapTrans", "getMessage Key: " + key + " , Value: " + message);
                } else {
                    if ("fm_body".equalsIgnoreCase(key)) {
                        msgBody = getIntent().getExtras().getString(key);
                        Logger.d("SnapTrans", "getMessage Key: " + key + " , Value: " + msgBody);
                    }
                }
            }
            if (!TextUtils.isEmpty(message)) {
                // Both the id and the timestamp come from the current time in milliseconds.
                PushMessageEntity messageEntity = new PushMessageEntity("" + System.currentTimeMillis(), message, msgBody, System.currentTimeMillis(), false);
                PushMessageHelper.INSTANCE.save(messageEntity);
                startActivity(new Intent(this, MainActivity.class));
                //PushMessageActivity should start after MainActivity
                startActivity(new Intent(this, PushMessageActivity.class));
                // Finishing removes the splash from the back stack; onCreate still goes on to
                // start the ad timer, whose tasks onDestroy then clears.
                finish();
            }
        }
    }

    private void initViews() {
        // Runs on a background thread, so the preference read below normally sees a URL saved on
        // an earlier launch.
        fetchIconRedirect();
        adsCard = findViewById(R.id.cardview_ads);
        adsContent = findViewById(R.id.ads_content_native);
        gameClicked = false;
        gameLayout = (LinearLayout) findViewById(R.id.ll_game_view);
        h5GameImage = (ImageView) findViewById(R.id.iv_h5game_img);
        skipAdText = (TextView) findViewById(R.id.tv_skip_ad);

        gameButton = (Button) findViewById(R.id.button_game);
        gameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d("SnapTrans", "yyy button_game onClick");
                // Set before finish so a fallback runnable that still runs will not also open
                // MainActivity.
                gameClicked = true;
                LinkOpener.openLink(SplashActivity2.this, gameUrl);
                finish();
            }
        });

        String saveIconUrl = PrefUtil.getString(TranslateApp.context, PrefUtil.KEY_h5game_icon_url);
        // With no saved value, e.g. on first launch, the default iconRedirectUrl is loaded.
        String iconLoadUrl = TextUtils.isEmpty(saveIconUrl) ? iconRedirectUrl : saveIconUrl;
        ImageLoader.load(h5GameImage, iconLoadUrl, R.drawable.h5_game);

        // The first tick comes after one second and each tick queues the next.
        countdownHandler.sendEmptyMessageDelayed(MSG_COUT_DOWN, 1000);
    }

    private void scheduleFallbackJump(final long fallbackDelayMillis) {
        // Posted on countdownHandler so onDestroy cancels it; gameClicked is checked when it runs,
        // not when it is scheduled.
        countdownHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!gameClicked) {
                    openMain();
                }
            }
        }, fallbackDelayMillis);
    }

    private void openMain() {
        // Finishing keeps Back in MainActivity from returning to the splash.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void startAdTimer() {
        adTimedOut = false;
        {
            loadNativeAd();
        }
        // Timeline: at 0 s the ad load starts, at 3 s adTimedOut is set and the fallback is
        // queued, at 5 s MainActivity opens unless the user has already left.
        countdownHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adTimedOut = true;
                Logger.d("SnapTrans", "yyy==== adStartAppFull2 3s adTimeOut");
                scheduleFallbackJump(SKIP_FALLBACK_MILLIS);
            }
        }, AD_TIMEOUT_MILLIS);
    }

    private void loadNativeAd() {
        AdConfigInfo nativeAdConfig = null;
        {
            // The cached config is converted to JSON and back, turning whatever object is stored
            // under this key into an AdConfigInfo.
            Object objNativeConfig = AppCache.of(this).get("mainCarouselAdInfo");
            if (objNativeConfig != null) {
                String value = GsonHolder.gson.toJson(objNativeConfig);
                nativeAdConfig = GsonHolder.gson.fromJson(value, AdConfigInfo.class);
            }
        }
        // Without a config or a manager no ad is requested, but the timeout and fallback still
        // run.
        if (nativeAdConfig != null && AdsManager.getManager() != null) {
            Logger.d("SnapTrans", "yyy====home adNativeAdLoad to load NativeAd, nativedLoading:" + nativeLoading);
            if (!nativeLoading) {
                nativeLoading = true;
                AdsManager.getManager().initData(nativeAdConfig, false);
                // Completion shows the ad, an empty result allows a later retry, and a click marks
                // the user as gone and closes the splash.
                AdsManager.getManager().setAdsListener(new AdsManager.AdsListener() {
                    @Override
                    public void onAdsViewComplete(List<View> list) {
                        Logger.d("SnapTrans", "yyy====onHomeNativeAdViewComplete list:" + list);
                        showNativeAd(list);
                    }

                    @Override
                    public void onAdsViewNone() {
                        Logger.d("SnapTrans", "yyy====onHomeNativeAdsViewNone");
                        nativeLoading = false;
                    }

                    @Override
                    public void onAdsViewClick() {
                        Logger.d("SnapTrans", "yyy====onHomeNativeAdsViewClick");
                        gameClicked = true;
                        finish();
                    }
                });
            }
        } else {
            Logger.d("SnapTrans", "yyy====home adNativeAdLoad not need to show nativeAd");
        }
    }

    private void showNativeAd(List<View> viewList) {
        // Ads are dropped while finishing, when the list is null or empty, or once the
        // three-second window has passed.
        if (!isFinishing() && viewList != null && !viewList.isEmpty() && !adTimedOut) {
            gameLayout.setVisibility(View.GONE);
            adsCard.setVisibility(View.VISIBLE);
            // Clearing first makes a second delivery replace the shown ad rather than stack below
            // it; only the first view is used.
            adsContent.removeAllViews();
            adsContent.addView(viewList.get(0));
        }
    }

    private void fetchIconRedirect() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = iconRedirectUrl;
                    URL obj = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) obj.openConnection();
                    try {
                    // Redirects are not followed so the 302 Location header can be read; any other
                    // status, including 301, leaves the saved URL unchanged.
                    conn.setInstanceFollowRedirects(false);
                    int responseCode = conn.getResponseCode();
                    if (HttpURLConnection.HTTP_MOVED_TEMP == responseCode) {
                        String returnUrl = conn.getHeaderField("Location");
                        Logger.d("SnapTrans", "yyy=== getRedirectUrl:" + returnUrl);
                        if (!TextUtils.isEmpty(returnUrl)) {
                            PrefUtil.saveString(TranslateApp.context, PrefUtil.KEY_h5game_icon_url, returnUrl);
                        }
                    }
                    } finally {
                        // The connection is released whether or not reading the response throws.
                        conn.disconnect();
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Called after success or failure, so the second lookup starts only once the first
                // has finished.
                fetchDaoliuRedirect();
            }
        }).start();
    }

    private void fetchDaoliuRedirect() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = AdUrls.daoliuUrl;
                    URL obj = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) obj.openConnection();
                    try {
                    conn.setInstanceFollowRedirects(false);
                    int responseCode = conn.getResponseCode();
                    if (HttpURLConnection.HTTP_MOVED_TEMP == responseCode) {
                        String returnUrl = conn.getHeaderField("Location");
                        if (!TextUtils.isEmpty(returnUrl)) {
                            // The full Location is stored, then two query values; a Location with
                            // query utm_source=abc&webview=1 stores abc and 1, and a missing
                            // parameter stores null.
                            PrefUtil.saveString(TranslateApp.context, PrefUtil.KEY_ad_daoliu_icon_url, returnUrl);
                            Map<String, String> mapUrlParams = parseUrlParams(returnUrl);
                            String titleUrl = mapUrlParams.get("utm_source");
                            PrefUtil.saveString(TranslateApp.context, PrefUtil.KEY_ad_daoliu_title, titleUrl);
                            String typeFlag = mapUrlParams.get("webview");
                            PrefUtil.saveString(TranslateApp.context, PrefUtil.KEY_ad_daoliu_type, typeFlag);
                            Logger.d("SnapTrans", "yyy=== getRedirectUrl2 ad_daoliu_icon_url:" + returnUrl + ", utm_source:" + titleUrl + ", webview:" + typeFlag);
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
     * Returns a map in query order, empty when the URL is malformed or has no query, and partly
     * filled if decoding throws; a later duplicate name overwrites an earlier one.
     */
    private Map<String, String> parseUrlParams(String inUrl) {
        URL url = null;
        try {
            url = new URL(inUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        Map<String, String> mapParamsFirst = new LinkedHashMap<>();
        if (null != url) {
            try {
                String query = url.getQuery();
                int marktStartUrl;
                // Everything after the first url= is taken as one value so its own & and = are not
                // split; query a=1&url=x%3Fb%3D2 gives url=x?b=2 and leaves a=1& for the loop.
                if (null != query && query.contains("url=")) {
                    marktStartUrl = query.indexOf("url=");
                    String webPageUrl = query.substring(marktStartUrl + 4);
                    mapParamsFirst.put("url", URLDecoder.decode(webPageUrl, "UTF-8"));
                    query = query.substring(0, marktStartUrl);
                }
                if (null != query && query.length() > 0) {
                    String[] params = query.split("&");
                    for (String param : params) {
                        int markEquals = param.indexOf("=");
                        // Pieces without a name or value are skipped: an empty piece from a
                        // trailing &, k= and =v all fail this test.
                        if (markEquals > 0 && markEquals < param.length() - 1) {
                            String paramName = param.substring(0, markEquals);
                            String paramValue = param.substring(markEquals + 1);
                            mapParamsFirst.put(URLDecoder.decode(paramName, "UTF-8"), URLDecoder.decode(paramValue, "UTF-8"));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mapParamsFirst;
    }

    /**
     * Built during field initialisation on the thread creating the activity, so ticks and posted
     * runnables run on that thread and may touch views.
     */
    private Handler countdownHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_COUT_DOWN: {
                    // Clamping keeps the label at 0s because ticks continue until onDestroy clears
                    // the handler.
                    countdownSeconds--;
                    if (countdownSeconds < 0) {
                        countdownSeconds = 0;
                    }
                    // Skips the label update once the activity is finishing, though the next tick
                    // is still queued.
                    if (!isFinishing()) {
                        skipAdText.setText(countdownSeconds + "s");
                    }
                    countdownHandler.sendEmptyMessageDelayed(MSG_COUT_DOWN, 1000);
                    break;
                }
            }
            return false;
        }
    });

    /**
     * Decremented only by countdownHandler, one step per tick.
     */
    private int countdownSeconds = DOWN_COUNT_SECONDS;

}
