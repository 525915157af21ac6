/*
 * Adds a fixed set of client headers to each request: app version name and code, a device code,
 * platform type "1", a timestamp in seconds and the manifest appid. intercept picks the device
 * code from Build values and falls back to a random string made by getRandomString.
 */
package com.garmedor.translate.service.trans.interceptor;

import android.os.Build;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.MetaDataUtils;
import com.garmedor.translate.TranslateApp;

import util.AppInfoUtils;

import java.io.IOException;
import java.util.Random;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeadInterceptor implements Interceptor {

    public static final String UNKNOWN = "UNKNOWN";

    /**
     * Builds 10 characters, each drawn from 36 lowercase letters and digits, using a new Random on
     * every call.
     */
    private static String getRandomString() {
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        String base = "abcdefghijklmnopqrstuvwxyz0123456789";
        for (int i = 0; i < 10; i++) {
            int num = random.nextInt(base.length());
            sb.append(base.charAt(num));
        }
        return sb.toString();
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        String buuid = Build.SERIAL;
        // Falls back to Build.ID when the serial is "unknown" in any case, and then to a random
        // string. In that last case ucode changes on every request.
        if (buuid.equalsIgnoreCase(UNKNOWN)) buuid = Build.ID;
        if (buuid.equalsIgnoreCase(UNKNOWN)) buuid = getRandomString();
        // addHeader appends, so any header of the same name already on the request stays alongside
        // these. The timestamp is milliseconds divided by 1000 and cast to int, so 12345678 ms
        // gives "12345".
        Request request = chain.request()
                .newBuilder()
                .addHeader("vcode", AppInfoUtils.getVersionName(TranslateApp.context))
                .addHeader("bcode", AppInfoUtils.getVersionCode(TranslateApp.context) + "")
                .addHeader("ucode", buuid)
                .addHeader("ptype", "1")
                .addHeader("timestamp", (int) (System.currentTimeMillis() / 1000) + "")
                .addHeader("appid", MetaDataUtils.getMetaDataInApp("appid") + "")
                .build();
        return chain.proceed(request);
    }
}
