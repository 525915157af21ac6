package com.garmedor.translate.billing;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.blankj.utilcode.util.h_2;
import com.facebook.appevents.AppEventsLogger;
import com.garmedor.translate.TranslateApp;
import com.garmedor.translate.mvp.BasePresenter;
import com.garmedor.translate.service.trans.MovieBaseResponse;
import com.garmedor.translate.service.trans.MovieBeanObserver;
import com.garmedor.translate.service.trans.TransServiceImpl;
import com.garmedor.translate.service.trans.model.User;
import com.garmedor.translate.service.trans.request.CheckPayRequest;
import com.garmedor.translate.service.trans.response.CheckPayStatusBean;
import com.garmedor.translate.user.UserSessionManager;
import com.zk.libthirdsdk.utils.AppPrefs;

import overlay.OverlayManager;
import prefs.SpHelper;
import app.popup.GsonUtils;
import app.popup.LogUtil;
import app.popup.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

class VipPresenter extends BasePresenter<VipView> implements PurchasesUpdatedListener {
    private static String TAG = "VipPresenter-yyy";
    private BillingClient billingClient;
    private int productType;
    private int payType;
    private Map<String, String> pendingParams;

    public VipPresenter(VipView view) {
        super(view);
        this.productType = 3;
        this.pendingParams = new HashMap<>();
    }

    /**
     * 确认消费订阅商品
     */
    private void acknowledgePurchases(List<Purchase> acknowledgePurchases) {
        Iterator<Purchase> it = acknowledgePurchases.iterator();
        while (it.hasNext()) {
            AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(it.next().getPurchaseToken()).build();
            this.billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == 0) {
                        LogUtil.logDebugTagged(VipPresenter.TAG, "acknowledgePurchase订阅服务成功");
                    } else {
                        LogUtil.logDebugTagged(VipPresenter.TAG, "googlePlay---acknowledgePurchase订阅服务失败");
                    }
                }
            });
        }
    }

    /**
     * 消耗商品
     */
    private void consumePurchases(List<Purchase> acknowledgePurchases) {
        LogUtil.logDebugTagged(TAG, "googlePlay---consumeGold-----purchases.size:" + acknowledgePurchases.size());
        Iterator<Purchase> it = acknowledgePurchases.iterator();
        while (it.hasNext()) {
            Purchase purchase = it.next();
            ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            this.billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String outToken) {
                    if (billingResult.getResponseCode() == 0) {
                        LogUtil.logDebugTagged(VipPresenter.TAG, "consumeGold消耗商品成功 purchaseToken:" + outToken);
                    } else {
                        LogUtil.logDebugTagged(VipPresenter.TAG, "googlePlay---consumeGold消耗商品失败 purchaseToken:" + outToken);
                    }
                }
            });
        }
    }

    private void launchBillingFlow(SkuDetails skuDetails) {
        LogUtil.logDebugTagged(TAG, "googlePlay-----" + skuDetails);
        if (skuDetails == null) {
            ToastUtils.showShortToast("Initialization of Google payment failed, please confirm that the network is normal, try again later");
            return;
        }
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        try {
            BillingResult billingResult = this.billingClient.launchBillingFlow(getActivity(), billingFlowParams);
            LogUtil.logDebugTagged(TAG, "googlePlay-----launchBillingFlow code:" + billingResult.getResponseCode());
        } catch (Exception e) {
            LogUtil.logError("googlePlay error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    private void querySubsDetails() {
        SkuDetailsParams.Builder newBuilder = SkuDetailsParams.newBuilder();
        newBuilder.setSkusList(SubscriptionSkus.getSubscriptionSkuList()).setType("subs");
        this.billingClient.querySkuDetailsAsync(newBuilder.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                LogUtil.logDebugTagged(VipPresenter.TAG, "googlePlay-----onSkuDetailsResponse code:" + billingResult.getResponseCode() + ", list:" + list);
                if (billingResult.getResponseCode() != 0 || list == null) return;
                for (SkuDetails skuDetails : list) {
                    AppPrefs.putString(TranslateApp.application, skuDetails.getSku(), GsonUtils.gson.toJson(skuDetails));
                    AppPrefs.putString(TranslateApp.application, skuDetails.getSku() + "_price", skuDetails.a());
                }
            }
        });
    }

    private void queryInappDetails() {
        SkuDetailsParams.Builder newBuilder = SkuDetailsParams.newBuilder();
        newBuilder.setSkusList(SubscriptionSkus.getOneTimeSkuList()).setType("inapp");
        this.billingClient.querySkuDetailsAsync(newBuilder.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                LogUtil.logDebugTagged(VipPresenter.TAG, "googlePlay querySkuDetailsAsync2-----onSkuDetailsResponse code:" + billingResult.getResponseCode() + ", list:" + list);
                if (billingResult.getResponseCode() != 0 || list == null) return;
                for (SkuDetails skuDetails : list) {
                    AppPrefs.putString(TranslateApp.application, skuDetails.getSku(), GsonUtils.gson.toJson(skuDetails));
                    AppPrefs.putString(TranslateApp.application, skuDetails.getSku() + "_price", skuDetails.a());
                }
            }
        });
    }

    private void checkPayAndShowResult(String orderId, String purchaseToken, String productId, boolean isRemotePayCheck) {
        if (isRemotePayCheck) {
            new TransServiceImpl().checkPay(disposables, new CheckPayRequest(payType, productId, purchaseToken, orderId), new MovieBeanObserver<CheckPayStatusBean>() {
                @Override
                public void onBizError(MovieBaseResponse<CheckPayStatusBean> t) {
                    super.onBizError(t);
                    PayResultActivity.startActivity(view.getCurrentActivity(), false, payType, productId, purchaseToken, orderId);
                    getActivity().finish();
                }

                @Override
                public void onBusinessSuccess(@NotNull MovieBaseResponse<CheckPayStatusBean> t, @NotNull CheckPayStatusBean checkPayStatus) {
                    super.onBusinessSuccess(t, checkPayStatus);
                    if (checkPayStatus.getPstatus() == CheckPayStatusBean.SUCCESS_PAY) {
                        PayResultActivity.startActivity(view.getCurrentActivity(), true, payType, productId, purchaseToken, orderId);
                    } else {
                        PayResultActivity.startActivity(view.getCurrentActivity(), false, payType, productId, purchaseToken, orderId);
                    }
                    getActivity().finish();
                    OverlayManager.getInstance().setEnabled(false);
                    OverlayManager.getInstance().refresh();
                    SpHelper.putBoolean(getActivity(), "key_pay_report", Boolean.FALSE);
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    PayResultActivity.startActivity(view.getCurrentActivity(), false, payType, productId, purchaseToken, orderId);
                    getActivity().finish();
                }
            });
        } else {
            PayResultActivity.startActivity(view.getCurrentActivity(), false, payType, productId, purchaseToken, orderId);
            getActivity().finish();
        }
    }

    // 购买支付回调
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        LogUtil.logDebugTagged(TAG, "googlePlay-----支付回调onPurchasesUpdated code:" + billingResult.getResponseCode());
        if (billingResult.getResponseCode() == 0) {
            LogUtil.logDebugTagged(TAG, "googlePlay success支付成功回调, purchases:" + purchases);
            if (purchases == null || purchases.size() <= 0)
                return;
            List<Purchase> completedPurchases = new ArrayList<>();
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    completedPurchases.add(purchase);
                } else {
                    LogUtil.logDebugTagged(TAG, "googlePlay purchase not completed, state:" + purchase.getPurchaseState());
                }
            }
            if (completedPurchases.isEmpty())
                return;
            purchases = completedPurchases;
            try {
                String orderId = purchases.get(0).getOrderId(); // orderId
                String purchaseToken = purchases.get(0).getPurchaseToken();
                String productId = null;
                if (purchases.get(0).getSkus() != null && purchases.get(0).getSkus().size() > 0) {
                    productId = purchases.get(0).getSkus().get(0);
                }

                SpHelper.putBoolean(getActivity(), "key_google_pay_st", Boolean.FALSE);
                SpHelper.putString(getActivity(), AppPrefs.payOrderIdKey, orderId);
                SpHelper.putString(getActivity(), AppPrefs.paySkuIdKey, productId);
                SpHelper.putString(getActivity(), AppPrefs.payPurchaseTokenKey, purchaseToken);
                SpHelper.putInt(getActivity(), AppPrefs.payOrderTypeKey, productType);
                LogUtil.logDebugTagged(TAG, String.format("googlePlay success支付成功回调, orderId=%s, skuId=%s", orderId, productId));

                int typeProduct = 4;
                double price = 0.0d;
                if (productType == 2) {
                    payType = 1;
                    typeProduct = 3;
                    price = 29.99d;
                } else if (productType == 1) {
                    payType = 1;
                    typeProduct = 1;
                    price = 7.99d;
                } else if (productType == 4) {
                    payType = 2;
                    typeProduct = 5;
                    price = 49.99d;
                } else {
                    payType = 1;
                    price = 35.99d;
                }

                AppPrefs.putString(getActivity(), AppPrefs.payOrderMoneyKey, price + "");
                AppPrefs.putString(getActivity(), AppPrefs.payOrderTypeKey, typeProduct + "");
                if (productType == 4)
                    consumePurchases(purchases);
                else
                    acknowledgePurchases(purchases);

                pendingParams.remove("errorCode");
                pendingParams.put("orderId", orderId);

                AppEventsLogger logger = AppEventsLogger.newLogger(getActivity());
                logger.logPurchase(BigDecimal.valueOf(price), Currency.getInstance("USD"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            pendingParams.put("errorCode", billingResult.getResponseCode() + "");
            LogUtil.logDebugTagged(TAG, "googlePlay success支付失败回调, error:" + billingResult.getDebugMessage());
        }
    }

    public void checkPendingPay() {
        boolean googlePayStatus = SpHelper.getBoolean(getActivity(), "key_google_pay_st", true);
        boolean reportStatus = SpHelper.getBoolean(getActivity(), "key_pay_report", true);
        User user = UserSessionManager.Companion.getAppContext(getView().getCurrentActivity()).getUser();
        if (!googlePayStatus && reportStatus) {
            String orderId = SpHelper.getString(getActivity(), AppPrefs.payOrderIdKey, null);
            String token = SpHelper.getString(getActivity(), AppPrefs.payPurchaseTokenKey, null);
            String productId = SpHelper.getString(getActivity(), AppPrefs.paySkuIdKey, null);

            checkPayAndShowResult(orderId, token, productId, false);
        } else if (h_2.e(user) && user.getIsvip() != 0) {
            getView().initLoginStatus();
        }
    }

    public void startBillingConnection() {
        if (this.billingClient == null) {
            this.billingClient = BillingClient.newBuilder(getActivity()).setListener(this).enablePendingPurchases().build();
        }

        this.billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                LogUtil.logDebugTagged(VipPresenter.TAG, "googlePlay-----onBillingSetupFinished code:" + billingResult.getResponseCode());
                if (billingResult.getResponseCode() == 0) {
                    querySubsDetails();
                    queryInappDetails();
                    return;
                }
                LogUtil.logDebugTagged(VipPresenter.TAG, "googlePlay-----google支付服务不可用");
            }

            @Override
            public void onBillingServiceDisconnected() {
                LogUtil.logDebugTagged(VipPresenter.TAG, "googlePlay-----onBillingServiceDisconnected, google支付服务不可用");
            }
        });
    }

    public void restoreSkuAndLaunch(String productId) {
        String sku = AppPrefs.getString(getActivity(), productId);
        if (!TextUtils.isEmpty(sku)) {
            launchBillingFlow(GsonUtils.gson.fromJson(sku, SkuDetails.class));
        } else {
            ToastUtils.showShortToast("Initialization of Google payment failed, please confirm that the network is normal, try again later");
            startBillingConnection();
        }
    }
}
