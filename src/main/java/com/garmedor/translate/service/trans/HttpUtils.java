/*
 * Turns request objects into Retrofit inputs and starts requests: BaseRequest subclasses become
 * either a string map or a JSON part plus a file part, and request() wires an Observable through
 * DealTransformer to an observer that is tracked for later disposal.
 */
package com.garmedor.translate.service.trans;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

public class HttpUtils {

    public static Map<String, String> requestParameter(BaseRequest request) {
        Map<String, String> param = new HashMap<>();
        String text = JSON.toJSONString(request);
        JSONObject jsonObject = JSON.parseObject(text);
        // Round-tripping through fastjson flattens the bean into top-level entries; null values
        // and values whose toString is empty are dropped, and nested objects become their JSON
        // text.
        for (Map.Entry<String, Object> entry : jsonObject.entrySet()) {
            if (entry.getValue() != null && !TextUtils.isEmpty(entry.getValue().toString())) {
                param.put(entry.getKey(), entry.getValue().toString());
            }
        }
        return param;
    }

    @NotNull
    public static List<MultipartBody.Part> getUploadParam(BaseRequest request, @NotNull File file) {
        List<MultipartBody.Part> partList = new ArrayList<>();
        RequestBody body = RequestBody.create(MediaType.parse("APPLICATION/json"), JSON.toJSONString(request));
        partList.add(MultipartBody.Part.create(body));

        RequestBody image = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        partList.add(MultipartBody.Part.createFormData("upfile", file.getName(), image));
        return partList;
    }

    public static <T extends BaseResponseInterface, P extends BaseObserver> void request(Observable<T> observable, CompositeDisposable compositeDisposable, P baseObserver) {
        observable.compose(new DealTransformer(baseObserver)).safeSubscribe(baseObserver);
        // The observer itself is the Disposable added to the composite, so clearing the composite
        // cancels the request.
        compositeDisposable.add(baseObserver);
    }

}
