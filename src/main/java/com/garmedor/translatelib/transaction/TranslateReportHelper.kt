/*
 * Collects device and app details and builds signed translation reports. getRequestBody assembles
 * a form with resource, word, device JSON, timestamp and a sign. getSign hashes those values
 * together with TRANSLATE_TOKEN through generateMd5Str. translateRepore itself only logs the error
 * content.
 */
package com.garmedor.translatelib.transaction

import android.content.Context
import android.content.pm.PackageManager

import com.garmedor.translatelib.net.OkHttpNetworkFetcher
import com.orhanobut.logger.Logger

import java.security.MessageDigest

import okhttp3.FormBody
import okhttp3.RequestBody

import org.json.JSONException
import org.json.JSONObject

/**
 * 翻译状态上报类
 */
object TranslateReportHelper {
    private val POST_URL = ""
    val TRANSLATE_TOKEN = "YOUR_TRANSLATE_TOKEN"

    val systemModel: String
        get() = android.os.Build.MODEL

    val systemVersion: String
        get() = android.os.Build.VERSION.RELEASE

    /**
     * 获取当前应用的versionCode
     */
    fun getLocalVersion(ctx: Context): Int {
        // Falls back to 0 when the package lookup throws NameNotFoundException.
        var localVersion = 0
        try {
            val packageInfo = ctx.applicationContext
                    .packageManager
                    .getPackageInfo(ctx.packageName, 0)
            localVersion = packageInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return localVersion
    }

    /**
     * 获取当前应用的versionName
     */
    fun getLocalVersionName(ctx: Context): String {
        // Falls back to an empty string when the package lookup fails.
        var localVersion = ""
        try {
            val packageInfo = ctx.applicationContext
                    .packageManager
                    .getPackageInfo(ctx.packageName, 0)
            localVersion = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return localVersion
    }

    fun translateRepore(okHttpNetworkFetcher: OkHttpNetworkFetcher, context: Context, resource: String, content: String, errorContent: String) {
        Logger.e("翻译报告，translateRepore errorContent = $errorContent")
    }

    private fun getSign(resource: String, word: String, device: String, timestamp: String): String {
        // Field order is fixed and differs from the parameter order: resource, device, word,
        // timestamp, then token. The hex MD5 is uppercased to 32 characters.
        val temp = "resource=$resource&device=$device&word=$word&timestamp=$timestamp&token=$TRANSLATE_TOKEN"
        return generateMd5Str(temp.toByteArray()).toUpperCase()
    }

    // 计算MD5并转换为16进制的字符串
    private fun generateMd5Str(byteArray: ByteArray): String {
        val hexDigits = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

        val md = MessageDigest.getInstance("MD5")
        md.update(byteArray)
        val digest = md.digest()

        // 一个byte对应2位十六进制字符
        val resultCharArray = CharArray(digest.size * 2)

        var index = 0
        for (b in digest) {
            // High nibble first: byte 0xAB gives toInt() of -85; ushr 4 and 0xf gives 10 ('a'),
            // and the low mask gives 11 ('b'). Masking drops the sign-extended bits.
            resultCharArray[index++] = hexDigits[b.toInt() ushr 4 and 0xf]
            resultCharArray[index++] = hexDigits[b.toInt() and 0xf]
        }

        return String(resultCharArray)
    }

    /**
     * The sign covers the exact device string and timestamp that are sent, using one currentTime
     * value for both.
     */
    private fun getRequestBody(context: Context, resource: String, content: String, resourceVersion: String, errorContent: String): RequestBody {
        val requestBody = FormBody.Builder()
        val device = JSONObject()
        try {
            val currentTime = System.currentTimeMillis().toString()
            device.put("phone_moder", systemModel)
            device.put("android_version", systemVersion)
            device.put("translate_version", getLocalVersion(context))
            device.put("translate_resource_version", resourceVersion)
            device.put("error_content", errorContent)
            requestBody.add("resource", resource)
                    .add("word", content)
                    .add("sign", getSign(resource, content, device.toString(), currentTime))
                    .add("device", device.toString())
                    .add("timestamp", currentTime)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return requestBody.build()
    }
}
