package com.garmedor.translatelib.utils.googleokhttp

import com.google.gson.Gson
import com.garmedor.translatelib.data.RequestNetResult
import com.orhanobut.logger.Logger

import java.io.IOException
import java.io.UnsupportedEncodingException

import okhttp3.Call
import okhttp3.Response
import okhttp3.ResponseBody

/**
 *    * 定义一个回调接口，回调请求 json 反射出 Gson对象，包括以下结果
 *     *
 *     * 1.请求成功，并且返回的数据正常可用
 *     * 2.请求成功返回服务器的响应异常
 *     * 3.请求失败返回异常类型
 */
abstract class JsonCallback<T>(clz: Class<T>, private val raw: Boolean = false) :AbstractCallback(){
    /**
     * 定义成员变量将泛型 T clz 传递过来 用于解析
     */
    var clz: Class<T>
    override fun succeed(call: Call?, response: Response) {
        try {
            // Reports a cancelled call as failed even when a response arrived, so callers never
            // get data they asked to drop.
            if (call!!.isCanceled()) {
                failed(call, IOException("Canceled!"))
                return
            }
            Logger.e("request:" + call.request().toString())
            Logger.e("response:" + response.toString())
            // Any status outside 200..299, such as 304 or 404, fails with the code in the message.
            if (200 > response.code || 299 < response.code) {
                //客户端验证返回结果的状态码 如果不是 2XX 就认定请求异常才回调请求失败接口并返回异常类型
                failed(call, IOException("request failed , reponse's code is : " + response.code))
                return
            }
            val responseBody: ResponseBody? = response.body
            //将响应体读取为字符串
            val bodyJSON = responseBody!!.string()
            val responseCode = response.code
            // Unless raw, the body string and status code are wrapped, so clz must be a type that
            // mirrors RequestNetResult's fields.
            val requestNetResult = RequestNetResult(bodyJSON, responseCode)
            //将响应内容和状态码包装后序列化为 json 字符串
            val json: String = if (raw) bodyJSON else Gson().toJson(requestNetResult)
            //gson 反射数据解析请求到的数据通过回调充当请求结果
            val data = JsonParser.parserToBean(json, clz)
            succeed(call, data)
        } catch (e: Exception) {
            Logger.e("" + e.toString())
            failed(call, e)
        } finally {
            // Closing in finally releases the connection on every path, including the early
            // returns.
            if (response.body != null) {
                response.body!!.close()
            }
        }
    }

    /**
     * 回调解析后的数据
     *
     *
     * 参数T标志数据实体的模型 javabean
     */
    @Throws(UnsupportedEncodingException::class)
    abstract fun succeed(call: Call?, data: T)

    init {
        this.clz = clz
    }
}
