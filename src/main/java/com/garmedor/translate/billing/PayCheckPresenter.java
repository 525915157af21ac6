/*
 * Asks the server whether a purchase went through, using the product type, SKU, purchase token and
 * order id from the hosting activity's intent extras. A business-level success clears the
 * pending-report state in PayReportManager and the key_pay_report preference. It closes the screen
 * only when the status equals SUCCESS_PAY. Business and network errors run only the base observer
 * handling, so the screen stays open.
 */
package com.garmedor.translate.billing;

import com.garmedor.translate.mvp.BasePresenter;
import com.garmedor.translate.service.trans.MovieBaseResponse;
import com.garmedor.translate.service.trans.MovieBeanObserver;
import com.garmedor.translate.service.trans.TransServiceImpl;
import com.garmedor.translate.service.trans.request.CheckPayRequest;
import com.garmedor.translate.service.trans.response.CheckPayStatusBean;

import org.jetbrains.annotations.NotNull;

import com.zk.libthirdsdk.utils.PrefsHelper;

import payment.PayReportManager;

class PayCheckPresenter extends BasePresenter<PayCheckView> {


    public PayCheckPresenter(PayCheckView view) {
        super(view);
    }

    public void checkPayStatus() {

        // protype falls back to 0 when the extra is absent, while missing string extras come back
        // as null.
        int protype = getActivity().getIntent().getIntExtra("protype", 0);
        String skuId = getActivity().getIntent().getStringExtra("skuId");
        String purchaseToken = getActivity().getIntent().getStringExtra("purchaseToken");
        String orderId = getActivity().getIntent().getStringExtra("orderId");

        TransServiceImpl transService = new TransServiceImpl();
        CheckPayRequest checkPayRequest = new CheckPayRequest(protype, skuId, purchaseToken, orderId);

        transService.checkPay(disposables, checkPayRequest, new MovieBeanObserver<CheckPayStatusBean>() {

            @Override
            public void onBizError(MovieBaseResponse<CheckPayStatusBean> response) {
                super.onBizError(response);

            }

            @Override
            public void onBusinessSuccess(@NotNull MovieBaseResponse<CheckPayStatusBean> response, @NotNull CheckPayStatusBean checkPayStatusBean) {
                super.onBusinessSuccess(response, checkPayStatusBean);
                PayReportManager.getInstance().setReportPending(false);

                // Any other status leaves the screen open, but the pending flags are still cleared
                // either way.
                if (checkPayStatusBean.getPstatus() == CheckPayStatusBean.SUCCESS_PAY) {
                    view.finish();
                }

                PrefsHelper.putValue(getActivity(), "key_pay_report", Boolean.FALSE);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);


            }
        });
    }

}
