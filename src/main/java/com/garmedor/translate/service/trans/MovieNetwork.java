/*
 * Registers the movie module with Network: init stores the app's listener and supplies an
 * OnNetworkNoticeListener whose client, URL and callbacks BaseRetrofitUtils and BaseObserver read
 * under this module name. Token expiry, intercept codes and network errors are forwarded to the
 * OnMovieNetWorkListener, business errors become toasts, and the loading, page and data hooks do
 * nothing. init must run before MovieRetrofitUtil first builds its Retrofit, since the client and
 * base URL are read only then.
 */
package com.garmedor.translate.service.trans;

import android.app.Activity;
import android.app.Application;

import com.garmedor.translate.TranslateApp;
import com.garmedor.translate.service.trans.interceptor.ApiRequestInterceptor;
import com.garmedor.translate.service.trans.interceptor.ApiResponseInterceptor;
import com.garmedor.translate.service.trans.interceptor.HeadInterceptor;

import app.popup.ToastUtils;
import com.blankj.utilcode.util.Utils;
import network.NetworkFetcher;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class MovieNetwork {
    public static OnMovieNetWorkListener mOnMovieNetWorkListener;
    public static String SESSION_ID = "";

    public static String getModuleName() {
        return "SmiMovie";
    }

    public static void init(Application application, OnMovieNetWorkListener onMovieNetWorkListener) {
        mOnMovieNetWorkListener = onMovieNetWorkListener;
        Utils.init(application);
        Network.getInstance().initNetworkNoticeListener(getModuleName(), new OnNetworkNoticeListener() {
            @Override
            public void onTokenOutTime() {
                onMovieNetWorkListener.onTokenOutTime();
            }

            @Override
            public void dealDataAllBack(BaseResponseInterface baseResponseInterface) {

            }

            @Override
            public boolean isNeedGZip() {
                return true;
            }

            @Override
            public void generateNextPage(ListResponse listResponse, Object o) {

            }

            @Override
            public Map<String, String> getHttpHeader() {
                return new HashMap<>();
            }

            @Override
            public void onNetworkError(Throwable throwable) {
                onMovieNetWorkListener.onNetworkError(throwable);
            }

            @Override
            public void dismissLoading() {

            }

            @Override
            public void showLoading(Activity activity, String s, boolean b) {

            }

            @Override
            public void onBusinessError(String message) {
                ToastUtils.show(message);
            }

            @Override
            public void interceptError() {
                mOnMovieNetWorkListener.onInterceptError();
            }

            @Override
            public OkHttpClient getOkHttpClient() {
                // Builds a new client with a 50 MiB (52,428,800 bytes) disk cache in the network
                // cache dir; interceptors run in the order added: host rewrite, headers, request,
                // then response.
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                File httpCacheDirectory = new File(DirManager.getNetWorkCacheDir(TranslateApp.t));
                Cache cache = new Cache(httpCacheDirectory, 50 * 1024 * 1024);
                builder.addInterceptor(NetworkFetcher.Companion.getHostRewrite());
                builder.addInterceptor(new HeadInterceptor());
                builder.addInterceptor(new ApiRequestInterceptor(application));
                builder.addInterceptor(new ApiResponseInterceptor(application));
                builder.cache(cache);
                // Timeouts are 10 s connect and 20 s read and write, well below the 120 s the base
                // class would set.
                builder.connectTimeout(10, TimeUnit.SECONDS);
                builder.readTimeout(20, TimeUnit.SECONDS);
                builder.writeTimeout(20, TimeUnit.SECONDS);
                builder.retryOnConnectionFailure(true);
                return builder.build();
            }

            @Override
            public String getBaseURL() {
                return "https://movie-api.example/";
            }
        });
    }

    /**
     * Callbacks the host app passes to init for the outcomes this module does not handle itself.
     */
    public interface OnMovieNetWorkListener {

        void onTokenOutTime();

        void onInterceptError();

        void onNetworkError(Throwable throwable);
    }

}
