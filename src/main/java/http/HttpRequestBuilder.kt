/*
 * build encodes params as a form POST body, sets the headers, and returns a Call that hasn't run
 * yet, made on one shared client.
 */
package http

import network.NetworkFetcher
import okhttp3.Call
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

/** Form POST of params with headers to url, as an OkHttp call. */
class HttpRequestBuilder {
    fun build(url: String, headers: Map<String, String>, params: Map<String, String>): Call {
        val body = FormBody.Builder()
        params.forEach { (k, v) -> body.add(k, v) }
        val request = Request.Builder().url(url).post(body.build())
        // header() replaces any earlier value under the same name.
        headers.forEach { (k, v) -> request.header(k, v) }
        return client.newCall(request.build())
    }

    companion object {
        /**
         * One client serves all builders, created once with NetworkFetcher.hostRewrite as an
         * interceptor on every call it makes.
         */
        private val client = OkHttpClient.Builder().addInterceptor(NetworkFetcher.hostRewrite).build()
    }
}
