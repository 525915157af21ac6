/*
 * Drives the VIP purchase screen through the Play Billing library: startBillingConnection builds
 * the client with this presenter as purchase listener and caches SKU details JSON and prices in
 * AppPrefs, restoreSkuAndLaunch rebuilds a SkuDetails from that cache to open the purchase sheet,
 * and onPurchasesUpdated receives the result. Completed purchases are stored in prefs, consumed or
 * acknowledged, logged as a Facebook purchase event and verified by the backend through
 * checkPayAndShowResult, which opens PayResultActivity and finishes the current activity. The
 * key_google_pay_st and key_pay_report flags mark a purchase that was received but not yet
 * confirmed, so checkPendingPay can retry the check later.
 */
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
import com.blankj.utilcode.util.ObjectUtils;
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
import com.zk.libthirdsdk.utils.PrefsHelper;

import overlay.OverlayManager;
import app.popup.Logger;
import app.popup.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;

class VipPresenter extends BasePresenter<VipView> implements PurchasesUpdatedListener {
    private static String TAG = "VipPresenter-yyy";
    private BillingClient billingClient;
    /**
     * Selects the branch in onPurchasesUpdated: 1, 2 and 4 each have their own price and type
     * codes, and any other value, including the default 3, falls to the 35.99 branch.
     */
    int productType;
    /**
     * Sent to the server in CheckPayRequest and to PayResultActivity; it is set from productType
     * in onPurchasesUpdated or from the stored SKU in checkPendingPay, so it stays 0 until one of
     * those runs.
     */
    private int payType;
    /**
     * Records the last billing response code as errorCode or the last completed order id; a
     * success removes errorCode, but a later failure leaves an earlier orderId in place.
     */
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
        // Each token is acknowledged asynchronously and independently of the others, and each
        // result is only logged.
        Iterator<Purchase> it = acknowledgePurchases.iterator();
        while (it.hasNext()) {
            AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(it.next().getPurchaseToken()).build();
            this.billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    // 0 is the library's OK response code.
                    if (billingResult.getResponseCode() == 0) {
                        Logger.logDebugTagged(VipPresenter.TAG, "acknowledgePurchase订阅服务成功");
                    } else {
                        Logger.logDebugTagged(VipPresenter.TAG, "googlePlay---acknowledgePurchase订阅服务失败");
                    }
                }
            });
        }
    }

    /**
     * 消耗商品
     */
    private void consumePurchases(List<Purchase> acknowledgePurchases) {
        Logger.logDebugTagged(TAG, "googlePlay---consumeGold-----purchases.size:" + acknowledgePurchases.size());
        // Consuming lets the same one-time SKU be bought again; as with acknowledgement, each
        // outcome is only logged.
        Iterator<Purchase> it = acknowledgePurchases.iterator();
        while (it.hasNext()) {
            Purchase purchase = it.next();
            ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            this.billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String outToken) {
                    if (billingResult.getResponseCode() == 0) {
                        Logger.logDebugTagged(VipPresenter.TAG, "consumeGold消耗商品成功 purchaseToken:" + outToken);
                    } else {
                        Logger.logDebugTagged(VipPresenter.TAG, "googlePlay---consumeGold消耗商品失败 purchaseToken:" + outToken);
                    }
                }
            });
        }
    }

    private void launchBillingFlow(SkuDetails skuDetails) {
        Logger.logDebugTagged(TAG, "googlePlay-----" + skuDetails);
        // A null here comes from restoreSkuAndLaunch when the cached JSON cannot be parsed.
        if (skuDetails == null) {
            ToastUtils.showShortToast("Initialization of Google payment failed, please confirm that the network is normal, try again later");
            return;
        }
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        try {
            // Only reports whether the sheet could be opened; the purchase result itself arrives
            // later in onPurchasesUpdated.
            BillingResult billingResult = this.billingClient.launchBillingFlow(getActivity(), billingFlowParams);
            Logger.logDebugTagged(TAG, "googlePlay-----launchBillingFlow code:" + billingResult.getResponseCode());
        } catch (Exception e) {
            Logger.logError("googlePlay error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Caches each subscription SKU's original JSON under the SKU id and its formatted price under
     * the SKU id plus "_price", e.g. keys "abc" and "abc_price"; restoreSkuAndLaunch reads the
     * first key back.
     */
    private void querySubsDetails() {
        SkuDetailsParams.Builder newBuilder = SkuDetailsParams.newBuilder();
        newBuilder.setSkusList(SubscriptionSkus.getSubscriptionSkuList()).setType("subs");
        this.billingClient.querySkuDetailsAsync(newBuilder.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                Logger.logDebugTagged(VipPresenter.TAG, "googlePlay-----onSkuDetailsResponse code:" + billingResult.getResponseCode() + ", list:" + list);
                // A failed query or a null list leaves whatever was cached before untouched.
                if (billingResult.getResponseCode() != 0 || list == null) return;
                for (SkuDetails skuDetails : list) {
                    AppPrefs.putString(TranslateApp.application, skuDetails.getSku(), skuDetails.getOriginalJson());
                    AppPrefs.putString(TranslateApp.application, skuDetails.getSku() + "_price", skuDetails.getPrice());
                }
            }
        });
    }

    /**
     * Same caching as querySubsDetails but for the one-time SKU list with type inapp; both lists
     * write into one key space, so a SKU id present in both would be overwritten by whichever
     * response lands last.
     */
    private void queryInappDetails() {
        SkuDetailsParams.Builder newBuilder = SkuDetailsParams.newBuilder();
        newBuilder.setSkusList(SubscriptionSkus.getOneTimeSkuList()).setType("inapp");
        this.billingClient.querySkuDetailsAsync(newBuilder.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                Logger.logDebugTagged(VipPresenter.TAG, "googlePlay querySkuDetailsAsync2-----onSkuDetailsResponse code:" + billingResult.getResponseCode() + ", list:" + list);
                if (billingResult.getResponseCode() != 0 || list == null) return;
                for (SkuDetails skuDetails : list) {
                    AppPrefs.putString(TranslateApp.application, skuDetails.getSku(), skuDetails.getOriginalJson());
                    AppPrefs.putString(TranslateApp.application, skuDetails.getSku() + "_price", skuDetails.getPrice());
                }
            }
        });
    }

    /**
     * With isRemotePayCheck the backend decides the outcome: only a response whose pstatus equals
     * SUCCESS_PAY shows success, while business errors and transport errors show failure. Without
     * it, failure is shown directly. Every path opens PayResultActivity and finishes the current
     * activity.
     */
    private void checkPayAndShowResult(String orderId, String purchaseToken, String productId, boolean isRemotePayCheck) {
        if (isRemotePayCheck) {
            // Passes the presenter's disposables so the request is held with the presenter's other
            // subscriptions.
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
                    // Any business response, even a non-success status, clears the pending markers
                    // here: key_pay_report false and key_google_pay_st true stop checkPendingPay
                    // from retrying. The two error paths leave the markers set, so the check can
                    // run again.
                    getActivity().finish();
                    OverlayManager.getInstance().setEnabled(false);
                    OverlayManager.getInstance().refresh();
                    PrefsHelper.putBoolean(getActivity(), "key_pay_report", Boolean.FALSE);
                    PrefsHelper.putBoolean(getActivity(), "key_google_pay_st", true);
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
        Logger.logDebugTagged(TAG, "googlePlay-----支付回调onPurchasesUpdated code:" + billingResult.getResponseCode());
        // Only code 0 proceeds; any other code is recorded in pendingParams and nothing is stored.
        if (billingResult.getResponseCode() == 0) {
            Logger.logDebugTagged(TAG, "googlePlay success支付成功回调, purchases:" + purchases);
            if (purchases == null || purchases.size() <= 0)
                return;
            // Purchases not yet in the PURCHASED state are dropped here, so only completed ones
            // get stored, acknowledged and checked.
            List<Purchase> completedPurchases = new ArrayList<>();
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    completedPurchases.add(purchase);
                } else {
                    Logger.logDebugTagged(TAG, "googlePlay purchase not completed, state:" + purchase.getPurchaseState());
                }
            }
            if (completedPurchases.isEmpty())
                return;
            purchases = completedPurchases;
            try {
                // Only the first completed purchase supplies the order id, token and SKU for
                // storage and the server check, though every completed purchase is consumed or
                // acknowledged below.
                String orderId = purchases.get(0).getOrderId(); // orderId
                String purchaseToken = purchases.get(0).getPurchaseToken();
                // productId stays null when the purchase lists no SKUs, and it is stored and sent
                // as null.
                String productId = null;
                if (purchases.get(0).getSkus() != null && purchases.get(0).getSkus().size() > 0) {
                    productId = purchases.get(0).getSkus().get(0);
                }

                // Set before the server check so that, if no backend answer arrives,
                // checkPendingPay finds key_google_pay_st false and re-checks with the stored
                // order data.
                PrefsHelper.putBoolean(getActivity(), "key_google_pay_st", Boolean.FALSE);
                PrefsHelper.putString3(getActivity(), AppPrefs.payOrderIdKey, orderId);
                PrefsHelper.putString3(getActivity(), AppPrefs.paySkuIdKey, productId);
                PrefsHelper.putString3(getActivity(), AppPrefs.payPurchaseTokenKey, purchaseToken);
                Logger.logDebugTagged(TAG, String.format("googlePlay success支付成功回调, orderId=%s, skuId=%s", orderId, productId));

                // Example: productType 2 gives payType 1, type 3 and price 29.99; 1 gives 1, 1 and
                // 7.99; 4 gives 2, 5 and 49.99; any other value keeps type 4 and gives payType 1
                // and 35.99.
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

                // Price and type are stored as strings, e.g. "29.99" and "3" for productType 2.
                AppPrefs.putString(getActivity(), AppPrefs.payOrderMoneyKey, price + "");
                AppPrefs.putString(getActivity(), AppPrefs.payOrderTypeKey, typeProduct + "");
                // productType 4, the branch that sets payType 2, is the only one that consumes;
                // all others acknowledge.
                if (productType == 4)
                    consumePurchases(purchases);
                else
                    acknowledgePurchases(purchases);

                pendingParams.remove("errorCode");
                pendingParams.put("orderId", orderId);

                AppEventsLogger logger = AppEventsLogger.newLogger(getActivity());
                // Logged in USD with the fixed price from the branch above, not the price from the
                // SKU details.
                logger.logPurchase(BigDecimal.valueOf(price), Currency.getInstance("USD"));
                checkPayAndShowResult(orderId, purchaseToken, productId, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            pendingParams.put("errorCode", billingResult.getResponseCode() + "");
            Logger.logDebugTagged(TAG, "googlePlay success支付失败回调, error:" + billingResult.getDebugMessage());
        }
    }

    /**
     * Both flags default to true, so with nothing saved no retry happens.
     */
    public void checkPendingPay() {
        boolean googlePayStatus = PrefsHelper.getBoolean(getActivity(), "key_google_pay_st", true);
        boolean reportStatus = PrefsHelper.getBoolean(getActivity(), "key_pay_report", true);
        User user = UserSessionManager.Companion.getAppContext(getView().getCurrentActivity()).getUser();
        // Matches the state between a received purchase and a backend answer: the Play flag is
        // false and the report flag is still true.
        if (!googlePayStatus && reportStatus) {
            String orderId = AppPrefs.getString2(getActivity(), AppPrefs.payOrderIdKey);
            String token = AppPrefs.getString2(getActivity(), AppPrefs.payPurchaseTokenKey);
            String productId = AppPrefs.getString2(getActivity(), AppPrefs.paySkuIdKey);

            // payType is rebuilt from the stored SKU because the field itself is not persisted:
            // the one-time SKU gives 2, anything else gives 1.
            payType = SubscriptionSkus.ONE_TIME_SKU.equals(productId) ? 2 : 1;
            checkPayAndShowResult(orderId, token, productId, true);
        } else if (ObjectUtils.isNotEmpty(user) && user.getIsvip() != 0) {
            getView().initLoginStatus();
        }
    }

    /**
     * The client is built once and reused; each call starts a fresh connection attempt, and a
     * successful setup refreshes both SKU caches.
     */
    public void startBillingConnection() {
        if (this.billingClient == null) {
            // enablePendingPurchases must be called for the library to build the client; pending
            // purchases are then filtered out in onPurchasesUpdated.
            this.billingClient = BillingClient.newBuilder(getActivity()).setListener(this).enablePendingPurchases().build();
        }

        this.billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Logger.logDebugTagged(VipPresenter.TAG, "googlePlay-----onBillingSetupFinished code:" + billingResult.getResponseCode());
                if (billingResult.getResponseCode() == 0) {
                    querySubsDetails();
                    queryInappDetails();
                    return;
                }
                Logger.logDebugTagged(VipPresenter.TAG, "googlePlay-----google支付服务不可用");
            }

            @Override
            public void onBillingServiceDisconnected() {
                Logger.logDebugTagged(VipPresenter.TAG, "googlePlay-----onBillingServiceDisconnected, google支付服务不可用");
            }
        });
    }

    /**
     * Launches the purchase from cached SKU JSON, so a query from startBillingConnection must have
     * succeeded first; productId is the SKU id used as the pref key.
     */
    public void restoreSkuAndLaunch(String productId) {
        String sku = AppPrefs.getString(getActivity(), productId);
        if (!TextUtils.isEmpty(sku)) {
            try {
                launchBillingFlow(new SkuDetails(sku));
            } catch (JSONException e) {
                // Unparseable JSON goes through launchBillingFlow's null path, which shows the
                // failure toast.
                launchBillingFlow(null);
            }
        } else {
            ToastUtils.showShortToast("Initialization of Google payment failed, please confirm that the network is normal, try again later");
            // With nothing cached, shows the toast and reconnects so that a later attempt can find
            // the cache filled.
            startBillingConnection();
        }
    }
}
