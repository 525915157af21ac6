/*
 * Encrypts each outgoing request body with AesUtils, using the manifest "appkey" meta-data value
 * as the key, and decrypts each successful response body with the same key. intercept runs
 * encrypt, passes the result down the chain, then runs decrypt on what comes back, so code above
 * this interceptor sees plaintext on both sides. A multipart body keeps its shape only in part:
 * part 0 becomes an "_sdata" form field of ciphertext and part 1 is copied.
 */
package com.garmedor.translate.service.trans.interceptor;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.MetaDataUtils;

import app.popup.AesUtils;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class ApiResponseInterceptor implements Interceptor {

    public Context mContext;

    private static final String TAG = "ApiResponse";

    public ApiResponseInterceptor(Context context){
        this.mContext = context;
    }


    /**
     * 解密
     */
    private Response decrypt(Response response) throws IOException {

        // Only 2xx responses are decrypted; other responses are returned with their body
        // untouched.
        if (response.isSuccessful()){
            ResponseBody responseBody = response.body();
            BufferedSource bufferedSource = responseBody.source();
            // Pulls the whole body into the buffer before reading it, and reads a clone so the
            // buffered bytes stay in place.
            bufferedSource.request(Long.MAX_VALUE);
            Buffer buffer = bufferedSource.buffer();
            // The charset is the one declared in the content type when there is one, otherwise the
            // platform default.
            Charset charset = Charset.defaultCharset();
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
            }
            String json = buffer.clone().readString(charset);
            String content = AesUtils.decrypt(json,MetaDataUtils.getMetaDataInApp("appkey"));
            // The decrypted text becomes a new body with the original content type and replaces
            // the one just read.
            ResponseBody body = ResponseBody.create(contentType,content);
            response = response.newBuilder().body(body).build();
            if (Log.isLoggable("HSKJ", Log.VERBOSE)) {
                Log.e(TAG, content);
            }

        }
        return response;
    }


    /**
     * 加密
     */
    public Request encrypt(Request request)throws IOException{

        RequestBody mRequestBody = request.body();

        // Multipart bodies must have at least two parts; the rebuilt body is of FORM type and
        // parts after index 1 are not copied.
        if (mRequestBody instanceof MultipartBody){
            MultipartBody multipartBody = (MultipartBody) mRequestBody;
            RequestBody ddata = multipartBody.part(0).body();
            Buffer buffer = new Buffer();
            ddata.writeTo(buffer);
            String json = buffer.readString(Charset.forName("utf-8"));
            String secretData = AesUtils.encrypt(json,MetaDataUtils.getMetaDataInApp("appkey"));


            multipartBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("_sdata",secretData)
                    .addPart(multipartBody.part(1))
                    .build();
            return  request.newBuilder().post(multipartBody).build();
        }

        Buffer buffer = new Buffer();
        mRequestBody.writeTo(buffer);
        // Non-multipart bodies are read as UTF-8 and replaced whole by ciphertext with the same
        // content type.
        String json = buffer.readString(Charset.forName("utf-8"));
        String secretData = AesUtils.encrypt(json,MetaDataUtils.getMetaDataInApp("appkey"));
        RequestBody newRequestBody = RequestBody.create(mRequestBody.contentType(),secretData);

        return request.newBuilder().post(newRequestBody).build();
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request mRequest = chain.request();
        return decrypt(chain.proceed(encrypt(mRequest)));
    }
}
