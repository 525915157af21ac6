/*
 * Chooses an ad network for each ad request and hands slot-specific results back to the app
 * through one process-wide AdsManager. Builder stores the Context and the Facebook flag in static
 * fields, and builder() creates the singleton and starts the SDKs, so it must run before
 * getManager() returns non-null. initData turns the comma-separated source string into an ordered
 * list of manager objects and asks the first one that handles the requested ad type to load it.
 * The loaders report back through the set...Data, set...Error and click methods, which forward to
 * whichever listener was registered for that page and slot. The interstitial and rewarded methods
 * add counters and time limits kept in PrefUtil.
 */
package com.ly.ad.manage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.n;
import com.ly.ad.manage.bean.AdConfigInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdsManager {

    /**
     * Manager picked by the latest loadAdBySource call, either the FaceBookManager or the
     * AdmobManager instance; destory resets it to null.
     */
    public Object currentManager;

    /**
     * Static, so every AdsManager shares the one instance that initAdSDK creates; it stays null
     * unless initFacebookAds was called before builder().
     */
    private static FaceBookManager faceBookManager;

    private static AdmobManager admobManager;

    /**
     * Priority list from the latest getAdSourceSort call; loadAdBySource removes each entry it
     * uses or skips, so after a load it holds only the sources that were not reached.
     */
    private List<Object> adSortList;

    // 广告位id
    public static String facebook_native_placement_id = "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID";
    public static String facebook_banner_placement_id = "YOUR_PLACEMENT_ID";
    public static String facebook_interstitial_placement_id = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
    public static String admob_native_placement_id = "YOUR_ADMOB_NATIVE_PLACEMENT_ID";
    public static String admob_banner_placement_id = "ca-app-pub-3940256099942544/6300978111";
    public static String admob_interstitial_placement_id = "YOUR_ADMOB_INTERSTITIAL_PLACEMENT_ID";
    public static String admob_rewarded_video_placement_id = "YOUR_ADMOB_REWARDED_VIDEO_PLACEMENT_ID";

    private AdsListener listener;

    private HomeLoadCarouselAdViewListener homeLoadCarouselAdViewListener;

    private VideoLoadCarouselAdViewListener videoLoadCarouselAdViewListener;

    private VideoLoadBannerAdViewListener videoLoadBannerAdViewListener;

    private MineLoadBannerAdViewListener mineLoadBannerAdViewListener;

    private HomeInterstitialAdViewListener homeInterstitialAdViewListener;

    private RewardedVideoAdViewListener rewardedVideoAdViewListener;

    //ViewComplete
    public List<View> adsViewList;

    /**
     * Replaced on each Builder.builder() call; destory does not clear it, so isInited stays true
     * afterwards.
     */
    private static AdsManager manager;

    /**
     * Set by the Builder constructor and used by the two-argument initData and by every Facebook
     * and most Admob loads, instead of the Context passed to the three-argument initData.
     */
    private static Context mContext;

    private static boolean hasFacebook;

    public static AdsManager getManager() {
        return manager;
    }

    public static Boolean isInited() {
        return manager != null;
    }

    public static class Builder {

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Admob is set up in initAdSDK whether or not this is called, so this step only continues
         * the chain.
         */
        public Builder initAdMob() {

            return this;
        }

        public Builder initFacebookAds() {
            hasFacebook = true;
            return this;
        }

        /**
         * Each call builds a new singleton and new Admob and Facebook managers, replacing the ones
         * held in the static fields.
         */
        public AdsManager builder() {
            manager = new AdsManager();
            initAdSDK(mContext);
            return manager;
        }
    }

    public void initData(AdConfigInfo adConfigInfo, boolean isStart) {
        initData(adConfigInfo, isStart, mContext);
    }

    /**
     * With isStart the type becomes "full" and the source becomes "3"; getAdSourceSort ignores
     * "3", so the sort list is empty and loadAdBySource goes straight to onAdsViewNone.
     */
    public void initData(AdConfigInfo adConfigInfo, boolean isStart, Context context) {
        String adType = adConfigInfo.getAdType();
        if (isStart) {
            adConfigInfo.setAdType("full");
            adConfigInfo.setAdSource("3");
        }
        // Uses the type read before the isStart override, so a "carousel" config keeps its count
        // even on start; every other type is limited to one ad.
        if (!"carousel".equals(adType)) {
            adConfigInfo.setAdCount(1);
        }
        List<String> adSourceList = getAdSourceList(adConfigInfo.getAdSource());
        List<Object> adSourceSort = getAdSourceSort(adSourceList);
        loadAdBySource(adSourceSort, adConfigInfo, context);
    }

    /**
     * 获取广告源
     *
     * @param list
     * @return
     */
    public List<String> getAdSourceList(String list) {
        // For null or empty input the result is an empty list; otherwise it is the fixed-size list
        // from Arrays.asList, which getAdSourceSort copies into a new list before loadAdBySource
        // removes entries. Tokens are not trimmed, so " 2" will not match "2" later.
        List<String> split = new ArrayList<>();
        if (!TextUtils.isEmpty(list)) {
            split = Arrays.asList(list.split(","));
        }
        return split;
    }

    /**
     * 根据广告源，加载广告
     *
     * @param adSourceSort
     * @param adConfigInfo
     */
    private void loadAdBySource(List<Object> adSourceSort, AdConfigInfo adConfigInfo, Context context) {
        // Only one source is asked to load; if the first does not handle the ad type it is dropped
        // and the method recurses on the next, e.g. [Facebook, Admob] with "ad_rewarded_video"
        // skips Facebook and loads the Admob rewarded ad.
        if (adSourceSort.size() > 0) {
            currentManager = adSourceSort.get(0);
            String adType = adConfigInfo.getAdType();
            String page = adConfigInfo.getPage();
            // A null entry, from source "1" when no Facebook manager was created, matches neither
            // instanceof check, so nothing loads, nothing is removed and no listener is called.
            if (currentManager instanceof FaceBookManager) {
                if ("banner".equals(adType)) {
                    // The Facebook banner uses the static id, while the carousel and interstitial
                    // ids come from FirebaseRemoteManager.
                    getFaceBookManager().loadFacebookBannerAd(mContext, facebook_banner_placement_id, page, adType);
                } else if ("carousel".equals(adType)) {
                    getFaceBookManager().loadFacebookCarouselAd(mContext, FirebaseRemoteManager.getFacebookNativeId(mContext), adConfigInfo.getAdCount(), page, adType);
                } else if ("interstitial".equals(adType)) {
                    getFaceBookManager().loadFacebookInterstitialAd(mContext, FirebaseRemoteManager.getFacebookInterstitialId(mContext), page, adType);
                } else {
                    adSourceSort.remove(0);
                    loadAdBySource(adSourceSort, adConfigInfo, context);
                    return;
                }
                // Removed once a load has started, leaving the rest of the order in adSortList.
                adSourceSort.remove(0);
            } else if (currentManager instanceof AdmobManager) {
                if ("banner".equals(adType)) {
                    getAdmobManager().loadAdmobBannerAd(mContext, admob_banner_placement_id, page, adType);
                } else if ("carousel".equals(adType)) {
                    getAdmobManager().loadAdmobCarouselAd(mContext, admob_native_placement_id, adConfigInfo.getAdCount(), page, adType);
                } else if ("interstitial".equals(adType)) {
                    getAdmobManager().loadAdmobInterstitialAd(mContext, admob_interstitial_placement_id, page, adType);
                } else if ("ad_rewarded_video".equals(adType)) {
                    // Only this call uses the context argument; the other loaders receive the
                    // static mContext.
                    getAdmobManager().loadAdmobRewardedAd(context, admob_rewarded_video_placement_id, page, adType);
                } else {
                    adSourceSort.remove(0);
                    loadAdBySource(adSourceSort, adConfigInfo, context);
                    return;
                }
                adSourceSort.remove(0);
            }
        } else {
            // Reached when every source was skipped or none was given, e.g. a start request whose
            // only source is "3".
            if (listener != null) {
                listener.onAdsViewNone();
            }
        }
    }

    /**
     * Preloads the rewarded ad through AdmobManager; lessRewardedVideoAd calls it as the last free
     * use is spent.
     */
    public void prepareAdMobRewardVideoAd(Context context) {
        getAdmobManager().prepareAdMobRewardVideoAd(context, admob_rewarded_video_placement_id);
    }

    /*广告位回调*/
    public void setAdsListener(AdsListener listener) {
        this.listener = listener;
    }

    /**
     * 当ViewComplete的时候将ViewList传递出去
     *
     * @param viewList
     */
    public void setViewCompleteData(List<View> viewList) {
        // Copies into a new list that the listener receives; destory later clears this same list
        // object.
        adsViewList = new ArrayList<>();
        adsViewList.addAll(viewList);
        if (listener != null) {
            listener.onAdsViewComplete(adsViewList);
        }
    }
    //加载广告位失败
    public void setLoadAdError() {
        if (listener != null) {
            listener.onAdsViewNone();
        }
    }

    //广告位点击
    public void setAdsViewClick() {
        if (listener != null) {
            listener.onAdsViewClick();
        }
    }

    public interface AdsListener {
        void onAdsViewComplete(List<View> viewList);

        void onAdsViewNone();

        void onAdsViewClick();
    }

    /*首页加载感兴趣广告位回调*/
    public void setHomeLoadCarouselAdsListener(HomeLoadCarouselAdViewListener mHomeLoadCarouselAdViewListener){
        this.homeLoadCarouselAdViewListener = mHomeLoadCarouselAdViewListener;
    }

    /**
     * 当ViewComplete的时候将ViewList传递出去
     *
     * @param viewList
     */
    public void setHomeCarouselAdViewData(List<View> viewList) {
        // Every slot's completion replaces the shared adsViewList, so after several slots complete
        // it refers only to the views from the latest one.
        adsViewList = new ArrayList<>();
        adsViewList.clear();
        adsViewList.addAll(viewList);
        if (homeLoadCarouselAdViewListener != null) {
            homeLoadCarouselAdViewListener.onHomeCarouselAdViewComplete(adsViewList);
        }
    }

    //加载广告位失败
    public void setHomeCarouselAdViewError() {
        if (homeLoadCarouselAdViewListener != null) {
            homeLoadCarouselAdViewListener.onHomeCarouselAdsViewNone();
        }
    }

    //首页感兴趣文字广告位回调
    public interface HomeLoadCarouselAdViewListener {
        void onHomeCarouselAdViewComplete(List<View> viewList);

        void onHomeCarouselAdsViewNone();
    }

    /*首页视频解析页推荐广告位回调*/
    public void setVideoLoadCarouselAdViewListener(VideoLoadCarouselAdViewListener mVideoLoadCarouselAdViewListener){
        this.videoLoadCarouselAdViewListener = mVideoLoadCarouselAdViewListener;
    }

    /**
     * 当ViewComplete的时候将ViewList传递出去
     *
     * @param viewList
     */
    public void setVideoLoadCarouselAdViewData(List<View> viewList) {
        adsViewList = new ArrayList<>();
        adsViewList.clear();
        adsViewList.addAll(viewList);
        if (videoLoadCarouselAdViewListener != null) {
            videoLoadCarouselAdViewListener.onVideoCarouselAdViewComplete(adsViewList);
        }
    }

    //加载广告位失败
    public void setVideoLoadCarouselAdViewError() {
        if (videoLoadCarouselAdViewListener != null) {
            videoLoadCarouselAdViewListener.onVideoCarouselAdsViewNone();
        }
    }

    //首页视频解析页推荐广告位回调
    public interface VideoLoadCarouselAdViewListener {
        void onVideoCarouselAdViewComplete(List<View> viewList);

        void onVideoCarouselAdsViewNone();
    }

    /*首页视频加载模块底部横幅广告位回调*/
    public void setVideoLoadBannerAdViewListener(VideoLoadBannerAdViewListener mVideoLoadBannerAdViewListener){
        this.videoLoadBannerAdViewListener = mVideoLoadBannerAdViewListener;
    }

    /**
     * 当ViewComplete的时候将ViewList传递出去
     *
     * @param viewList
     */
    public void setVideoLoadBannerAdViewData(List<View> viewList) {
        adsViewList = new ArrayList<>();
        adsViewList.clear();
        adsViewList.addAll(viewList);
        if (videoLoadBannerAdViewListener != null) {
            videoLoadBannerAdViewListener.onVideoBannerAdViewComplete(adsViewList);
        }
    }

    //加载广告位失败
    public void setVideoLoadBannerAdViewError() {
        if (videoLoadBannerAdViewListener != null) {
            videoLoadBannerAdViewListener.onVideoBannerlAdsViewNone();
        }
    }

    //首页视频加载模块底部横幅广告位回调
    public interface VideoLoadBannerAdViewListener {
        void onVideoBannerAdViewComplete(List<View> viewList);

        void onVideoBannerlAdsViewNone();
    }

    /*我的页面横幅广告位回调*/
    public void setMineLoadBannerAdViewListener(MineLoadBannerAdViewListener mMineLoadBannerAdViewListener){
        this.mineLoadBannerAdViewListener = mMineLoadBannerAdViewListener;
    }

    /**
     * 当ViewComplete的时候将ViewList传递出去
     *
     * @param viewList
     */
    public void setMineLoadBannerAdViewData(List<View> viewList) {
        adsViewList = new ArrayList<>();
        adsViewList.clear();
        adsViewList.addAll(viewList);
        if (mineLoadBannerAdViewListener != null) {
            mineLoadBannerAdViewListener.onMineBannerAdViewComplete(adsViewList);
        }
    }

    //加载广告位失败
    public void setMineLoadBannerAdViewError() {
        if (mineLoadBannerAdViewListener != null) {
            mineLoadBannerAdViewListener.onMineBannerlAdsViewNone();
        }
    }

    //我的页面横幅广告位回调
    public interface MineLoadBannerAdViewListener {
        void onMineBannerAdViewComplete(List<View> viewList);

        void onMineBannerlAdsViewNone();
    }

    /*首页插页广告*/

    public void setHomeInterstitialAdViewListener(HomeInterstitialAdViewListener homeInterstitialAd){
        this.homeInterstitialAdViewListener = homeInterstitialAd;
    }

    /**
     * 插页广告加载完成时通知监听
     *
     * @param viewList
     */
    public void setHomeInterstitialAdViewData(List<View> viewList) {
        // The view list is not passed on; only the completion event is, which adInterstitialAdLoad
        // uses to record the show.
        if (homeInterstitialAdViewListener != null) {
            homeInterstitialAdViewListener.onInterstitialAdViewComplete();
        }
    }

    public interface HomeInterstitialAdViewListener {
        void onInterstitialAdViewComplete();
    }

    //激励广告
    public void setRewardedVideoAdViewListener(RewardedVideoAdViewListener rewardedVideoAdViewListener){
        this.rewardedVideoAdViewListener = rewardedVideoAdViewListener;
    }

    /**
     * The view list is not forwarded; the rewarded listener only learns that the ad is ready.
     */
    public void setRewardedVideoAdViewData(List<View> viewList) {
        if (rewardedVideoAdViewListener != null) {
            rewardedVideoAdViewListener.onRewardedVideoAdViewComplete();
        }
    }

    //加载广告位失败
    public void setRewardedVideoAdsViewNone() {
        if (rewardedVideoAdViewListener != null) {
            rewardedVideoAdViewListener.onRewardedVideoAdsViewNone();
        }
    }

    /**
     * Reached from DefultManager when a COMPLETE message carries page "ad_rewarded_video_earned"
     * with type "ad_rewarded_video".
     */
    public void setUserEarnedReward() {
        if (rewardedVideoAdViewListener != null) {
            rewardedVideoAdViewListener.onUserEarnedReward();
        }
    }


    public interface RewardedVideoAdViewListener {
        void onRewardedVideoAdViewComplete();

        void onRewardedVideoAdsViewNone();

        void onUserEarnedReward();
    }


    /**
     * 根据广告源优先级，进行排序
     *
     * @param list
     */
    private List<Object> getAdSourceSort(List<String> list) {
        // Maps "1" to the Facebook manager and "2" to the Admob manager in the given order,
        // skipping other tokens and keeping duplicates; e.g. "2,1" gives [Admob, Facebook] and
        // "1,1" lists Facebook twice. Only an empty input list falls back to Facebook alone.
        adSortList = new ArrayList<>();
        if (list != null && list.size() != 0) {
            for (String s : list) {
                if (TextUtils.equals(s, "1")) {
                    adSortList.add(faceBookManager);
                } else if (TextUtils.equals(s, "2")) {
                    adSortList.add(admobManager);
                }
            }
        } else {
            adSortList.add(faceBookManager);
        }
        return adSortList;
    }

    /**
     * 销毁所有数据
     */
    public void destory() {
        // Clears the shared lists, releases both network managers and drops currentManager, but
        // the singleton and the static manager fields stay set.
        if (adSortList != null) {
            adSortList.clear();
        }
        if (adsViewList != null) {
            adsViewList.clear();
        }
        if (admobManager != null) {
            admobManager.release();
        }
        if (faceBookManager != null) {
            faceBookManager.release();
        }
        currentManager = null;
    }

    public FaceBookManager getFaceBookManager() {
        return faceBookManager;
    }

    public AdmobManager getAdmobManager() {
        return admobManager;
    }

    /**
     * 广告源sdk初始化
     *
     * @param mContext
     */
    private static void initAdSDK(Context mContext) {
        //初始化admob
        n.a(mContext);
        // The Admob manager is created on every initialization; the Facebook SDK and manager are
        // added only when hasFacebook was set before builder().
        admobManager = new AdmobManager(mContext);

        if (hasFacebook) {
            //初始化Facebook
            AudienceNetworkAds.initialize(mContext);
            faceBookManager = new FaceBookManager(mContext);
        }

    }

    /*显示插页广告位*/
    public void adInterstitialAdLoad(final Context context, AdConfigInfo adConfigInfo){
        // Gates run in order: null config, early app opens, daily show count, then a minimum gap
        // since the last shown interstitial; any failing gate returns without loading.
        if (adConfigInfo == null){
            Logger.d("SnapTrans", "yyy====adInterstitialAdLoad adConfigInfo is null, not need to show Ad");
            return;
        }

        // app 前几次打开不显示
        int openCount = PrefUtil.getInt(context, PrefUtil.KEY_APP_OPEN_COUNT);
        // The stored counter goes up by one on each early call, e.g. a stored 3 becomes 4 and
        // returns, and the next call reads 4 and moves on to the other gates.
        if (openCount <= 3) {
            Logger.d("SnapTrans", "yyy====adInterstitialAdLoad app首次打开，return , openCount:" + openCount);
            PrefUtil.saveInt(context, PrefUtil.KEY_APP_OPEN_COUNT, openCount + 1);
            return;
        }
        final int showCount = PrefUtil.getInterstitialCount(context);
        // Uses greater-or-equal, so with an ad frequency of 3 loads stop once the stored count
        // reaches 3.
        if (showCount >= adConfigInfo.getAdHz()) {
            Logger.d("SnapTrans", "yyy====adInterstitialAdLoad 已达到当天最大展示次数 showCount:" + showCount);
            return;
        }

        final long lastTime = PrefUtil.getLong(context, PrefUtil.KEY_AD_INTERSTITIAL_LAST_TIME);
        // Math.abs makes a stored time in the future count the same as one in the past; 1000 * 60
        // * 6 is 360000 ms, so a show 5 minutes ago blocks the load.
        long tmpTime = Math.abs(System.currentTimeMillis() - lastTime);
        if (tmpTime < 1000 * 60 * 6){
            Logger.d("SnapTrans", "yyy====adInterstitialAdLoad 间隔时间太短，少于6分钟");
            return;
        }
        if (AdsManager.getManager() != null) {
            Logger.d("SnapTrans", "yyy====adInterstitialAdLoad to load Ad showCount:" + showCount);
            // Loads through the singleton, which uses the static mContext, not the context passed
            // here.
            AdsManager.getManager().initData(adConfigInfo, false);
            // The callback stores the show time and showCount + 1, so the gap and the daily limit
            // count completed loads, not requests.
            AdsManager.getManager().setHomeInterstitialAdViewListener(new HomeInterstitialAdViewListener() {
                @Override
                public void onInterstitialAdViewComplete() {
                    Logger.d("SnapTrans", "yyy====adInterstitialAdLoad onInterstitialAdViewComplete");
                    PrefUtil.saveLong(context, PrefUtil.KEY_AD_INTERSTITIAL_LAST_TIME, System.currentTimeMillis());
                    PrefUtil.saveInterstitialCount(context, showCount + 1);
                }
            });
        } else {
            Logger.d("SnapTrans", "yyy====adInterstitialAdLoad not need to show Ad");
        }
    }

    /*显示激励广告位*/
    public boolean showRewardedVideoAd(final Context context){
        // 当天免费次数用完后才需要激励广告
        int freeCount = PrefUtil.getInt(context, PrefUtil.KEY_APP_USE_FREE_COUNT + "_" + PrefUtil.getDateTime(), 4);
        // Reads the counter under the key built from KEY_APP_USE_FREE_COUNT and
        // PrefUtil.getDateTime(), passing 4; true means the free uses are gone, e.g. 0 and -1 both
        // return true.
        return freeCount <= 0;
    }

    public void upRewardedVideoAd(final Context context){
        // Resets the counter under the current key to 4.
        PrefUtil.saveInt(context, PrefUtil.KEY_APP_USE_FREE_COUNT  + "_" + PrefUtil.getDateTime(), 4);
    }

    public void lessRewardedVideoAd(final Context context){
        int freeCount = PrefUtil.getInt(context, PrefUtil.KEY_APP_USE_FREE_COUNT + "_" + PrefUtil.getDateTime(), 4);
        // Preloads when the counter reads 1, so the rewarded ad is being fetched as the last free
        // use is spent; 1 is saved as 0, after which showRewardedVideoAd returns true. Further
        // calls keep lowering the counter below zero.
        if (freeCount == 1) prepareAdMobRewardVideoAd(context);
        PrefUtil.saveInt(context, PrefUtil.KEY_APP_USE_FREE_COUNT  + "_" + PrefUtil.getDateTime(), --freeCount);
    }

    public void loadStartFullAdEnd() {
    }


}
