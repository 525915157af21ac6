/*
 * Shows the membership purchase screen and turns plan taps into billing requests. Setup binds the
 * views, then has the presenter open the billing connection and check for an unfinished payment.
 * Tapping a plan card stores its number in payType and redraws all four cards so only that one
 * looks selected. Tapping subscribe sends users without a saved open id to the login screen.
 * Otherwise it maps payType to a product id for the presenter and reports the plan price to
 * analytics. Two further links open a language-specific notice page and an external support page.
 */
package com.garmedor.translate.billing;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.billingclient.api.BillingClient;
import com.garmedor.translate.feature.webview.KotlinWebViewActivity;
import com.garmedor.translate.mvp.BaseActivityTemp;
import com.zk.libthirdsdk.utils.AppPrefs;
import com.zk.libthirdsdk.utils.EventTracker;
import com.zk.libthirdsdk.utils.PrefsHelper;

import java.util.HashMap;
import java.util.Map;

import language.translate.stylish.text.R;
import app.popup.Logger;

public class VipActivity extends BaseActivityTemp<VipPresenter> implements VipView, View.OnClickListener {

    private static String TAG = "VipActivity";

    private BillingClient mBillingClient;
    /**
     * Price label for analytics. It is assigned only when the pay-status flag allows a purchase,
     * so otherwise it keeps the previous tap's value, or null on the first tap.
     */
    private String money;
    /**
     * Reused across subscribe taps, so type is reset to subs on each tap before the one-time case
     * overwrites it.
     */
    private Map<String, String> params;

    private TextView button_subscribe;
    private LinearLayout ll_subscribe;
    private ImageView tv_customer_service;
    private TextView tv_vip_sub_notice;
    private RelativeLayout ll_subscribe_month;
    private RelativeLayout ll_subscribe_quarter;
    private RelativeLayout ll_subscribe_year;
    private ImageView iv_sel_month;
    private ImageView iv_sel_6month;
    private ImageView iv_sel_year;
    private TextView tv_sub_prompt;
    private TextView tv_vip_sub_notice_text;

    /**
     * Selected plan: 1 month, 2 six months, 3 year, 4 one-time. It starts at 3, so subscribing
     * without tapping a card buys the yearly plan.
     */
    private int payType = 3;
    private RelativeLayout ll_subscribe_onetime;
    private ImageView iv_sel_onetime;

    public VipActivity() {
        super();
        params = new HashMap<>();
    }

    @Override
    protected VipPresenter createPresenter() {
        return new VipPresenter(this);
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setupView() {
        // The green status bar color is applied only when setDarkStatusBarText reports success.
        if (statusbar.StatusBarUtils.setDarkStatusBarText(this, false)) {
            statusbar.StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.bg_color_12c689));
        }

        initView();

        // initView must run first so the view fields are set before the presenter begins billing
        // work that may call back into this view.
        getPresenter().startBillingConnection();
        getPresenter().checkPendingPay();
    }

    @Override
    public boolean isTransparentStatusBar() {
        // Pads the top bar by the status bar height so its content sits below the transparent
        // status bar that the true return requests.
        View layout_top_view = findViewById(R.id.layout_top_view);
        if (layout_top_view != null) {
            layout_top_view.setPadding(0, statusbar.StatusBarUtils.getStatusBarHeight(this), 0, 0);
        }

        return true;
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_vip_news;
    }

    private void initView() {
        ImageView back = (ImageView) findViewById(R.id.common_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The subscribe button, the plan cards and both links share this activity as their click
        // listener, so onClick dispatches by view id.
        button_subscribe = (TextView) findViewById(R.id.button_subscribe);
        button_subscribe.setOnClickListener(this);

        ll_subscribe = (LinearLayout) findViewById(R.id.ll_subscribe);

        tv_customer_service = (ImageView) findViewById(R.id.tv_customer_service);
        tv_customer_service.setOnClickListener(this);

        tv_vip_sub_notice = (TextView) findViewById(R.id.tv_vip_sub_notice);
        tv_vip_sub_notice.setOnClickListener(this);

        ll_subscribe_month = (RelativeLayout) findViewById(R.id.ll_subscribe_month);
        ll_subscribe_month.setOnClickListener(this);
        ll_subscribe_quarter = (RelativeLayout) findViewById(R.id.ll_subscribe_quarter);
        ll_subscribe_quarter.setOnClickListener(this);
        ll_subscribe_year = (RelativeLayout) findViewById(R.id.ll_subscribe_year);
        ll_subscribe_year.setOnClickListener(this);

        iv_sel_year = (ImageView) findViewById(R.id.iv_sel_year);
        iv_sel_6month = (ImageView) findViewById(R.id.iv_sel_6month);
        iv_sel_month = (ImageView) findViewById(R.id.iv_sel_month);
        // Prompt line under the cards, whose text follows the selected plan.
        tv_sub_prompt = (TextView) findViewById(R.id.tv_sub_prompt);

        ll_subscribe_onetime = (RelativeLayout) findViewById(R.id.ll_subscribe_onetime);
        iv_sel_onetime = (ImageView) findViewById(R.id.iv_sel_onetime);
        ll_subscribe_onetime.setOnClickListener(this);

        // Header text that initLoginStatus replaces.
        tv_vip_sub_notice_text = (TextView) findViewById(R.id.tv_vip_sub_notice_text);
    }

    /**
     * VipView callback that hides the plan block and swaps in the membership title text.
     */
    @Override
    public void initLoginStatus() {
        ll_subscribe.setVisibility(View.GONE);
        tv_vip_sub_notice_text.setText(getString(R.string.text_vip_title));
    }

    @Override
    public void onClick(View v) {
        // Dispatch compares the ids of the bound views; a view matching none of them does nothing.
        if (v.getId() == button_subscribe.getId()) {
            // An empty saved open id means no one is signed in; LoginPresenter sets it after
            // Google sign-in and at the start of Facebook login.
            if (TextUtils.isEmpty(AppPrefs.getString2(this, AppPrefs.userOpenIdKey))) {
                Intent intent = new Intent(VipActivity.this, LoginActivity.class);
                startActivity(intent);
                return;
            }

            params.put("type", "subs");

            // The flag defaults to true. When it is false, no purchase is launched and the
            // presenter rechecks the unfinished payment instead, though the analytics event is
            // still sent.
            boolean userPayStatus = PrefsHelper.getBoolean(this, "key_google_pay_st", true);
            if (userPayStatus) {
                getPresenter().productType = this.payType;
                // Any payType other than 1, 2 or 4 falls through to the yearly product, including
                // the default 3.
                if (this.payType == 1) {
                    getPresenter().restoreSkuAndLaunch(SubscriptionSkus.MONTH_SKU);
                    money = "$7.99";
                } else if (this.payType == 2) {
                    getPresenter().restoreSkuAndLaunch(SubscriptionSkus.SIX_MONTH_SKU);
                    money = "$29.99";
                } else if (this.payType == 4) {
                    getPresenter().restoreSkuAndLaunch(SubscriptionSkus.ONE_TIME_SKU);
                    money = "$49.99";
                    // Only the one-time plan overrides the subs type set above.
                    params.put("type", "One-time");
                } else {
                    getPresenter().restoreSkuAndLaunch(SubscriptionSkus.YEAR_SKU);
                    money = "$35.99";
                }
            } else {
                getPresenter().checkPendingPay();
            }

            // Sent for every subscribe tap that passes the login check, whether or not a purchase
            // was launched.
            params.put("money", money);
            params.put("openId", AppPrefs.getString2(getApplicationContext(), AppPrefs.userOpenIdKey));
            EventTracker.onEvent("apptrans_46", params);
        } else if (v.getId() == ll_subscribe_month.getId()) {
            // Each card branch sets payType and updates all four backgrounds and tick icons, so
            // exactly one card shows as selected.
            this.payType = 1;
            ll_subscribe_month.setBackgroundResource(R.drawable.bg_member_selector);
            ll_subscribe_quarter.setBackgroundResource(R.drawable.bg_member_not_selector);
            ll_subscribe_year.setBackgroundResource(R.drawable.bg_member_not_selector);
            ll_subscribe_onetime.setBackgroundResource(R.drawable.bg_member_not_selector);

            iv_sel_month.setImageResource(R.drawable.icon_tick);
            iv_sel_6month.setImageResource(R.drawable.icon_member_unselect);
            iv_sel_year.setImageResource(R.drawable.icon_member_unselect);
            iv_sel_onetime.setImageResource(R.drawable.icon_member_unselect);

            tv_sub_prompt.setText(getString(R.string.text_sub_month_prompt));
        } else if (v.getId() == ll_subscribe_quarter.getId()) {
            this.payType = 2;
            ll_subscribe_month.setBackgroundResource(R.drawable.bg_member_not_selector);
            ll_subscribe_quarter.setBackgroundResource(R.drawable.bg_member_selector);
            ll_subscribe_year.setBackgroundResource(R.drawable.bg_member_not_selector);
            ll_subscribe_onetime.setBackgroundResource(R.drawable.bg_member_not_selector);

            iv_sel_month.setImageResource(R.drawable.icon_member_unselect);
            iv_sel_6month.setImageResource(R.drawable.icon_tick);
            iv_sel_year.setImageResource(R.drawable.icon_member_unselect);
            iv_sel_onetime.setImageResource(R.drawable.icon_member_unselect);

            tv_sub_prompt.setText(getString(R.string.text_sub_six_month_prompt));
        } else if (v.getId() == ll_subscribe_year.getId()) {
            this.payType = 3;
            ll_subscribe_month.setBackgroundResource(R.drawable.bg_member_not_selector);
            ll_subscribe_quarter.setBackgroundResource(R.drawable.bg_member_not_selector);
            ll_subscribe_year.setBackgroundResource(R.drawable.bg_member_selector);
            ll_subscribe_onetime.setBackgroundResource(R.drawable.bg_member_not_selector);

            iv_sel_month.setImageResource(R.drawable.icon_member_unselect);
            iv_sel_6month.setImageResource(R.drawable.icon_member_unselect);
            iv_sel_year.setImageResource(R.drawable.icon_tick);
            iv_sel_onetime.setImageResource(R.drawable.icon_member_unselect);

            tv_sub_prompt.setText(getString(R.string.text_sub_year_prompt));
        } else if (v.getId() == ll_subscribe_onetime.getId()) {
            this.payType = 4;
            ll_subscribe_month.setBackgroundResource(R.drawable.bg_member_not_selector);
            ll_subscribe_quarter.setBackgroundResource(R.drawable.bg_member_not_selector);
            ll_subscribe_year.setBackgroundResource(R.drawable.bg_member_not_selector);
            ll_subscribe_onetime.setBackgroundResource(R.drawable.bg_member_selector);

            iv_sel_month.setImageResource(R.drawable.icon_member_unselect);
            iv_sel_6month.setImageResource(R.drawable.icon_member_unselect);
            iv_sel_year.setImageResource(R.drawable.icon_member_unselect);
            iv_sel_onetime.setImageResource(R.drawable.icon_tick);

            // The one-time plan has no prompt text, so the prompt is blanked rather than left over
            // from the previous card.
            tv_sub_prompt.setText("");
        } else if (v.getId() == tv_vip_sub_notice.getId()) {
            // Uses the configured locale's language code; any code containing cn or zh opens the
            // Chinese notice page, and every other code opens the default page.
            String language = getResources().getConfiguration().locale.getLanguage();
            Logger.logErrorTagged(TAG, "yyy---- language:" + language);

            if (!TextUtils.isEmpty(language) && (language.contains("cn") || language.contains("zh"))) {
                KotlinWebViewActivity.Companion.openVipNotice(this, "https://prod.vendor.example/SnapTrans-VIP-cn.html");
            } else {
                KotlinWebViewActivity.Companion.openVipNotice(this, "https://prod.vendor.example/SnapTrans-VIP.html");
            }
        } else if (v.getId() == tv_customer_service.getId()) {
            // Opens the support link in whatever app handles ACTION_VIEW. If none is installed,
            // the ActivityNotFoundException is logged instead of crashing, and any other failure
            // is logged separately.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://links.vendor.example/cstmservice"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Logger.logErrorTagged(TAG, "tv_customer_service exception1:" + e);
            } catch (Exception e) {
                Logger.logErrorTagged(TAG, "tv_customer_service exception2:" + e);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
