package com.garmedor.translate

import android.app.Application
import android.content.Context
import android.preference.PreferenceManager
import app.analytics.DataAnalysisHelper
import app.popup.ServiceBindManager
import com.garmedor.translate.clipboard.ClipBoardHelper
import com.garmedor.translate.service.trans.MovieNetwork
import com.zk.libthirdsdk.ads.ZkAdsManager
import com.zk.libthirdsdk.utils.RemoteConfigManager
import com.zk.libthirdsdk.utils.SysUtils

/**
 * Process-wide app object: the application context under the names its callers use, the build
 * flags, and the float-translate (word-art input) and word-art style state.
 */
class TranslateApp : Application() {

    override fun onCreate() {
        super.onCreate()
        application = this
        context = this
        t = this
        MovieNetwork.init(this, object : MovieNetwork.OnMovieNetWorkListener {
            override fun onTokenOutTime() {}
            override fun onInterceptError() {}
            override fun onNetworkError(throwable: Throwable) {}
        })
        ZkAdsManager.getInstance().initAds(this, this)
        ClipBoardHelper.init()
        RemoteConfigManager.fetchRemoteConfig(this)
        SysUtils.refreshMoreApp(this)
        DataAnalysisHelper.logInit(this)
        ServiceBindManager.getInstance().bindNotificationService(this)
    }

    /** App-wide ad switch; HomeFragment turns it off for VIP users. */
    class AdHolder {
        var isAdEnabled = true
        var isAdClickable = true
    }

    companion object {
        lateinit var application: TranslateApp
        lateinit var context: Context
        lateinit var t: TranslateApp

        @JvmField
        val holder = AdHolder()

        private const val floatTransKey = "float_trans_enable"
        private var currentType = 2
        private var currentPosition = 0
        private var showTextColor = true

        @JvmName("getApp")
        @JvmStatic
        fun getApplication(): TranslateApp = application

        @JvmStatic
        fun getInstance(): TranslateApp = application

        @JvmStatic
        fun instance(): TranslateApp = application

        @JvmStatic
        fun appContext(): Context = application.applicationContext

        @JvmStatic
        fun getAppContext(): Context = application.applicationContext

        /** Google Play build: rating, sharing and the store pages are available. */
        @JvmStatic
        fun isGooglePlay() = true

        @JvmStatic
        fun isInternational() = true

        @JvmStatic
        fun isShareEnabled() = true

        /** The word-art input ("float translate") switch, kept across starts. */
        @JvmStatic
        fun getFloatTransEnable(): Boolean? =
            PreferenceManager.getDefaultSharedPreferences(application).getBoolean(floatTransKey, false)

        @JvmStatic
        fun setFloatTransEnable(enable: Boolean) {
            PreferenceManager.getDefaultSharedPreferences(application).edit().putBoolean(floatTransKey, enable).apply()
        }

        /** True while the word-art input switch is on (the notification shows its "off" action). */
        val closeTransSwitch: Boolean?
            get() = getFloatTransEnable()

        /** Input fields get the translation, or with word-art input on, the chosen style. */
        @JvmStatic
        fun globalTranslateEnabled(): Boolean? = getFloatTransEnable() != true

        @JvmStatic
        fun setCurrentType(type: Int) {
            currentType = type
        }

        @JvmStatic
        fun setCurrentPosition(position: Int) {
            currentPosition = position
        }

        @JvmStatic
        fun styleType() = currentType

        @JvmStatic
        fun styleIndex() = currentPosition

        @JvmStatic
        fun setShowTextColor(show: Boolean) {
            showTextColor = show
        }
    }
}
