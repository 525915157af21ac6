/*
 * Keeps a reassignable request URL and a check for a Chinese default locale.
 */
package com.garmedor.translatelib.utils

import java.util.Locale

class MyUtils {


    companion object {


        var requestBackUrl =
            "http://203.0.113.10:8080/downloader/configure/translate/list"


        /**
         * 返回是否是中文系统
         */
        fun getPhoneLanguage(): Boolean {
            //首先判断当前系统语言
            val curLanguage = Locale.getDefault().language
            // Only the language code is read, so zh_CN and zh_TW both count.
            return curLanguage.endsWith("zh")
        }

        val isChina: Boolean
            get() = getPhoneLanguage()
    }
}
