/*
 * Wraps each OkHttp request body that passes through in a JSON envelope. The original JSON goes
 * under "_ddata", and a device and session snapshot built by buildHdata goes under "_hdata".
 * intercept hands the request to encrypt and sends the rewritten copy on. A multipart body has
 * only its first part rewrapped, and any other body is rewrapped whole. A fresh _hdata is built
 * per request, so the token, push id and nonce reflect the values at send time, and any failure
 * while rewriting reaches the OkHttp caller as an IOException.
 */
package com.garmedor.translate.service.trans.interceptor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.MetaDataUtils;
import com.google.gson.Gson;
import com.garmedor.translate.service.trans.model.Hdata;
import com.garmedor.translate.user.UserSessionManager;
import com.zk.libthirdsdk.utils.PrefUtil;

import util.DeviceInfoUtils;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONObject;

public class ApiRequestInterceptor implements Interceptor {

    /**
     * Context that buildHdata uses for device info, preferences and the session; it is set once in
     * the constructor.
     */
    public Context mContext;

    private static final String TAG  = "ApiRequest";

    public ApiRequestInterceptor(Context context){
        this.mContext = context;
    }

    /**
     * 构建_hdata
     */
    private Hdata buildHdata(Context context){
        // Collects identifiers from DeviceInfoUtils and Build, then session and app values;
        // encrypt turns the result into JSON through Gson, whose default settings leave out any
        // field that is still null.
        Hdata hdata = new Hdata();
        hdata.setAndid(DeviceInfoUtils.getAndroidId(context));
        hdata.setImei(DeviceInfoUtils.getImei(context));
        hdata.setImsi(DeviceInfoUtils.getImsi(context));
        hdata.setMac(DeviceInfoUtils.getMacAddress(context));
        hdata.setAndserial(Build.SERIAL);
        hdata.setMfrs(Build.MANUFACTURER);
        hdata.setModel(Build.MODEL);

        UserSessionManager mUserSessionManager = UserSessionManager.Companion.getInstance(context);

        hdata.setUtoken(mUserSessionManager.getToken());
        // noncestr is the current time in milliseconds as text, so two requests made at least a
        // millisecond apart get different values.
        hdata.setNoncestr(System.currentTimeMillis()+"");
        hdata.setOscode(Build.VERSION.SDK_INT+"");
        hdata.setPkgname(context.getPackageName());
        // devcode is the manifest "appid" meta-data with the stored devcode appended: appid "A1"
        // and stored "xyz" give "A1xyz", and with nothing stored the result is the appid alone.
        String devcode = PrefUtil.getString(context, PrefUtil.KEY_DEVCODE);
        if (!TextUtils.isEmpty(devcode)) {
            hdata.setDevcode(String.format("%s%s", MetaDataUtils.getMetaDataInApp("appid"), devcode));
        } else {
            hdata.setDevcode(String.format("%s%s", MetaDataUtils.getMetaDataInApp("appid"), ""));
        }
        hdata.setLang(DeviceInfoUtils.getLanguage(context));
        // The push id comes from the "default" preferences file and is an empty string until
        // something stores one there.
        SharedPreferences set = context.getSharedPreferences("default",Context.MODE_PRIVATE);
        String pushid = set.getString("pushid","");
        hdata.setPushid(pushid);
        return hdata;
    }


    /**
     * Returns a copy of the request whose body is the JSON envelope; both paths build the copy
     * with post(), so the outgoing method is always POST.
     */
    public Request encrypt(Request request) throws IOException {
        Request mRequest = null;
        try {
            Gson gson = new Gson();
            JSONObject jsonObject = new JSONObject();
            RequestBody requestBody = request.body();
            // On the multipart path, part 0 must hold JSON text and is replaced by the envelope,
            // and part 1 is copied as is; at least two parts are needed, and parts after index 1
            // are not carried over.
            if (requestBody instanceof MultipartBody){
                MultipartBody multipartBody = (MultipartBody) requestBody;
                RequestBody ddata = multipartBody.part(0).body();
                Buffer postBodyBuffer = new Buffer();
                ddata.writeTo(postBodyBuffer);
                String paramString = postBodyBuffer.readString(Charset.forName("utf-8"));
                // An empty part leaves _ddata out, so the envelope then holds only _hdata;
                // non-empty text that is not a JSON object throws and ends in the IOException
                // below.
                if (!TextUtils.isEmpty(paramString)){
                    JSONObject mJSONObject = new JSONObject(paramString);
                    jsonObject.put("_ddata",mJSONObject);
                }
                JSONObject mJSONObject1 = new JSONObject(gson.toJson(buildHdata(mContext)));
                jsonObject.put("_hdata",mJSONObject1);
                // The envelope keeps the content type of the original part 0.
                RequestBody mRequestBody1 = RequestBody.create(ddata.contentType(),jsonObject.toString());
                MultipartBody  mMultipartBody = new MultipartBody.Builder()
                        .addPart(MultipartBody.Part.create(mRequestBody1))
                        .addPart(multipartBody.part(1))
                        .build();
                // The method returns here, so the verbose logging below runs only for
                // non-multipart bodies.
                mRequest = request.newBuilder().post(mMultipartBody).build();
                return  mRequest;
            }
            Buffer requestBuffer = new Buffer();
            // A request with no body, such as a GET, has null here, and the failure is rethrown as
            // an IOException.
            requestBody.writeTo(requestBuffer);
            String paramString = requestBuffer.readString(Charset.forName("utf-8"));
            if (!TextUtils.isEmpty(paramString)){
                JSONObject mJSONObject = new JSONObject(paramString);
                jsonObject.put("_ddata",mJSONObject);
            }
            JSONObject mJSONObject1 = new JSONObject(gson.toJson(buildHdata(mContext)));
            jsonObject.put("_hdata",mJSONObject1);
            RequestBody mRequestBody = RequestBody.create(requestBody.contentType(),jsonObject.toString());
            mRequest = request.newBuilder().post(mRequestBody).build();
            // Logging needs the "HSKJ" tag enabled at VERBOSE but writes at error level under TAG,
            // printing the URL and the plaintext envelope.
            if (Log.isLoggable("HSKJ", Log.VERBOSE)) {
                Log.e(TAG,request.url().toString());
                Log.e(TAG,jsonObject.toString());
            }

        }catch (Throwable e){
            throw new IOException(e);
        }
        return mRequest;
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
         return chain.proceed(encrypt(chain.request()));
    }


}
