/*
 * Receives ad-network results as Handler messages and routes each one to the matching AdsManager
 * callback. The message's what picks the event kind, and the "page" and "adType" strings in its
 * data Bundle pick the slot. Routing always goes through AdsManager.getManager(), so the singleton
 * must be built before any message arrives. release drops every message still queued on the
 * handler.
 */
package com.ly.ad.manage;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

/**
 * 接收广告回调
 */
public class DefultManager {

    /**
     * Created with the no-argument Handler constructor, so it is tied to the Looper of the thread
     * that constructs this manager.
     */
    public Handler handler = new DefultManagerHandler();

    public static final int COMPLETE = 1;
    /**
     * DO_NEXT_COMPLETE has no case in handleMessage and falls to default.
     */
    public static final int DO_NEXT_COMPLETE = 2;
    public static final int AD_LOAD_ERROR = 3;
    public static final int AD_CLICK = 4;


    public static final String interstitial = "interstitial";//全屏广告

    public static final String AD_rewarded_video = "ad_rewarded_video";//激励视频广告
    public static final String AD_rewarded_video_earned = "ad_rewarded_video_earned";
    public static final String AD_home_interstitial = "home_interstitial";//Home页，插页广告

    /**
     * Static nested class, so it holds no reference to the DefultManager instance.
     */
    private static class DefultManagerHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COMPLETE:
                    //广告位加载完成，传递View
                    List<View> view = (List<View>) msg.obj;
                    String adCompleteType = msg.getData().getString("adType");
                    String adComPletePage = msg.getData().getString("page");
                    // A completion whose page and type match no branch gets no callback, e.g. page
                    // "home" with type "banner".
                    if ("main".equals(adComPletePage) && "carousel".equals(adCompleteType)) {
                        AdsManager.getManager().setViewCompleteData(view);
                    } else if ("home".equals(adComPletePage) && "carousel".equals(adCompleteType)) {
                        AdsManager.getManager().setHomeCarouselAdViewData(view);
                    } else if ("video".equals(adComPletePage) && "carousel".equals(adCompleteType)) {
                        AdsManager.getManager().setVideoLoadCarouselAdViewData(view);
                    } else if ("video".equals(adComPletePage) && "banner".equals(adCompleteType)) {
                        AdsManager.getManager().setVideoLoadBannerAdViewData(view);
                    } else if ("mine".equals(adComPletePage) && "banner".equals(adCompleteType)) {
                        AdsManager.getManager().setMineLoadBannerAdViewData(view);
                    } else if (AD_home_interstitial.equals(adComPletePage) && interstitial.equals(adCompleteType)) {
                        AdsManager.getManager().setHomeInterstitialAdViewData(view);
                    } else if (AD_rewarded_video.equals(adComPletePage) && AD_rewarded_video.equals(adCompleteType)) {
                        AdsManager.getManager().setRewardedVideoAdViewData(view);
                    } else if (AD_rewarded_video_earned.equals(adComPletePage) && AD_rewarded_video.equals(adCompleteType)) {
                        AdsManager.getManager().setUserEarnedReward();
                    }
                    break;
                case AD_LOAD_ERROR:
                    String adErrorType = msg.getData().getString("adType");
                    String adErrorPage = msg.getData().getString("page");

                    if ("main".equals(adErrorPage) && "carousel".equals(adErrorType)) {
                        AdsManager.getManager().setLoadAdError();
                    } else if ("home".equals(adErrorPage) && "carousel".equals(adErrorType)) {
                        AdsManager.getManager().setHomeCarouselAdViewError();
                    } else if ("video".equals(adErrorPage) && "carousel".equals(adErrorType)) {
                        AdsManager.getManager().setVideoLoadCarouselAdViewError();
                    } else if ("video".equals(adErrorPage) && "banner".equals(adErrorType)) {
                        AdsManager.getManager().setVideoLoadBannerAdViewError();
                    } else if ("mine".equals(adErrorPage) && "banner".equals(adErrorType)) {
                        AdsManager.getManager().setMineLoadBannerAdViewError();
                    } else if (AD_rewarded_video.equals(adErrorPage) && AD_rewarded_video.equals(adErrorType)) {
                        AdsManager.getManager().setRewardedVideoAdsViewNone();
                    } else {
                        AdsManager.getManager().setLoadAdError();
                    }
                    break;

                case AD_CLICK:
                    String adClickType = msg.getData().getString("adType");
                    String adClickPage = msg.getData().getString("page");
                    // Only main-page carousel clicks are forwarded; clicks from other slots stop
                    // here.
                    if ("main".equals(adClickPage) && "carousel".equals(adClickType)) {
                        AdsManager.getManager().setAdsViewClick();
                    }
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    protected void release() {
        // removeCallbacksAndMessages(null) removes every pending message and callback, so results
        // posted before release are never delivered.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

}
