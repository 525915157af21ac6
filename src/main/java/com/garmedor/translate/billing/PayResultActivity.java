/*
 * Opens on the outcome of a store purchase. startActivity packs the purchase details into extras,
 * and setupView picks a success or still-checking message from the "success" extra. The
 * PayCheckPresenter, created with this activity as its view, runs the payment check once on setup
 * and again on each retry tap.
 */
package com.garmedor.translate.billing;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garmedor.translate.mvp.BaseActivityTemp;

import language.translate.stylish.text.R;

/**
 * Payment result: shows the store's answer and asks the backend whether the order is paid; closes
 * when it is.
 */
public class PayResultActivity extends BaseActivityTemp<PayCheckPresenter> implements PayCheckView {

    /**
     * Extra keys here must match the ones read back; the product id goes under "skuId" and the pay
     * type under "protype".
     */
    public static void startActivity(Context context, boolean success, int payType, String productId,
                                     String purchaseToken, String orderId) {
        Intent intent = new Intent(context, PayResultActivity.class);
        intent.putExtra("success", success);
        intent.putExtra("protype", payType);
        intent.putExtra("skuId", productId);
        intent.putExtra("purchaseToken", purchaseToken);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected PayCheckPresenter createPresenter() {
        return new PayCheckPresenter(this);
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void setupView() {
        TextView result = findViewById(R.id.txt_pay_result);
        // A missing "success" extra reads as false and shows the still-checking text; the check
        // runs in both cases.
        result.setText(getIntent().getBooleanExtra("success", false)
                ? R.string.text_payment_successful : R.string.text_payment_result_query);
        getPresenter().checkPayStatus();
    }

    @Override
    protected void setListeners() {
        findViewById(R.id.common_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_pay_result).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().checkPayStatus();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pay_result;
    }
}
