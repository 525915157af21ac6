/*
 * Turns raw translation-service responses into plain text in several ways. It can join the
 * sentence translations of a Gson-mapped GoogleTransResult, take the first quoted string, or
 * collect the first element of nested arrays. It can also walk a path of ResolutionRuleEntity
 * rules, where each "array" rule steps by arrIndex and each "obj" rule steps by objValue. The
 * rule-driven methods consume rules from the front of the caller's list and recurse on the value
 * each rule reaches. Most parse failures are logged and give an empty string, and the two bean
 * helpers map JSON to objects through Gson.
 */
package com.garmedor.translatelib.json

import android.text.TextUtils
import android.util.Log
import com.garmedor.translatelib.LogHelper
import app.translate.TranslateConstants
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 解析翻译结果
 */
object ParseHelper {
    /**
     * 检查相应的对象是不是jsonArray
     */
    private fun isJsonArray(o: Any?): Boolean {
        return o != null && o is JSONArray
    }

    /**
     * 检查相应的对象是不是jsonObject
     */
    private fun isJsonObject(o: Any?): Boolean {
        return o != null && o is JSONObject
    }

    /**
     * 解析翻译结果
     * @param content 待解析的json内容
     * @return 翻译结果
     */
    fun googleParse(content: String): String {
        // Empty input returns at once. Malformed JSON is logged and, like a result with no
        // sentences, also gives an empty string.
        if (TextUtils.isEmpty(content)) {
            return ""
        }
        var transResult: GoogleTransResult? = null
        transResult = try {
            Gson().fromJson(content, GoogleTransResult::class.java)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            null
        }
        val builder = StringBuilder()
        if (transResult != null && transResult.sentences != null
            && !transResult.sentences.isEmpty()
        ) {
            // Sentences are joined in order with no separator. For example, trans values "Hello, "
            // and "world" give "Hello, world".
            for (bean in transResult.sentences) {
                val trans = bean.trans //译文
                builder.append(trans)
            }
        }
        return builder.toString()
    }

    /**
     * 解析翻译结果
     * @param content 待解析的json内容
     * @return 翻译结果
     */
    fun parse(content: String): String? {
        // Returns the text between the first pair of double quotes, without the quotes, or null if
        // content has no quoted text. For example, [[["Hola","Hello"]]] gives Hola.
        val pattern = Pattern.compile("\"([^\"]*)\"")
        val matcher = pattern.matcher(content)
        if (matcher.find()) {
            val result = matcher.group(1)
            return result
        }
        return null
    }

    /**
     * 解析翻译结果
     * @param content 待解析的json内容
     * @return 翻译结果
     */
    fun parse2(content: String): String {
        val builder = StringBuilder()
        try {
            val json = JSONArray(content)
            var jsonArray: JSONArray
            var jsonObject: Any
            var jsonArrayItem: JSONArray
            var obj: Any
            val length = json.length()
            var i = 0
            // Top-level items that are not arrays are skipped until the first array is found.
            while (i < length) {
                val item = json[i]
                if (isJsonArray(item)) {
                    jsonArray = item as JSONArray
                    val jsonArrayItemLength = jsonArray.length()
                    // From each inner entry that is itself a non-empty array, only a String at
                    // index 0 is appended. For example, [[["Hola ","Hello
                    // "],["mundo","world"]],null] gives "Hola mundo".
                    for (j in 0 until jsonArrayItemLength) {
                        jsonObject = jsonArray[j]
                        if (isJsonArray(jsonObject)) {
                            jsonArrayItem = jsonObject as JSONArray
                            if (jsonArrayItem.length() > 0) {
                                obj = jsonArrayItem[0]
                                if (obj != null && obj is String) {
                                    builder.append(obj)
                                }
                            }
                        }
                    }
                    // Stops after the first nested array, so later top-level elements are never
                    // read.
                    break
                }
                i++
            }
        } catch (e: Exception) {
            // On a JSON error, the text gathered before the error is returned.
            Log.e(TranslateConstants.libraryName, "ParseHelper", e)
        }
        return builder.toString()
    }

    /**
     * 解析翻译结果
     * @param content 待解析的json内容
     * @return 翻译结果
     */
    fun parseGoogleJson(
        content: Any, indexArray: ArrayList<ResolutionRuleEntity>
    ): String {
        var result: String? = ""
        try {
            // With one rule left, parseJsonContent collects that rule's arrIndex from every inner
            // array. For example, rules [array 0, array 0] on
            // [[["Hola","Hello"],["mundo","world"]]] give "Holamundo". A last "obj" rule gives ""
            // because parseJsonContent handles only arrays.
            if (indexArray.size == 1) {
                LogHelper.log(
                    TranslateConstants.libraryName,
                    "ParseHelper builder = $result"
                )
                val entity = indexArray[0]
                result = parseJsonContent(content, entity)
                return result
            }

            //取出第0个解析规则
            val keyValue = indexArray[0].key
            if ("array" == keyValue) {//jsonArray类型
                var jsonArray: JSONArray? = null
                // content is either a JSONArray reached by an earlier rule or the raw String at
                // the top. Any other type, like an unknown key, leaves result as "".
                if (isJsonArray(content)) {
                    jsonArray = content as JSONArray
                } else if (content is String) {
                    jsonArray = JSONArray(content as String?)
                }
                if (jsonArray != null) {
                    // An out-of-range arrIndex throws JSONException, which is caught, and "" is
                    // returned.
                    val arrResult = jsonArray[indexArray[0].arrIndex]
                    //将解析过的解析规则移除
                    indexArray.removeAt(0)
                    LogHelper.log(
                        TranslateConstants.libraryName,
                        "ParseHelper jsonArray result = $arrResult , indexArray = $indexArray"
                    )
                    result = parseGoogleJson(arrResult, indexArray)
                }
            } else if ("obj" == keyValue) {//jsonObject类型
                var jsonObject: JSONObject? = null
                if (isJsonObject(content)) {
                    jsonObject = content as JSONObject
                } else if (content is String) {
                    jsonObject = JSONObject(content as String)
                }
                if (jsonObject != null) {
                    // A missing objValue key throws JSONException, which is caught below, so "" is
                    // returned.
                    val objResult = jsonObject[indexArray[0].objValue]
                    //将解析过的解析规则移除
                    indexArray.removeAt(0)
                    LogHelper.log(
                        TranslateConstants.libraryName,
                        "ParseHelper jsonObject result = $objResult , indexArray = $indexArray"
                    )
                    result = parseGoogleJson(objResult, indexArray)
                }
            }
        } catch (e: Exception) {
            Log.e(TranslateConstants.libraryName, "ParseHelper", e)
        }
        return result ?: ""
    }

    /**
     * 解析翻译结果
     * @param content 待解析的json内容
     * @return 翻译结果
     */
    fun parseJson(
        content: Any, indexArray: ArrayList<ResolutionRuleEntity>
    ): String {
        var result: String? = ""
        try {
            // Unlike parseGoogleJson, the rules must lead to exactly one String. For example,
            // rules [obj "data", obj "text"] on {"data":{"text":"Hola"}} give Hola. If the rules
            // run out on a value that is not a String, indexArray[0] throws, the exception is
            // caught, and "" is returned.
            if (indexArray.size == 0 && content is String) {
                result = content as String
                LogHelper.log(
                    TranslateConstants.libraryName,
                    "ParseHelper content = $result"
                )
                return result
            }

            //取出第0个解析规则
            val keyValue = indexArray[0].key
            if ("array" == keyValue) {//jsonArray类型
                var jsonArray: JSONArray? = null
                // content is either a JSONArray from a previous step or the raw String. Any other
                // type falls through and leaves result as "".
                if (isJsonArray(content)) {
                    jsonArray = content as JSONArray
                } else if (content is String) {
                    jsonArray = JSONArray(content as String?)
                }
                if (jsonArray != null) {
                    val arrResult = jsonArray[indexArray[0].arrIndex]
                    //将解析过的解析规则移除
                    indexArray.removeAt(0)
                    LogHelper.log(
                        TranslateConstants.libraryName,
                        "ParseHelper jsonArray result = $arrResult , indexArray = $indexArray"
                    )
                    result = parseJson(arrResult, indexArray)
                    return result
                }
            } else if ("obj" == keyValue) {//jsonObject类型
                var jsonObject: JSONObject? = null
                if (isJsonObject(content)) {
                    jsonObject = content as JSONObject
                } else if (content is String) {
                    jsonObject = JSONObject(content as String)
                }
                if (jsonObject != null) {
                    val objResult = jsonObject[indexArray[0].objValue]
                    //将解析过的解析规则移除
                    indexArray.removeAt(0)
                    LogHelper.log(
                        TranslateConstants.libraryName,
                        "ParseHelper jsonObject result = $objResult , indexArray = $indexArray"
                    )
                    result = parseJson(objResult, indexArray)
                    return result
                }
            }
        } catch (e: Exception) {
            Log.e(TranslateConstants.libraryName, "ParseHelper", e)
        }
        return result ?: ""
    }

    @Throws(JSONException::class)
    fun parseJsonArray(jsonArray: JSONArray, i: Int): Any? {
        return jsonArray[i]
    }

    /**
     * 解析jsonArray的内容
     */
    @Throws(JSONException::class)
    fun parseJsonContent(
        content: Any, entity: ResolutionRuleEntity
    ): String {
        var content = content
        var result: String? = ""
        val keyValue = entity.key
        // Only an "array" rule applied to a JSONArray yields text; every other case returns "".
        // Items that are not arrays, and values at arrIndex that are not Strings, are skipped. For
        // example, arrIndex 0 on [["Hola","Hello"],null,["mundo","world"]] gives "Holamundo".
        if ("array" == keyValue && isJsonArray(content)) {
            val jsonArray = content as JSONArray
            val length = jsonArray.length()
            var i = 0
            while (i < length) {
                val jsonArrayItem = jsonArray[i]
                if (isJsonArray(jsonArrayItem)) {
                    content = jsonArray[i]
                    // An inner array with arrIndex+1 or fewer items throws JSONException, which
                    // reaches the caller because this method declares it.
                    val arrContent = (content as JSONArray)[entity.arrIndex]
                    if (arrContent != null && arrContent is String) {
                        result += arrContent as String
                    }
                }
                i++
            }
        }
        return result ?: ""
    }

    /**
     * 解析翻译对象bean
     * @param content 待解析的字符串内容
     * @return 翻译对象
     */
    fun parseTranslationBean(content: String, clazz: Class<Any>): Any? {
        val gson = GsonBuilder().create()
        // Any failure, syntax errors included, is logged and gives null.
        return try {
            gson.fromJson(content, clazz)
        } catch (e: Exception) {
            Log.e(TranslateConstants.libraryName, "Json error", e)
            null
        }
    }

    /**
     * 解析翻译资源对象bean
     * @param content 待解析的字符串内容
     * @return 翻译资源对象
     */
    fun parseTranslationSource(content: String): TranslateResourceBean? {
        val gson = GsonBuilder().create()
        // Unlike parseTranslationBean, a JsonSyntaxException is not caught here and reaches the
        // caller.
        val resource = gson.fromJson(content, TranslateResourceBean.beanClass)
        LogHelper.log(
            TranslateConstants.libraryName,
            "resource = $resource"
        )
        // The type check turns anything that is not a TranslateResourceBean, such as the null Gson
        // returns for empty input, into null.
        return if (resource is TranslateResourceBean) {
            resource
        } else null
    }
}
