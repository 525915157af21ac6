/*
 * Wraps an OkHttpClient with an interceptor that can redirect every request to another host.
 * buildRequest makes an uncached GET, and fetch runs it synchronously, returning the body text and
 * status code. Any exception is logged and turned into a null body with code -1.
 */
package network

import com.garmedor.translatelib.data.RequestNetResult
import app.popup.Logger
import okhttp3.CacheControl
import okhttp3.Call
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

class NetworkFetcher(client: OkHttpClient) {
    /**
     * newBuilder derives a client that shares the given one's resources, while the passed client
     * itself stays without the interceptor.
     */
    private val mOkHttpClient = client.newBuilder().addInterceptor(hostRewrite).build()

    /**
     * no-store asks caches not to keep this response.
     */
    fun buildRequest(uri: String): Request {
        val cacheControl: CacheControl = CacheControl.Builder()
            .noStore()
            .build()
        return Request.Builder()
            .cacheControl(cacheControl)
            .url(uri)
            .get()
            .build()
    }

    /**
     * Blocks until the response is read, so it must not run on Android's main thread. Non-2xx
     * responses still return their body and real code.
     */
    fun fetch(request: Request): RequestNetResult {
        val call: Call = mOkHttpClient.newCall(request)

        var responseBody: ResponseBody? = null
        return try {
            val response: Response = call.execute() ?: return RequestNetResult(null, -1)
            responseBody = response.body
            val responseCode: Int = response.code

            if (responseBody == null) {
                RequestNetResult(null, responseCode)
            } else {

                RequestNetResult(responseBody.string(), responseCode)
            }

        } catch (e: Exception) {
            Logger.log("OkHttpNetworkFetcher fetch exception", e)
            RequestNetResult(null, -1)
        } finally {
            // Closes the body even after string() has consumed it, and also on the exception path.
            responseBody?.close()
        }
    }

    companion object {
        // System property translate.host (e.g. http://127.0.0.1:8080): every request goes to that host instead
        val hostRewrite = Interceptor { chain ->
            val host = System.getProperty("translate.host")?.toHttpUrlOrNull()
            val request = chain.request()
            chain.proceed(if (host == null) request else request.newBuilder()
                .url(request.url.newBuilder().scheme(host.scheme).host(host.host).port(host.port).build()).build())
        }
    }
}
