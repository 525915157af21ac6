/*
 * Manages the app's ads from one shared instance. initAds sets up the ad networks, then preloads a
 * native feed, an interstitial and a rewarded video on staggered delays on the main looper. The
 * interstitial and the rewarded video each keep one TradPlusInterstitialExt, a "show when loaded"
 * flag and a retry counter. A request either shows a ready ad at once or sets the flag and loads,
 * and the load callback then shows it. Native feed ads are fetched two at a time and queued in a
 * list that loadNativeAd drains and refills, while interstitial shows and free rewarded uses are
 * counted in PrefUtil.
 */
package com.zk.libthirdsdk.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.NativeAd;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.tradplus.ads.mobileads.TradPlus;
import com.tradplus.ads.mobileads.TradPlusErrorCode;
import com.tradplus.ads.mobileads.TradPlusInterstitial;
import com.tradplus.ads.mobileads.TradPlusInterstitialExt;
import com.tradplus.ads.mobileads.TradPlusSlot;
import com.tradplus.ads.mobileads.TradPlusView;
import com.tradplus.ads.mobileads.TradPlusViewExt;
import com.tradplus.ads.network.CanLoadListener;
import com.tradplus.ads.network.OnAllInterstatitialLoadedStatusListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zk.libthirdsdk.bean.AppItem;
import com.zk.libthirdsdk.utils.AppPrefs;
import com.zk.libthirdsdk.utils.FlurryEventLog;
import com.zk.libthirdsdk.utils.NativeAdBinder;
import com.zk.libthirdsdk.utils.SysUtils;
import com.zk.libthirdsdk.utils.DebugLogger;
import com.zk.libthirdsdk.utils.PrefUtil;
import com.zk.libthirdsdk.utils.Utils;
import com.zk.libthirdsdk.utils.ZkAdsInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.AdListener;
import language.translate.stylish.text.R;

public class ZkAdsManager {

    /**
     * Log tag passed with every DebugLogger call.
     */
    private static String TAG = "ZkAdsManager";

    /**
     * Set once by getInstance and returned by every later call, so callers going through
     * getInstance share the ad state below.
     */
    private static ZkAdsManager instance;

    /**
     * Application context saved by initAds; retry and reload callbacks pass this field rather than
     * the caller's context, and only initAds assigns it.
     */
    private Context mContext;
    /**
     * Main-looper handler for the deferred init steps, retries and 250 ms show delays; while it is
     * null, retries run at once instead of after a delay.
     */
    private Handler mHandler;
    /**
     * Created in initAds, or lazily by showAppOpen.
     */
    private AppOpenManager appOpenManager;

    public ZkAdsManager() {

    }

    public static ZkAdsManager getInstance() {
        if (instance == null) {
            synchronized (ZkAdsManager.class) {
                if (instance == null) {
                    instance = new ZkAdsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only used in the init log lines.
     */
    private final String sdk_version = "2.2.2";

    /**
     * The other methods rely on the mContext and mHandler set here. The SDK work is deferred: 800
     * ms later the three SDKs are initialized and the native preload starts. The interstitial is
     * set up 1 s after that and the rewarded video 3 s after that, which is 1.8 s and 3.8 s from
     * this call. An exception in the first block is only logged, and the later steps are then
     * never scheduled.
     */
    public void initAds(final Context context, Application application) {
        DebugLogger.getInstance().d(TAG, "yyy initAds zk广告sdk开始初始化=== sdk_version="+sdk_version);
        DebugLogger.getInstance().tcld(TAG, "yyy initAds zk广告sdk开始初始化=== sdk_version="+sdk_version);
        // Keeping the application context instead of the given one means this long-lived object
        // retains no Activity.
        mContext = context.getApplicationContext();
        mHandler = new Handler(mContext.getMainLooper());

        appOpenManager = new AppOpenManager(application);

        mHandler.postDelayed(new Runnable() {
            @SuppressLint("Range")
            @Override
            public void run() {
                try {
                    //初始化sdk
                    TradPlus.invoker().initSDK(mContext, ZkAdsInfo.getAdAppId(mContext));
                    AudienceNetworkAds.initialize(mContext);
                    MobileAds.initialize(mContext);

                    //初始化缓存插屏和信息流
                    preLoadNativeListAd(mContext, null, false);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Built with the application context, so isInitExtActivity is false.
                            // The first preLoadInterstitialAd call from an Activity that finds no
                            // ready ad rebuilds the interstitial with that Activity.
                            initInterstitial(mContext);
                        }
                    }, 1000);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            preLoadVideoAd(mContext, false);
                        }
                    }, 3*1000);

                    DebugLogger.getInstance().d(TAG, "yyy initAds zk广告sdk初始化成功=== sdk_version="+sdk_version);
                    DebugLogger.getInstance().tcld(TAG, "yyy initAds zk广告sdk初始化成功=== sdk_version="+sdk_version);
                } catch (Exception e) {
                    DebugLogger.getInstance().e(TAG, "yyy initAds 广告sdk初始化失败=== error:"+ e);
                    DebugLogger.getInstance().tcle(TAG, "yyy initAds 广告sdk初始化失败 error:"+ e);
                }
            }
        }, 800);
    }

    /**
     * Current interstitial; each initInterstitial call replaces it.
     */
    private TradPlusInterstitialExt mTradPlusInterstitial;
    /**
     * Listener of the latest loadInterstitialAd call. It is kept afterwards, so later background
     * preloads also report loads, failures and closes to it.
     */
    private ZkAdListener adListener;

    /**
     * True when mTradPlusInterstitial was built from an Activity context; preLoadInterstitialAd
     * reads it to decide whether to rebuild.
     */
    private boolean isInitExtActivity;
    /**
     * Set by preLoadInterstitialAd and read in onInterstitialLoaded to decide whether a finished
     * load is displayed; cleared after a show or a failure.
     */
    private boolean isShowInterstitial;
    /**
     * Consecutive load failures; reset on a successful load and by each loadInterstitialAd.
     */
    private int reCnt;
    /**
     * Creates a new interstitial for the configured unit and wires its callbacks. Nothing here
     * calls load directly; that happens only when the CanLoadListener is invoked or a preload asks
     * for it.
     */
    private void initInterstitial(final Context context) {
        DebugLogger.getInstance().tcld(TAG, "yyy 插屏广告 initInterstitial show:"+isShowInterstitial+", reCnt:"+reCnt);
        if (context instanceof Activity) {
            isInitExtActivity = true;
        } else {
            isInitExtActivity = false;
        }
        mTradPlusInterstitial = new TradPlusInterstitialExt(context, ZkAdsInfo.getAdInterstitialUnitId(context));
        mTradPlusInterstitial.setCanLoadListener(new CanLoadListener() { //设置是否能加载广告的监听，可以做是否加载广告的控制
            @Override
            public void canLoad() {
                // Reads the field at call time, so it loads whichever interstitial is current when
                // the callback fires.
                mTradPlusInterstitial.load();
            }
        });
        mTradPlusInterstitial.initUnitId(); //设置插屏广告初始化的unitid
        mTradPlusInterstitial.setInterstitialAdListener(new TradPlusInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoad(TradPlusInterstitial tradPlusInterstitial) {

            }

            @Override
            public void onInterstitialLoaded(TradPlusInterstitial tradPlusInterstitial) {
                DebugLogger.getInstance().tcld(TAG, String.format("yyy 插屏广告加载完成 onInterstitialLoaded, ChannelName=%s, AdSourcePlacementId=%s, show=%s", tradPlusInterstitial.getChannelName(), tradPlusInterstitial.getAdSourcePlacementId(), isShowInterstitial));
                // A success ends the retry chain, so the next run of failures again gets three
                // retries.
                reCnt = 0;
                // Only loads requested with show=true are displayed; background preloads just
                // leave a ready ad in place.
                if (mHandler != null && isShowInterstitial) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DebugLogger.getInstance().tcld(TAG, "yyy onInterstitialLoaded 插屏广告展示 .show()");
                            try {
                                // The show is counted only after show() returns without throwing,
                                // so a throwing show neither uses up the daily cap nor restarts
                                // the interval.
                                mTradPlusInterstitial.show();
                                isShowInterstitial = false;
                                interstitialShowSuc(mContext);
                            } catch (Exception e) {
                                DebugLogger.getInstance().tcle(TAG, "yyy 插屏广告展示失败 error:"+ e);
                                e.printStackTrace();
                            }
                        }
                    }, 250);
                }
                // Fires for every successful load, background preloads included, and always passes
                // a null view.
                if (adListener != null) {
                    adListener.onAdLoaded(null);
                }
            }

            @Override
            public void onInterstitialFailed(TradPlusInterstitial tradPlusInterstitial, TradPlusErrorCode tradPlusErrorCode) {
                // Clearing the flag means retried loads are only cached, even when this load had
                // been requested for display.
                isShowInterstitial = false;
                if (tradPlusErrorCode != null) {
                    String code = tradPlusErrorCode.getCode();
                    String errormessage = tradPlusErrorCode.getErrormessage();
                    DebugLogger.getInstance().tcld(TAG, String.format("yyy 插屏广告加载失败 onInterstitialFailed code=%s, error=%s", code, errormessage));
                    if (adListener != null) {
                        adListener.onAdFailedToLoad(code, errormessage);
                    }

                    // Failures one to three each schedule a retry with show=false after 3 s. The
                    // fourth stops the chain until a success or a new loadInterstitialAd resets
                    // reCnt. A failure that arrives with a null error code is neither reported,
                    // counted nor retried.
                    reCnt++;
                    if (reCnt <= 3) {
                        if (mHandler != null) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    preLoadInterstitialAd(mContext, false);
                                }
                            }, 3000);
                        } else {
                            preLoadInterstitialAd(mContext, false);
                        }
                    }
                }
            }

            @Override
            public void onInterstitialShown(TradPlusInterstitial tradPlusInterstitial) {
                DebugLogger.getInstance().tcld(TAG, "yyy 插屏广告 onInterstitialShown");
            }

            @Override
            public void onInterstitialClicked(TradPlusInterstitial tradPlusInterstitial) {
                DebugLogger.getInstance().tcld(TAG, "yyy 插屏广告 onInterstitialClicked");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onInterstitialDismissed(TradPlusInterstitial tradPlusInterstitial) {
                DebugLogger.getInstance().tcld(TAG, "yyy 插屏广告 onInterstitialDismissed");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                //播放关闭后再重载一次
                preLoadInterstitialAd(mContext, false);
            }

            @Override
            public void onInterstitialRewarded(TradPlusInterstitial tradPlusInterstitial, String s, int i) {

            }
        });
        mTradPlusInterstitial.setOnAllInterstatitialLoadedStatusListener(new OnAllInterstatitialLoadedStatusListener() {
            @Override
            public void onLoadStatus(boolean status, String s) {

            }
        });
    }

    /**
     * The flag is stored first so that a load started here is displayed by onInterstitialLoaded
     * when show is true. A ready ad with show=false is left untouched, and no load is started.
     */
    private void preLoadInterstitialAd(final Context context, final boolean show) {
        DebugLogger.getInstance().tcld(TAG, "preLoadInterstitial show = "+show);
        isShowInterstitial = show;
        if (mTradPlusInterstitial == null) {
            initInterstitial(context);
        }
        if (mTradPlusInterstitial != null && mTradPlusInterstitial.isReady()) {  //检查插屏广告是否加载了
            DebugLogger.getInstance().tcld(TAG, "yyy preLoadInterstitial 插屏广告已完成预加载, show:"+show);
            if (show) {
                try {
                    // The listener hears onAdLoaded just before the show, as it does on the
                    // load-callback path.
                    if (adListener != null) {
                        adListener.onAdLoaded(null);
                    }
                    mTradPlusInterstitial.show();
                    isShowInterstitial = false;
                    interstitialShowSuc(context);
                } catch (Exception e) {
                    DebugLogger.getInstance().tcle(TAG, "yyy preLoadInterstitial 插屏广告展示失败 error:"+ e);
                    e.printStackTrace();
                }
            }
        } else {
            //如果插屏不是用Activity初始化的, 则用当前Activity重新初始化
            if (context instanceof Activity && !isInitExtActivity) {
                // Replaces an interstitial built from the application context with one bound to
                // this Activity. The flag set inside initInterstitial keeps this from repeating
                // for later Activity calls.
                initInterstitial(context);
            }
            // Loads whichever interstitial is current, which is the rebuilt one if the previous
            // step ran.
            mTradPlusInterstitial.load();
        }
    }

    /**
     * Applies the show limits before asking for a displayed interstitial; when a limit blocks, it
     * returns without any listener callback. Example with the defaults of 15 shows and a 30 s gap:
     * a request 20 s after the last show gives cur_interval 20000 ms. That is not above 30000, so
     * nothing is loaded or shown.
     */
    public void loadInterstitialAd(Context context, ZkAdListener adListener) {
        Utils.refreshAdsConfig(context);

        // The used-count key includes PrefUtil.getDateTime(), so the count is kept separately for
        // each value that method returns.
        String key = "key_show_count_used_" + PrefUtil.getDateTime();
        int used_count = PrefUtil.getInt(context, key);
        int show_count = PrefUtil.getInt(context, "key_show_count", 15);
        int show_interval = PrefUtil.getInt(context, "key_show_interval", 30);
        long used_last_time = PrefUtil.getLong(context, "key_used_last_time");
        long cur_time = System.currentTimeMillis();
        // With the default of 15, shows are allowed while used_count is 0 to 14, so the 15th show
        // today is the last one.
        if (used_count >= show_count) {
            DebugLogger.getInstance().tcld(TAG, "插屏已达到今天最大展示次数 show_count:"+show_count);
            Map<String, String> map = new HashMap<>();
            map.put(FlurryEventLog.event_10002, FlurryEventLog.event_10002_flag + show_count);
            FlurryEventLog.logRecord(FlurryEventLog.event_10002, map);
            return;
        }
        // Taking the absolute value means a stored last time in the future is also measured by its
        // distance from now.
        long cur_interval = Math.abs(cur_time - used_last_time);
        if (cur_interval <= show_interval * 1000) {
            //插屏未展示，未达到展示间隔时间
            DebugLogger.getInstance().tcld(TAG, "插屏展示间隔时间未到 show_interval:"+show_interval+", cur_interval:"+cur_interval/1000);
            return;
        }
        // Stored before preloading so the callbacks of this load reach the new listener; resetting
        // reCnt gives the request its full three retries.
        this.adListener = adListener;
        reCnt = 0;
        preLoadInterstitialAd(context, true);
    }

    /**
     * Records one interstitial show. It bumps the used count under the same key loadInterstitialAd
     * reads and stamps the time the interval check measures from, then logs the show event.
     */
    private void interstitialShowSuc(Context context) {
        String key = "key_show_count_used_" + PrefUtil.getDateTime();
        int used_count = PrefUtil.getInt(context, key);
        used_count++;
        PrefUtil.saveInt(context, key, used_count);
        PrefUtil.saveLong(context, "key_used_last_time", System.currentTimeMillis());

        Map<String, String> map = new HashMap<>();
        map.put(FlurryEventLog.event_10001, FlurryEventLog.event_10001_flag);
        FlurryEventLog.logRecord(FlurryEventLog.event_10001, map);
    }

    //////////////////////////////////信息流广告/////////////////////////////////////
    private List<TradPlusView> nativeListAds = new ArrayList<>();
    /**
     * Failure count for feed loads, shared by every preload chain.
     */
    private int reCntNative;
    /**
     * Serves the oldest cached feed ad when there is one. Otherwise it loads with show=true, and
     * the first ad of the result goes to the listener.
     */
    public void loadNativeAd(final Context context, final ZkAdListener listener) {
        reCntNative = 0;
        if (nativeListAds.isEmpty()) {
            preLoadNativeListAd(context, listener, true);
        } else {
            TradPlusView tradPlusView = nativeListAds.get(0);
            nativeListAds.remove(0);
            // An Android view can have only one parent, so a cached view still attached to an
            // earlier container is detached before the caller adds it elsewhere.
            if (tradPlusView.getParent() != null) {
                ((ViewGroup) tradPlusView.getParent()).removeView(tradPlusView);
            }
            if (listener != null) {
                listener.onAdLoaded(tradPlusView);
            }
            // Refill threshold. A cache of 2 drops to 1 after taking one and starts a two-ad
            // preload, while a cache of 3 drops to 2 and does not.
            if (nativeListAds.size() <= 1) {
                preLoadNativeListAd(context, null, false);
            }
        }

        Utils.refreshAdsConfig(context);
    }

    /**
     * Requests two feed ads laid out with native_ad_list_item. With show true and a listener, the
     * first goes to zkAdListener and the rest join nativeListAds; otherwise all are queued.
     */
    private void preLoadNativeListAd(final Context context, final ZkAdListener zkAdListener, final boolean show) {
        DebugLogger.getInstance().tcld(TAG, "preLoadNativeList show = "+show+", reCntNative:"+reCntNative);
        // 构建slot， unitId为在售卖方申请的unitId
        TradPlusSlot slot = new TradPlusSlot.Builder()
                .setUnitId(ZkAdsInfo.getAdNativeUnitId(context))
                .setLayoutName("native_ad_list_item")   // 广告布局文件的文件名
                .setAdCount(2)//设置一次拉取的广告数
                .build();
        TradPlusViewExt tradPlusFeedAd = new TradPlusViewExt();
        // 调用loadAd接口加载广告
        tradPlusFeedAd.loadFeedAd(context, slot, new TradPlusViewExt.TradPlusFeedListener() {
            @Override
            public void onFeedAdLoad(List<TradPlusView> list) {
                //广告加载成功
                //list  TradPlusView对象的集合
                reCntNative = 0;
                int size = list.size();
                DebugLogger.getInstance().tcld(TAG, "preLoadNativeList onFeedAdLoad size = "+size);
                // An empty result reaches no listener, leaves the cache as it is and is not
                // retried.
                if (size > 0) {
                    if (show && zkAdListener != null) {
                        TradPlusView tradPlusView = list.get(0);
                        list.remove(0);
                        zkAdListener.onAdLoaded(tradPlusView);
                    }
                    //其余广告缓存起来备用
                    nativeListAds.addAll(list);
                }
            }

            @Override
            public void onAdsSourceLoad(List<Object> list) {

            }

            @Override
            public void onClicked(String unitid, String networkName) {
                //广告被点击回调
                //networkName 请求到的具体渠道名称
                //unitid 用户请求的Unitid
                DebugLogger.getInstance().tcld(TAG, String.format("preLoadNativeList onClicked unitid=%s, networkName=%s", unitid, networkName));
            }

            @Override
            public void onError(final TradPlusErrorCode code) {
                //广告加载失败回调
                DebugLogger.getInstance().tcld(TAG, String.format("preLoadNativeList onError code=%s, errormsg=%s", code.getCode(), code.getErrormessage()));
                // Up to three retries 3 s apart, keeping the same listener and show value, so a
                // displayed request still gets its ad if a retry succeeds. Unlike the interstitial
                // path, the listener is never told about failures.
                reCntNative++;
                if (reCntNative <= 3) {
                    if (mHandler != null) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                preLoadNativeListAd(mContext,zkAdListener,show);
                            }
                        }, 3000);
                    } else {
                        preLoadNativeListAd(mContext,zkAdListener,show);
                    }
                }
            }
        });
    }

    /////////////////////////////////////激励视频广告//////////////////////////////////
    private TradPlusInterstitialExt mTradPlusInterstitialVideo;
    /**
     * Rewarded-video counterpart of adListener; it also receives onVideoRewarded.
     */
    private ZkAdListener videoAdListener;

    /**
     * True when mTradPlusInterstitialVideo was built from an Activity context.
     */
    private boolean isVideoInitExtActivity;
    /**
     * Show-when-loaded flag for the rewarded video, handled like isShowInterstitial.
     */
    private boolean isShowVideo;
    /**
     * Consecutive rewarded-video load failures.
     */
    private int reCntVideo;
    /**
     * Same setup as initInterstitial for the rewarded unit. The differences are two retries 3.5 s
     * apart, no show counting and the forwarded reward callback.
     */
    private void initVideoAd(final Context context) {
        DebugLogger.getInstance().tcld(TAG, "yyy 激励视频广告 initVideoAd show:"+isShowVideo+", reCnt:"+reCntVideo);
        if (context instanceof Activity) {
            isVideoInitExtActivity = true;
        } else {
            isVideoInitExtActivity = false;
        }
        mTradPlusInterstitialVideo = new TradPlusInterstitialExt(context, ZkAdsInfo.getAdVideoUnitId(context));
        mTradPlusInterstitialVideo.setCanLoadListener(new CanLoadListener() { //设置是否能加载广告的监听，可以做是否加载广告的控制
            @Override
            public void canLoad() {
                mTradPlusInterstitialVideo.load();
            }
        });
        mTradPlusInterstitialVideo.initUnitId(); //设置激励视频广告初始化的unitid
        mTradPlusInterstitialVideo.setInterstitialAdListener(new TradPlusInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoad(TradPlusInterstitial tradPlusInterstitial) {

            }

            @Override
            public void onInterstitialLoaded(TradPlusInterstitial tradPlusInterstitial) {
                DebugLogger.getInstance().tcld(TAG, String.format("yyy 激励视频广告加载完成 onInterstitialLoaded, ChannelName=%s, AdSourcePlacementId=%s, show=%s", tradPlusInterstitial.getChannelName(), tradPlusInterstitial.getAdSourcePlacementId(), isShowVideo));
                reCntVideo = 0;
                if (mHandler != null && isShowVideo) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DebugLogger.getInstance().tcld(TAG, "yyy onInterstitialLoaded 激励视频广告展示 .show()");
                            try {
                                mTradPlusInterstitialVideo.show();
                                // No cap bookkeeping here: rewarded shows do not count against the
                                // interstitial daily limit or interval.
                                isShowVideo = false;
                            } catch (Exception e) {
                                DebugLogger.getInstance().tcle(TAG, "yyy 激励视频广告展示失败 error:"+ e);
                                e.printStackTrace();
                            }
                        }
                    }, 250);
                }
                if (videoAdListener != null) {
                    videoAdListener.onAdLoaded(null);
                }
            }

            @Override
            public void onInterstitialFailed(TradPlusInterstitial tradPlusInterstitial, TradPlusErrorCode tradPlusErrorCode) {
                isShowVideo = false;
                if (tradPlusErrorCode != null) {
                    String code = tradPlusErrorCode.getCode();
                    String errormessage = tradPlusErrorCode.getErrormessage();
                    DebugLogger.getInstance().tcld(TAG, String.format("yyy 激励视频广告加载失败 onInterstitialFailed code=%s, error=%s", code, errormessage));
                    if (videoAdListener != null) {
                        videoAdListener.onAdFailedToLoad(code, errormessage);
                    }

                    reCntVideo++;
                    // Failures one and two retry with show=false after 3.5 s; the third stops the
                    // chain.
                    if (reCntVideo <= 2) {
                        if (mHandler != null) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    preLoadVideoAd(mContext, false);
                                }
                            }, 3500);
                        } else {
                            preLoadVideoAd(mContext, false);
                        }
                    }
                }
            }

            @Override
            public void onInterstitialShown(TradPlusInterstitial tradPlusInterstitial) {
                DebugLogger.getInstance().tcld(TAG, "yyy 激励视频广告 onInterstitialShown");
            }

            @Override
            public void onInterstitialClicked(TradPlusInterstitial tradPlusInterstitial) {
                DebugLogger.getInstance().tcld(TAG, "yyy 激励视频广告 onInterstitialClicked");
                if (videoAdListener != null) {
                    videoAdListener.onAdClicked();
                }
            }

            @Override
            public void onInterstitialDismissed(TradPlusInterstitial tradPlusInterstitial) {
                DebugLogger.getInstance().tcld(TAG, "yyy 激励视频广告 onInterstitialDismissed");
                if (videoAdListener != null) {
                    videoAdListener.onAdClosed();
                }
                //播放关闭后再重载一次
                preLoadVideoAd(mContext, false);
            }

            @Override
            public void onInterstitialRewarded(TradPlusInterstitial tradPlusInterstitial, String s, int i) {
                // Forwards the reward without its string and int arguments.
                if (videoAdListener != null) {
                    videoAdListener.onVideoRewarded();
                }
            }
        });
        mTradPlusInterstitialVideo.setOnAllInterstatitialLoadedStatusListener(new OnAllInterstatitialLoadedStatusListener() {
            @Override
            public void onLoadStatus(boolean status, String s) {

            }
        });
    }

    /**
     * Same decision as preLoadInterstitialAd, for the rewarded unit.
     */
    private void preLoadVideoAd(final Context context, final boolean show) {
        DebugLogger.getInstance().tcld(TAG, "preLoadVideoAd show = "+show);
        isShowVideo = show;
        if (mTradPlusInterstitialVideo == null) {
            initVideoAd(context);
        }
        if (mTradPlusInterstitialVideo != null && mTradPlusInterstitialVideo.isReady()) {  //检查激励视频广告是否加载了
            DebugLogger.getInstance().tcld(TAG, "yyy preLoadVideoAd 激励视频广告已完成预加载, show:"+show);
            if (show) {
                try {
                    if (videoAdListener != null) {
                        videoAdListener.onAdLoaded(null);
                    }
                    mTradPlusInterstitialVideo.show();
                    isShowVideo = false;
                } catch (Exception e) {
                    DebugLogger.getInstance().tcle(TAG, "yyy preLoadVideoAd 激励视频广告展示失败 error:"+ e);
                    e.printStackTrace();
                }
            }
        } else {
            //如果激励视频不是用Activity初始化的, 则用当前Activity重新初始化
            if (context instanceof Activity && !isVideoInitExtActivity) {
                // Replaces an application-context video ad with one bound to this Activity.
                initVideoAd(context);
            }
            mTradPlusInterstitialVideo.load();
        }
    }

    /**
     * Unlike the interstitial path, no daily cap or interval applies; the video is shown as soon
     * as it is ready. The config refresh runs after the request has started.
     */
    public void loadVideoAd(final Context context, ZkAdListener videoAdListener) {
        this.videoAdListener = videoAdListener;
        reCntVideo = 0;
        preLoadVideoAd(context, true);

        Utils.refreshAdsConfig(context);
    }

    /**
     * 是否显示激励视频广告
     * @param context Context
     * @return true/false
     */
    public boolean showRewardedVideoAd(Context context) {
        // A missing entry reads as 4 free uses. The result turns true once lessRewardedVideoAd has
        // brought the count to 0 or below; for example, four calls on a fresh key leave 0.
        String key = PrefUtil.KEY_APP_USE_FREE_COUNT + "_" + PrefUtil.getDateTime();
        int count = PrefUtil.getInt(context, key, 4);

        if (count <= 0) {
            return true;
        }
        return false;
    }

    /**
     * 恢复免费使用次数
     * @param context Context
     */
    public void upRewardedVideoAd(Context context) {
        String key = PrefUtil.KEY_APP_USE_FREE_COUNT + "_" + PrefUtil.getDateTime();
        // Writes back 4, the same value a missing entry reads as.
        PrefUtil.saveInt(context, key, 4);
    }

    /**
     * 减少免费使用次数
     * @param context Context
     */
    public void lessRewardedVideoAd(Context context) {
        String key = PrefUtil.KEY_APP_USE_FREE_COUNT + "_" + PrefUtil.getDateTime();
        // Same key and default of 4 as showRewardedVideoAd.
        int count = PrefUtil.getInt(context, key, 4);

        // When the last free use is spent (1 becomes 0), a rewarded video is preloaded without
        // showing. One may then already be ready when showRewardedVideoAd starts returning true.
        if (count == 1) {
            preLoadVideoAd(context, false);
        }

        // Not floored at zero: further calls drive the count negative, which showRewardedVideoAd
        // still treats as used up.
        count--;
        PrefUtil.saveInt(context, key, count);
    }

    /**
     * show apps open ad
     * @param context Context
     * @param listener ZkAdListener
     */
    public void showAppOpen(Context context, ZkAdListener listener) {

        if (appOpenManager == null) {
            // The cast relies on getApplicationContext() returning the Application, as it does for
            // Android app components.
            appOpenManager = new AppOpenManager((Application) context.getApplicationContext());
        }
        appOpenManager.showAdIfAvailable(listener);

        Utils.refreshAdsConfig(context);
    }

    /**
     * Shows the cached app-open ad over the splash (the container is not used by app-open ads).
     */
    public void showSplashAd(Activity activity, ViewGroup container, AdListener listener) {
        // The container is not passed on. The listener goes through toZkAdListener, which calls it
        // without null checks, so it must not be null here.
        showAppOpen(activity, toZkAdListener(listener));
    }

    /**
     * Loads a TopOn native ad for the placement, binds it into the container through
     * NativeAdBinder, and reports to the listener (which may be null).
     */
    public void showNativeAd(final Activity activity, final ATNativeAdView adView, final boolean isSmall,
                             String placementId, final AdListener listener) {
        // A one-slot array lets the load callback reach the ATNative that is still being
        // constructed, since an anonymous class can capture only effectively final locals.
        final ATNative[] atNative = new ATNative[1];
        atNative[0] = new ATNative(activity, placementId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                NativeAd nativeAd = atNative[0].getNativeAd();
                // A finishing Activity gets nothing inflated into it, and the listener gets no
                // callback in that case.
                if (nativeAd == null || activity == null || activity.isFinishing()) {
                    return;
                }
                nativeAd.setNativeEventListener(new ATNativeEventListener() {
                    @Override
                    public void onAdImpressed(ATNativeAdView view, ATAdInfo atAdInfo) {
                        if (listener != null) listener.onAdShow();
                    }

                    @Override
                    public void onAdClicked(ATNativeAdView view, ATAdInfo atAdInfo) {
                        if (listener != null) listener.onAdClicked();
                    }
                });
                nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                    @Override
                    public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo atAdInfo) {
                        // Closing empties the container passed in before the listener is told.
                        adView.removeAllViews();
                        if (listener != null) listener.onAdClosed();
                    }
                });
                View selfRenderView = LayoutInflater.from(activity).inflate(R.layout.layout_native_ad, null);
                ATNativePrepareExInfo prepareInfo = new ATNativePrepareExInfo();
                // NativeAdBinder fills the inflated view from the ad material, with isSmall passed
                // through. It also works on prepareInfo, which prepare receives afterwards.
                NativeAdBinder.bindNativeAd(activity, nativeAd.getAdMaterial(), selfRenderView, prepareInfo, isSmall);
                // The container is rendered before prepare registers it, and onAdLoaded is
                // reported only after both steps.
                nativeAd.renderAdContainer(adView, selfRenderView);
                nativeAd.prepare(adView, prepareInfo);
                if (listener != null) listener.onAdLoaded();
            }

            @Override
            public void onNativeAdLoadFail(com.anythink.core.api.AdError adError) {
                DebugLogger.getInstance().tcld(TAG, "showNativeAd onNativeAdLoadFail " + adError.getFullErrorInfo());
                // The listener receives only the full error text.
                if (listener != null) listener.onAdFailed(adError.getFullErrorInfo());
            }
        });
        // Nothing loads until this request is made; both network callbacks above answer it.
        atNative[0].makeAdRequest();
    }

    /**
     * show true: the interstitial is shown once loaded, within the daily cap and interval;
     * false: it is only loaded into the cache.
     */
    public void loadInterstitialAd(Activity activity, boolean show, AdListener listener) {
        if (show) {
            // show=true goes through the daily cap and interval check. A null listener stays null
            // so no adapter is built around it.
            loadInterstitialAd(activity, listener == null ? null : toZkAdListener(listener));
        } else {
            // On this path the listener is not used and no limit applies.
            preLoadInterstitialAd(activity, false);
        }
    }

    /**
     * The more-apps list stored by SysUtils.refreshMoreApp (refreshed here for next time); empty
     * when none is stored.
     */
    public List<AppItem> getMoreAppList(Context context) {
        SysUtils.refreshMoreApp(context);
        List<AppItem> apps = null;
        try {
            // Malformed JSON is logged and yields an empty list. A missing value ends the same
            // way, since Gson returns null for null input and that is replaced below.
            apps = new Gson().fromJson(AppPrefs.getString2(context, "key_moreapp_data"),
                    new TypeToken<List<AppItem>>() {}.getType());
        } catch (Exception e) {
            DebugLogger.getInstance().tcle(TAG, "getMoreAppList error:" + e);
        }
        return apps != null ? apps : new ArrayList<AppItem>();
    }

    /**
     * Adapts AdListener to ZkAdListener. The error code and the loaded view are dropped and
     * rewards are ignored, and every callback calls listener directly.
     */
    private ZkAdListener toZkAdListener(final AdListener listener) {
        return new ZkAdListener() {
            @Override
            public void onAdClicked() {
                listener.onAdClicked();
            }

            @Override
            public void onAdFailedToLoad(String code, String msg) {
                listener.onAdFailed(msg);
            }

            @Override
            public void onAdLoaded(@Nullable View adView) {
                listener.onAdLoaded();
            }

            @Override
            public void onVideoRewarded() {
            }

            @Override
            public void onAdClosed() {
                listener.onAdClosed();
            }
        };
    }
}
