/*
 * Builds a Retrofit instance for one module, taking the base URL and HTTP client from the
 * OnNetworkNoticeListener registered under getModuleName(). If the listener supplies its own
 * OkHttpClient that client is used as is; otherwise a default client gets 120-second connect and
 * read timeouts, optional gzip, and an interceptor that copies the listener's headers onto every
 * request. Responses are parsed with Gson and exposed as RxJava 2 types.
 */
package com.garmedor.translate.service.trans;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class BaseRetrofitUtils {

    protected abstract String getModuleName();

    private String getBaseURL() {
        OnNetworkNoticeListener listener = Network.getInstance().getOnNetworkNoticeListener(getModuleName());
        return listener == null ? "" : listener.getBaseURL();
    }

    private OkHttpClient getOkHttpClient() {
        OnNetworkNoticeListener listener = Network.getInstance().getOnNetworkNoticeListener(getModuleName());
        if (listener != null && listener.getOkHttpClient() != null) {
            return listener.getOkHttpClient();
        }
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        // Added ahead of the header interceptor, so it sits earlier in the application interceptor
        // chain.
        if (listener != null && listener.isNeedGZip()) {
            builder.addInterceptor(new GzipRequestInterceptor());
        }
        return builder.connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120,TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(@NonNull Chain chain) throws IOException {
                        Request.Builder request = chain.request().newBuilder();
                        // The listener is looked up again on each request rather than captured, so
                        // headers come from whichever listener is registered when the call runs;
                        // getHttpHeader must not return null or the loop throws.
                        OnNetworkNoticeListener listener = Network.getInstance()
                                .getOnNetworkNoticeListener(getModuleName());
                        if (listener != null) {
                            Map<String, String> heads = listener.getHttpHeader();
                            for (Map.Entry<String, String> entry : heads.entrySet()) {
                                request.addHeader(entry.getKey(), entry.getValue());
                            }
                        }
                        return chain.proceed(request.build());
                    }
                })
                .build();
    }

    public Retrofit createRetrofit() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(getBaseURL())
                .client(getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        return builder.build();
    }


}
