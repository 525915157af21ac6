/*
 * Runs blocking HTTP calls through a shared OkHttpClient and builds the no-store requests they
 * use. Callers build a GET or POST request with the create methods. They then pass it to fetch,
 * which reads the whole body as a string along with the status code, or to getCookies, which
 * returns the Set-Cookie header values. Both execute on the calling thread and close the response
 * body before returning.
 */
package com.garmedor.translatelib.net

import android.util.Log
import com.garmedor.translatelib.Utils
import com.garmedor.translatelib.data.RequestNetResult
import com.orhanobut.logger.Logger
import okhttp3.CacheControl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.ResponseBody

class OkHttpNetworkFetcher(private val mOkHttpClient: OkHttpClient) {

    /**
     * Any exception, such as a timeout, is logged and yields RequestNetResult(null, -1). Non-2xx
     * responses still return their body text and real status.
     */
    fun fetch(request: Request): RequestNetResult {
        val call = mOkHttpClient.newCall(request)
        var responseBody: ResponseBody? = null
        try {
            val response = call.execute() ?:
                return RequestNetResult(null, -1)
            responseBody = response.body()
            val statusCode = response.code()
            if(responseBody != null) {
                val resultString = responseBody.string()
                return RequestNetResult(resultString, statusCode)
            } else {
                return RequestNetResult(null, statusCode)
            }
        } catch (e: Exception) {
            Logger.e("OkHttpNetworkFetcher fetch exception", e)
        } finally {
            // The finally block runs after the return value is built, so the body is released on
            // success and on failure.
            responseBody?.close()
        }
        return RequestNetResult(null, -1)
    }

    /**
     * Returns null on a non-2xx status or an exception. It returns an empty list when a successful
     * response has no Set-Cookie header, and the header name match ignores case.
     */
    fun getCookies(request: Request): List<String>? {
        try {
            val call = mOkHttpClient.newCall(request)
            val response = call.execute()
            try {
                if(response != null && response.isSuccessful) {
                    return response.headers("set-cookie");
                }
            } finally {
                response?.body()?.close()
            }
        } catch (e: Exception) {
            Log.e(Utils.TAG, "OkHttpNetworkFetcher getCookies exception", e)
        }
        return null
    }

    fun createGetRequest(uri: String): Request {
        // noStore keeps the response from being stored in any cache.
        val request = Request.Builder()
                .cacheControl(CacheControl.Builder().noStore().build())
                .url(uri)
                .get()
                .build()

        return request
    }

    fun createPostRequest(uri: String, body: RequestBody): Request {
        val request = Request.Builder()
                .cacheControl(CacheControl.Builder().noStore().build())
                .url(uri)
                .post(body)
                .build()
        return request
    }

    /**
     * The cookie string is sent verbatim, so the caller must join several name=value pairs itself.
     */
    fun createPostRequest(uri: String, body: RequestBody, cookie: String): Request {
        val request = Request.Builder()
                .cacheControl(CacheControl.Builder().noStore().build())
                .url(uri)
                .post(body)
                .addHeader("Cookie", cookie)
                .build()
        return request
    }

}
