package com.garmedor.translatelib.utils.googleokhttp

import com.google.gson.Gson

/**
 * Builds a new Gson for each call, so no parser state is shared between requests.
 */
class JsonParser {
    companion object{
        /**
         * 用来根据不同数据返回给不同的解析需求定义方法处理
         *
         * @param <T>     返回数据实体类建立的模型来解析
         * @param jsonStr 返回的json串 客户端点获取需要做处理的json串
         * @param clz     返回javaBean 的 class 类型
         * @return json脱壳之后的数据模型对象实例
         */
        fun <T> parserToBean(jsonStr: String, clz: Class<T>): T {
            //使用 gson 进行解析模型定义 json 转化规则
            val gson = Gson()
            //使用Gson将数据解析 随后使用定义的实体模型规则建立实例
            return gson.fromJson(jsonStr, clz)
        }
    }
}
