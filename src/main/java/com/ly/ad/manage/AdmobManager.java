/*
 * Loads ads of four kinds through the Google mobile ads library: rewarded video, interstitial,
 * native carousel and banner. It reports each outcome by posting a Message to the inherited
 * handler, with a Bundle holding adType and page. Success reports use what=1 and failure reports
 * use what=3, and most of them attach the shared adViewList as message.obj. adViewList is the
 * state shared across paths: the carousel load clears it and appends one view per native ad, the
 * banner load replaces its contents with the single banner, and release empties it. The rewarded
 * path needs loadAdmobRewardedAd to run first, because it builds the adCallback that the prepare
 * path later uses to show the ad.
 */
package com.ly.ad.manage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.d.b_2;
import com.google.android.gms.ads.d.c_2;
import com.google.android.gms.ads.d.d_2;
import com.google.android.gms.ads.e_2;
import com.google.android.gms.ads.f;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.formats.g;
import com.google.android.gms.ads.j;
import com.google.android.gms.ads.k;

import java.util.ArrayList;
import java.util.List;

import language.translate.stylish.text.R;

/**
 * Relies on DefultManager for the handler that receives every report and for the release that is
 * extended at the end.
 */
public class AdmobManager extends DefultManager {

    /**
     * Each loadAdmobCarouselAd call builds a new loader and overwrites this field with it.
     */
    private com.google.android.gms.ads.d_2 adLoader;
    /**
     * Passed by reference as message.obj rather than copied, so a receiver holding an earlier
     * message sees any later clear or append made by another load or by release.
     */
    private List<View> adViewList = new ArrayList<>();
    private Context context;
    /**
     * Replaced on every prepareAdMobRewardVideoAd call. The load listener and loadAdmobRewardedAd
     * read the field rather than a local, so they act on whichever instance was created last.
     */
    private c_2 rewardedAd; // 激励视频广告的对象
    /**
     * Replaced by each loadAdmobInterstitialAd call. The onAdLoaded listener reads this field, so
     * a listener from an earlier call that fires late acts on the newest instance.
     */
    private j interstitialAd;
    /**
     * Null until loadAdmobRewardedAd first runs. The prepare path hands over whatever value this
     * field holds at the moment the ad finishes loading.
     */
    d_2 adCallback;

    public AdmobManager(Context mContext) {
        this.context = mContext;
    }

    /**
     * Two-argument form used for background reloads. With page and adType null, a load failure
     * sends no message, and with showWhenLoaded false the ad is only prepared, never shown.
     */
    public void prepareAdMobRewardVideoAd(final Context mContext, final String placementId) {
        prepareAdMobRewardVideoAd(mContext, placementId, null, null, false);
    }

    /**
     * Admob prepare reward Video
     */
    public void prepareAdMobRewardVideoAd(final Context mContext, final String placementId, final String page, final String adType, final boolean showWhenLoaded) {
        // 实例化RewardedVideoAd
        rewardedAd = new c_2(mContext, placementId);
        Logger.d("admob prepareAdMobRewardVideoAd , isLoaded: " + rewardedAd.a());

        if (!rewardedAd.a()) {
            rewardedAd.a(new e_2.a_2().a(), new com.google.android.gms.ads.d.e_2() {
                @Override
                public void onRewardedAdLoaded() {
                    Logger.d("admob onRewardedAdLoaded 视频预加载成功, prepared can to show");
                    // The cast needs mContext to be an Activity. adCallback is read at load time,
                    // so a newer loadAdmobRewardedAd call made in between decides which page and
                    // adType the show events report.
                    if (showWhenLoaded) {
                        // 广告加载完成，回调成功，此时就可以向用户展示广告
                        rewardedAd.a((Activity) mContext, adCallback);
                    }
                }

                // The integer-code failure overload only logs and never reports to the handler.
                @Override
                public void onRewardedAdFailedToLoad(int i) {
                    super.onRewardedAdFailedToLoad(i);
                    Logger.e("admob onRewardedAdFailedToLoad error:" + i);
                }

                @Override
                public void onRewardedAdFailedToLoad(k adError) {
                    super.onRewardedAdFailedToLoad(adError);
                    Logger.e("admob onRewardedAdFailedToLoad 1" + "error code:" + adError.a() + ", e: " + adError.b());
                    // Reports only when both page and adType are non-empty. A reload started from
                    // onRewardedAdOpened passes null for both, so TextUtils.isEmpty is true and
                    // the failure goes unreported.
                    if (!TextUtils.isEmpty(page) && !TextUtils.isEmpty(adType)) {
                        Message message = Message.obtain();
                        message.obj = adViewList;
                        message.what = 3;
                        Bundle bundle = new Bundle();
                        bundle.putString("adType", adType);
                        bundle.putString("page", page);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    }
                }

            });
        }
    }

    /**
     * Entry point for a rewarded video. It rebuilds adCallback with this call's page and adType,
     * then either hands the existing rewardedAd and the callback to rewardedAd.a, or starts a
     * prepare with showWhenLoaded true so the load listener does that hand-off.
     */
    public void loadAdmobRewardedAd(final Context mContext, final String placement_id, final String page, final String adType) {
        // 用于处理广告事件
        {
            // The callback is built on every call, so it reports and reloads with the
            // mContext, placement_id, page and adType of the latest call.
            adCallback = new d_2() {
                // 视频播放完成
                @Override
                public void onUserEarnedReward(b_2 reward) {
                    // The reward report swaps page for a fixed value. This lets the receiver tell
                    // the reward apart from the open event, which also uses what=1 but carries the
                    // caller's page.
                    Logger.e("TAG", "yyy---showRewardedVideo onUserEarnedReward 视频观看完成");
                    Message message = Message.obtain();
                    message.obj = adViewList;
                    message.what = 1;
                    Bundle bundle = new Bundle();
                    bundle.putString("adType", adType);
                    bundle.putString("page", "ad_rewarded_video_earned");
                    message.setData(bundle);
                    handler.sendMessage(message);
                }

                // 视频播放开始(这时广告就展示出来了)
                @Override
                public void onRewardedAdOpened() {
                    Logger.e("TAG", "yyy---showRewardedVideo onRewardedAdOpened 视频开始展示");
                    Message message = Message.obtain();
                    message.obj = adViewList;
                    message.what = 1;
                    Bundle bundle = new Bundle();
                    bundle.putString("adType", adType);
                    bundle.putString("page", page);
                    message.setData(bundle);
                    handler.sendMessage(message);
                    // Starts preparing the next ad as soon as this one opens, without showing it,
                    // so the next loadAdmobRewardedAd call may take the direct branch below.
                    prepareAdMobRewardVideoAd(mContext, placement_id);
                }

                // 视频关闭
                @Override
                public void onRewardedAdClosed() {
                    // Closing sends nothing, so receivers hear only of the open, the reward and a
                    // failed show.
                    Logger.e("TAG", "yyy---showRewardedVideo onRewardedAdClosed");
                }

                // 展示广告失败回调
                @Override
                public void onRewardedAdFailedToShow(int errorCode) {
                    super.onRewardedAdFailedToShow(errorCode);
                    Logger.e("TAG", "yyy---showRewardedVideo onRewardedAdFailedToShow 视频展示失败");
                    Message message = Message.obtain();
                    message.obj = adViewList;
                    message.what = 3;
                    Bundle bundle = new Bundle();
                    bundle.putString("adType", adType);
                    bundle.putString("page", page);
                    message.setData(bundle);
                    handler.sendMessage(message);
                    // A failed show also triggers a fresh prepare, so the next request does not
                    // start from nothing.
                    prepareAdMobRewardVideoAd(mContext, placement_id);
                }
            };
        }

        // The null check covers a first call, made before any prepare has assigned rewardedAd.
        if ((rewardedAd != null) && (rewardedAd.a())) {
            Logger.d("admob onRewardedAdLoaded , to show");
            // 广告加载完成，回调成功，此时就可以向用户展示广告
            rewardedAd.a((Activity) mContext, adCallback);
        } else {
            Logger.d("admob onRewardedAd is not Loaded , to load");
            prepareAdMobRewardVideoAd(mContext, placement_id, page, adType, true);
        }

    }


    /**
     * Builds a new interstitial on each call, sets the placement id, attaches the listener and
     * requests an ad. There is no separate show step: the listener's onAdLoaded calls
     * interstitialAd.d() and then reports what=1.
     */
    public void loadAdmobInterstitialAd(final Context mContext, final String placement_id, final String page, final String adType) {
        Logger.d("loadAdmobInterstitialAd placement_id:" + placement_id + ", page:" + page + ", adType:" + adType);
        interstitialAd = new j(mContext);
        interstitialAd.a(placement_id);

        interstitialAd.a(new com.google.android.gms.ads.c_2() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Codes above 3 fall through with no log, but the what=3 message below is sent
                // for every code.
                if (errorCode == 0) {
                    Logger.e("Admob加载插播广告出错，原因：内部出现问题；例如，收到广告服务器的无效响应" );
                } else if (errorCode == 1) {
                    Logger.e("Admob加载插播广告出错，原因：广告请求无效；例如，广告单元 ID 不正确" );
                } else if (errorCode == 2) {
                    Logger.e("Admob加载插播广告出错，原因：由于网络连接问题，广告请求失败" );
                } else if (errorCode == 3) {
                    Logger.e("Admob加载插播广告出错，原因： 广告请求成功，但由于缺少广告资源，未返回广告。" );
                }

                // Unlike the success report, this failure message carries no obj, so for what=3
                // message.obj is null.
                Message message = Message.obtain();
                message.what = 3;
                Bundle bundle = new Bundle();
                bundle.putString("adType", adType);
                bundle.putString("page", page);
                message.setData(bundle);
                handler.sendMessage(message);
            }

            @Override
            public void onAdOpened() {
                Logger.e("Admob广告 onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                Logger.e("Admob广告 onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                Logger.e("Admob广告 onAdClosed");
            }

            @Override
            public void onAdLoaded() {
                Logger.e("Admob加载插播广告完成 " + interstitialAd.c() );
                // Reports only when interstitialAd.a() returns true. Otherwise the load is just
                // logged and nothing is sent.
                if (interstitialAd != null && interstitialAd.a()) {
                    interstitialAd.d();
                    Message message = Message.obtain();
                    message.obj = adViewList;
                    message.what = 1;
                    Bundle bundle = new Bundle();
                    bundle.putString("adType", adType);
                    bundle.putString("page", page);
                    message.setData(bundle);
                    handler.sendMessage(message);
                }

            }
        });
        if (!interstitialAd.b() && !interstitialAd.a()) {// 当没有正在加载广告，且没有加载完广告，就去加载广告
            // 加载广告
            e_2 request = new e_2.a_2() // 创建广告请求
                    .a(); // 创建广告请求
            interstitialAd.a(request); // 加载广告
        }
    }

    /**
     * Requests ad_num native ads in one batch and builds one inflated view per arrival in
     * adViewList. Unified and content ads are both handled, while app-install ads are accepted but
     * dropped.
     */
    public void loadAdmobCarouselAd(final Context mContext, final String placement_id, final int ad_num, final String page, final String adType) {
        Logger.d("loadAdmobCarouselAd placement_id:" + placement_id + ", ad_num:" + ad_num + ", page:" + page + ", adType:" + adType);
        // Because every earlier message's obj points to this same list, clearing it here also
        // empties results that a receiver may still hold.
        adViewList.clear();

        com.google.android.gms.ads.d_2.a_2 builder = new com.google.android.gms.ads.d_2.a_2(mContext, placement_id);
        adLoader = builder.a(new com.google.android.gms.ads.formats.d_2.a_2() {
            // Nothing is inflated or reported for app-install ads, so they never count toward
            // ad_num.
            @Override
            public void onAppInstallAdLoaded(com.google.android.gms.ads.formats.d_2 appInstallAd) {
            }
        }).a(new g.a_2() {
                  /**
                   * Called when a {@link g} has been loaded.
                   */
                  @Override
                  public void onUnifiedNativeAdLoaded(final g unifiedNativeAd) {
                      // Show the ad.
                      Logger.e("AdmobManager_onUnifiedNativeAdLoaded " + unifiedNativeAd.k() + ", " + unifiedNativeAd.f());
                      handler.removeMessages(1);
                      LayoutInflater inflater = (LayoutInflater) mContext
                              .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                      // Inflated with no parent, which leaves the receiver free to attach the view
                      // wherever it shows the carousel.
                      UnifiedNativeAdView adView = (UnifiedNativeAdView) inflater.inflate(R.layout.ad_admob_native, null);
                      populateContentAdView(unifiedNativeAd, adView);
                      adViewList.add(adView);
                      Message message = Message.obtain();
                      message.obj = adViewList;
                      message.what = 1;
                      Bundle bundle = new Bundle();
                      bundle.putString("adType", adType);
                      bundle.putString("page", page);
                      message.setData(bundle);
                      // adViewList holds every ad of this load so far. Once ad_num is reached the
                      // message goes out at once; otherwise it is held for 5000 ms. Each later
                      // arrival removes the pending what=1 message, adds its ad and schedules again.
                      if (adViewList.size() >= ad_num) {
                          handler.sendMessage(message);
                      } else {
                          handler.sendMessageDelayed(message, 5000);//delay 5s , get rest ad
                      }
                  }
              }
        ).a(new com.google.android.gms.ads.formats.e_2.a_2() {
            @Override
            public void onContentAdLoaded(com.google.android.gms.ads.formats.e_2 contentAd) {
                // Show the ad.
                Logger.e("AdmobManager_onContentAdLoaded");
                // Content and unified ads share adViewList and the same pending what=1 message, so
                // a mixed batch counts toward ad_num together. Example: with ad_num 3, one unified
                // ad then two content ads gives sizes 1, 2 and 3. The first two are delayed and
                // replaced, and the third is sent at once.
                handler.removeMessages(1);
                LayoutInflater inflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Content ads use the ad_admob layout, while unified ads use ad_admob_native.
                NativeContentAdView adviewReturn = (NativeContentAdView) inflater.inflate(R.layout.ad_admob, null);
                populateContentAdView(contentAd, adviewReturn);

                adViewList.add(adviewReturn);
                Message message = Message.obtain();
                message.obj = adViewList;
                message.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString("adType", adType);
                bundle.putString("page", page);
                message.setData(bundle);
                if (adViewList.size() >= ad_num) {
                    handler.sendMessage(message);
                } else {
                    handler.sendMessageDelayed(message, 5000);//delay 5s , get rest ad
                }
            }

        }).a(new com.google.android.gms.ads.c_2() {
            // Both failure overloads send what=3 with no obj and never remove a pending delayed
            // what=1. Views already collected can therefore still be reported up to 5000 ms after
            // the failure report.
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Logger.e("AdmobManager_onAdFailedToLoad=" + errorCode);
                // Handle the failure by logging, altering the UI, and so on.
                Message message = Message.obtain();
                message.what = 3;
                Bundle bundle = new Bundle();
                bundle.putString("adType", adType);
                bundle.putString("page", page);
                message.setData(bundle);
                handler.sendMessage(message);

            }

            @Override
            public void onAdFailedToLoad(k adError) {
                Logger.e("AdmobManager_onAdFailedToLoad error:" + String.format(
                        "domain: %s, code: %d, message: %s",
                        adError.c(), adError.a(), adError.b()));

                // Handle the failure by logging, altering the UI, and so on.
                Message message = Message.obtain();
                message.what = 3;
                Bundle bundle = new Bundle();
                bundle.putString("adType", adType);
                bundle.putString("page", page);
                message.setData(bundle);
                handler.sendMessage(message);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Only logs; the per-format callbacks above do the inflating and reporting.
                Logger.d("AdmobManager_onAdLoaded");
            }
        }).a(new com.google.android.gms.ads.formats.b_2.a_2().a())
                .a();
        // An ad_num of 1 or less takes the single-request overload. With ad_num 0, the first
        // arrival already meets size >= ad_num, so it is sent at once.
        if (ad_num > 1) {
            adLoader.a(new e_2.a_2().a()
                    , ad_num);
        } else {
            adLoader.a(new e_2.a_2().a());
        }
    }

    /**
     * Fills the unified native layout: headline, social context, body and call-to-action text come
     * from the ad's getters. The button, media and body views are then registered with the ad
     * view, and setNativeAd binds the ad.
     */
    private void populateContentAdView(g nativeUnifiedAd,
                                       UnifiedNativeAdView adView) {
        TextView headView = adView.findViewById(R.id.contentad_headline);
        TextView socialView = adView.findViewById(R.id.native_ad_social_context);
        TextView bodyView = adView.findViewById(R.id.native_ad_body);
        MediaView mediaView = adView.findViewById(R.id.contentad_image);
        headView.setText(nativeUnifiedAd.a());
        Button callButton = adView.findViewById(R.id.native_ad_call_to_action);
        socialView.setText(nativeUnifiedAd.f());
        bodyView.setText(nativeUnifiedAd.c());

        // INVISIBLE rather than GONE keeps the button's space, so the layout keeps its shape
        // whether or not the ad has call-to-action text.
        callButton.setVisibility(TextUtils.isEmpty(nativeUnifiedAd.e()) ? View.INVISIBLE : View.VISIBLE);
        callButton.setText(nativeUnifiedAd.e());

        adView.setCallToActionView(callButton);
        adView.setMediaView(mediaView);
        adView.setBodyView(bodyView);
        adView.setNativeAd(nativeUnifiedAd);
    }

    /**
     * Same steps for the content-ad layout. The two overloads differ only in the ad class, the
     * view class and which getter supplies each text.
     */
    private void populateContentAdView(com.google.android.gms.ads.formats.e_2 nativeContentAd,
                                       NativeContentAdView adView) {
        TextView headView = adView.findViewById(R.id.contentad_headline);
        TextView socialView = adView.findViewById(R.id.native_ad_social_context);
        TextView bodyView = adView.findViewById(R.id.native_ad_body);
        MediaView mediaView = adView.findViewById(R.id.contentad_image);
        headView.setText(nativeContentAd.b());
        Button callButton = adView.findViewById(R.id.native_ad_call_to_action);
        socialView.setText(nativeContentAd.g());
        bodyView.setText(nativeContentAd.d());

        callButton.setVisibility(TextUtils.isEmpty(nativeContentAd.f()) ? View.INVISIBLE : View.VISIBLE);
        callButton.setText(nativeContentAd.f());

        adView.setCallToActionView(callButton);
        adView.setMediaView(mediaView);
        adView.setBodyView(bodyView);
        adView.setNativeAd(nativeContentAd);
    }


    /**
     * 请求ADMOB横幅广告
     */
    public void loadAdmobBannerAd(final Context mContext, final String placement_id, final String page, final String adType) {
        // The banner sits inside the inflated ad_banner_admob layout. Only the AdView itself goes
        // into adViewList, so the reported view already has panelLayout as its parent.
        LayoutInflater inflanater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout inflateReturn = (RelativeLayout) inflanater
                .inflate(R.layout.ad_banner_admob, null);
        RelativeLayout panelLayout = (RelativeLayout) inflateReturn
                .findViewById(R.id.show_area);

        final AdView adView = new AdView(mContext);
        adView.setAdSize(f.a);
        adView.setAdUnitId(placement_id);
        panelLayout.addView(adView);

        adView.setAdListener(new com.google.android.gms.ads.c_2() {
            @Override
            public void onAdLoaded() {
                // Clearing first leaves exactly this one banner in the list and drops any views
                // left from an earlier carousel load.
                adViewList.clear();
                adViewList.add(adView);
                Message message = Message.obtain();
                message.obj = adViewList;
                message.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString("adType", adType);
                bundle.putString("page", page);
                message.setData(bundle);
                handler.sendMessage(message);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Same code-to-reason logging as the interstitial path. Codes above 3 are reported
                // but not logged.
                if (errorCode == 0) {
                    Logger.e("Admob加载横幅广告出错，原因：内部出现问题；例如，收到广告服务器的无效响应" );
                } else if (errorCode == 1) {
                    Logger.e("Admob加载横幅广告出错，原因：广告请求无效；例如，广告单元 ID 不正确" );
                } else if (errorCode == 2) {
                    Logger.e("Admob加载横幅广告出错，原因：由于网络连接问题，广告请求失败" );
                } else if (errorCode == 3) {
                    Logger.e("Admob加载横幅广告出错，原因： 广告请求成功，但由于缺少广告资源，未返回广告。" );
                }

                Message message = Message.obtain();
                message.what = 3;
                Bundle bundle = new Bundle();
                bundle.putString("adType", adType);
                bundle.putString("page", page);
                message.setData(bundle);
                handler.sendMessage(message);
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });

        e_2 adRequest = new e_2.a_2()
                .b("B3EEABB8EE11C2BE770B684D95219ECB")
                .a();
        adView.a(adRequest);
    }

    @Override
    protected void release() {
        // Runs the parent release first, then empties the shared list. Receivers that kept
        // message.obj from an earlier report see that list empty afterwards.
        super.release();
        adViewList.clear();
    }
}
