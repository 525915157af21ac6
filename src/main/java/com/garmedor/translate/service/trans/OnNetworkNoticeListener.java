/*
 * Per-module settings and UI hooks: BaseRetrofitUtils reads the client, gzip flag, URL and headers
 * when building Retrofit, while BaseObserver calls the loading, error and token callbacks as each
 * response is handled.
 */
package com.garmedor.translate.service.trans;

import android.app.Activity;

import java.util.Map;

import okhttp3.OkHttpClient;

public interface OnNetworkNoticeListener<P> {

    OkHttpClient getOkHttpClient();

    boolean isNeedGZip();

    String getBaseURL();

    Map<String, String> getHttpHeader();

    /**
     * token 过期
     */
    void onTokenOutTime();

    /**
     * 网络请求后的响应处理
     */
    void dealDataAllBack(BaseResponseInterface baseResponseInterface);

    void onNetworkError(Throwable throwable);

    void dismissLoading();

    void showLoading(Activity activity, String loadingTips, boolean canCancel);

    void onBusinessError(String msg);

    /**
     * 给state 参数赋值
     */
    void generateNextPage(ListResponse baseResponse, P requestBody);

    /**
     * 拦截的错误码
     */
    void interceptError();

}
