/*
 * Drives the home screen: it picks "your" and "other" languages through SearchActivity, swaps
 * them, toggles the floating translate ball, and shows a native ad, a push-message dot, a VIP
 * entry and a game entry. The ball's on/off state lives as a Boolean in the tag of iv_ball_tf.
 * That tag is kept in step with FloatBallHelper.mIsShown through local broadcasts, permission
 * checks, activity results and EventBus events, and every icon redraw goes through setTransTF.
 * onAttach keeps the host and registers with EventBus, setupViews wires the views, receivers and
 * ad, and onDestroy unregisters EventBus, the local receiver and the network receiver.
 */
package com.garmedor.translate.feature.home

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import ads.AdListener
import com.zk.libthirdsdk.ads.ZkAdsManager

import app.analytics.DataAnalysisHelper

import cn.bingoogolapple.bgabanner.BGABanner

import com.airbnb.lottie.LottieAnimationView
import com.anythink.nativead.api.ATNativeAdView
import language.translate.stylish.text.R
import com.garmedor.translate.TranslateApp
import com.garmedor.translate.billing.LoginActivity
import com.garmedor.translate.billing.VipActivity
import com.garmedor.translate.data.LanguageObject
import com.garmedor.translate.floatball.FloatBallService
import com.garmedor.translate.floatball.NetworkChangeReceiver
import com.garmedor.translate.feature.main.MMainActivity
import com.garmedor.translate.feature.push.MyFirebaseMessagingService
import com.garmedor.translate.feature.push.PushMessageActivity
import com.garmedor.translate.feature.search.SearchActivity
import com.garmedor.translate.feature.splash.SplashActivity
import com.garmedor.translate.feature.userguide.AuthorityGuideDialog
import com.garmedor.translate.feature.userguide.TeachingDialog
import com.garmedor.translate.feature.userguide.AccessibilityDialog
import com.garmedor.translate.feature.userguide.UserGuideLauncher
import com.garmedor.translate.feature.webview.KotlinWebViewActivity
import com.garmedor.translate.mvp.BaseFragmentTemp
import com.garmedor.translate.service.TextRecognizeService
import com.garmedor.translate.service.trans.model.User
import com.garmedor.translate.user.UserSessionManager
import com.garmedor.translatelib.db.TranslationLanguage
import com.zk.libthirdsdk.utils.RemoteConfigManager
import com.zk.libthirdsdk.utils.DebugLogger
import com.zk.libthirdsdk.utils.AppPrefs

import com.garmedor.translate.helper.NetworkHelper
import com.garmedor.translate.helper.FloatBallStateHelper
import app.permission.PermissionHelper
import app.permission.TranslateCache

import event.BallDisabledEvent
import event.CheckPermissionEvent
import event.CloseBallEvent
import event.GenericEvent
import event.PushMessageEvent

import com.garmedor.translate.floatball.FloatBallHelper

import app.popup.BrowserLauncher
import app.popup.DebouncedClickListener
import app.popup.GlideUtils
import app.popup.LanguagePrefs
import app.popup.Logger
import app.popup.DataCache
import helper.VidlikeAppLauncher
import app.popup.VipUtils

import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import com.zk.libthirdsdk.utils.PrefsHelper

import com.zk.libthirdsdk.utils.PrefUtil

/**
 * Implements AccessibilityDialog.AccessibilityListener so the AccessibilityDialog instances shown
 * from onResume and the ball click can call back into clickAccept.
 */
class HomeFragment : BaseFragmentTemp<HomePresenter>(), HomeView, AccessibilityDialog.AccessibilityListener {

    private val TAG = HomeFragment::class.java.simpleName
    /**
     * Read once, when the fragment object is created, from the default locale; it is applied to
     * both language labels, so a locale change while this instance lives does not update it.
     */
    private var direction: Int = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())

    /**
     * Request codes passed to SearchActivity; onActivityResult uses them to decide whether the
     * returned language updates "your" side or the other side.
     */
    val REQUEST_YOURS_CODE = 10001
    val REQUEST_OTHERS_CODE = 10002

    private var isOpenPermissions = false
    /**
     * Set only by handleResultOk and handed to FloatBallHelper.handleFloatBallSwitch on the next
     * non-broadcast setTransTF call, which then resets it, so it covers one switch.
     */
    private var mTranslateBallAutoOpen = false
    private var toolACache: DataCache? = null
    /**
     * Created lazily in setNetWorkListener and registered with the host; onDestroy unregisters it
     * and sets it to null so a later setNetWorkListener builds a new one.
     */
    private var mConnectivityChangeReceiver: NetworkChangeReceiver? = null
    private var mTranslateBallBroadCast = false
    /**
     * Recomputed on every click of the loading placeholder, so it reflects whether the package is
     * installed at that moment.
     */
    private var hasInstalledVid = false
    /**
     * Set by the native-ad callbacks; onResume calls loadBanner again while it is true, so a
     * failed load is retried each time the fragment resumes.
     */
    private var nativeLoadFailed = false

    override fun findViews() {

    }

    // 布局在 onCreateView 中加载
    override fun getLayoutResId(): Int = 0

    override fun createPresenter() = HomePresenter(this)
    override fun setListeners() {

    }

    /**
     * Holds the host cast to MMainActivity; onAttach throws ClassCastException if the host is any
     * other Activity type, and onDestroy uses it to unregister receivers.
     */
    private var activity: MMainActivity? = null
    override fun onAttach(context: Activity) {
        super.onAttach(context)
        this.activity = context as MMainActivity
        EventBus.getDefault().register(this)
    }

    /**
     * The network receiver is unregistered only if it was created, and the field is cleared so the
     * same instance is never unregistered twice.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        activity?.apply {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver)
            if (mConnectivityChangeReceiver != null) {
                activity!!.unregisterReceiver(mConnectivityChangeReceiver)
                mConnectivityChangeReceiver = null
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Registered for MMainActivity.floatBallAction in registerFloatBallBroadcast. The cast of the
     * tag to Boolean needs the tag set first; initView sets it before setupViews calls
     * registerFloatBallBroadcast.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val boolean = requireView().findViewById<ImageView>(R.id.iv_ball_tf).tag as Boolean
            // Only a real mismatch between the tag and FloatBallHelper triggers an update, so
            // repeated broadcasts for the same state do nothing.
            if (boolean != FloatBallHelper.mIsShown) {
                // Marks this change as coming from the broadcast, so setTransTF only redraws the
                // icon and does not submit the state back to FloatBallHelper, which would echo
                // the change.
                mTranslateBallBroadCast = true
                // The tag is written before setTransTF because setTransTF chooses the icon from
                // the tag, not from its argument.
                requireView().findViewById<ImageView>(R.id.iv_ball_tf).tag = FloatBallHelper.mIsShown
                setTransTF(FloatBallHelper.mIsShown)
                isOpenPermissions = true
            }
        }
    }

    /**
     * DATA is the extra key under which SearchActivity results carry a TranslationLanguage;
     * TRANSITION_DIALOG is the preference key that marks the teaching dialog as already shown.
     */
    companion object {
        const val DATA = "data"
        const val TRANSITION_DIALOG = "transition_dialog"
    }

    /**
     * Order matters: initView seeds the ball tag before registerFloatBallBroadcast, whose receiver
     * casts that tag. The permission check runs before initView, so if the tag is still unset,
     * only the guide branch can act.
     */
    override fun setupViews() {
        toolACache = DataCache.getInstance(activity)
        val user: User? = UserSessionManager.forContext(activity).user
        // A VIP user turns the global ad flag off and hides the ad container; that flag also gates
        // the placeholder click and the container visibility in initView.
        if (isUserVip(user)) {
            Logger.log("ads vip 用户无广告")
            TranslateApp.holder.isAdEnabled = false
            requireView().findViewById<RelativeLayout>(R.id.container_adv)?.visibility = View.GONE
        } else if (TranslateApp.holder.isAdEnabled) {
            getBackData()
        }
        // Called directly, not posted, so the permission check runs synchronously during setup.
        onEventMainThread(CheckPermissionEvent())
        setupToolbar()
        initView()
        registerFloatBallBroadcast()
        LanguagePrefs.setBoolean(LanguagePrefs.keyIsOpened, true)
        getTranslateReason()
        setNetWorkListener()
        // The two services are started from here only below API 26; any Throwable from
        // startService is printed and swallowed so setup continues to loadBanner.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            try {
                activity?.startService(Intent(activity, TextRecognizeService::class.java))
                activity!!.startService(Intent(activity, MyFirebaseMessagingService::class.java))
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
        }
        loadBanner()
    }

    /**
     * Uses VipUtils for the VIP check, separate from isUserVip. Success hides the ll_loading
     * placeholder and clears nativeLoadFailed; failure sets it so onResume retries.
     */
    fun loadBanner() {
        if (VipUtils.isVip(context?.applicationContext)) {
            return
        }

        val adView = requireView().findViewById<ATNativeAdView>(R.id.adContainer)
        ZkAdsManager.getInstance().showNativeAd(activity, adView, false, "YOUR_NATIVE_PLACEMENT_ID", object : AdListener {
            override fun onAdLoaded() {
                DebugLogger.getInstance().d(TAG,"原生广告加载成功")
                // 加载成功后，设置占位图为不可见
                if (getActivity() != null && !activity!!.isFinishing) {
                    requireView().findViewById<LinearLayout>(R.id.ll_loading).visibility = View.GONE
                }
                nativeLoadFailed = false
            }

            override fun onAdFailed(error: String?) {
                DebugLogger.getInstance().d(TAG,"不显示广告===原生广告加载失败, error:$error")
                nativeLoadFailed = true
            }

            override fun onAdShow() {

            }

            override fun onAdClicked() {
            }

            override fun onAdClosed() {
            }
        })
    }

    /**
     * True only for a non-empty user whose isvip is non-zero: null gives false, isvip 0 gives
     * false, isvip 1 gives true.
     */
    private fun isUserVip(user: User?) = com.blankj.utilcode.util.ObjectUtils.isNotEmpty(user) && !(user != null && user.isvip == 0)

    /**
     * Stops banner auto-play; onResume restarts it, so the carousel runs only while the fragment
     * is resumed.
     */
    override fun onPause() {
        super.onPause()
        requireView().findViewById<BGABanner>(R.id.banner_content)?.stopAutoPlay();
    }

    /**
     * The layout is inflated here instead of through getLayoutResId; every requireView lookup in
     * this class depends on this view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        view = inflater.inflate(R.layout.fragment_home, container, false)
        imitateStatusBar()
        return view
    }

    /**
     * An empty package name returns false without a lookup; NameNotFoundException also returns
     * false. GET_UNINSTALLED_PACKAGES also matches packages removed but with their data kept.
     */
    private fun checkApkExist(context: Context, packageName: String): Boolean {
        if (TextUtils.isEmpty(packageName))
            return false
        try {
            context.packageManager.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES)
            return true
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * The VIP check here only hides ads; it never sets isAdEnabled back to true. The
     * AccessibilityDialog is shown once, while LanguagePrefs.isOpened is false, and markOpened is
     * called right after.
     */
    override fun onResume() {
        super.onResume()
        requireView().findViewById<BGABanner>(R.id.banner_content)?.startAutoPlay();
        shouldPushDot()
        var user: User? = UserSessionManager.forContext(activity).user
        if (isUserVip(user)) {
            Logger.log("ads vip 用户无广告")
            TranslateApp.holder.isAdEnabled = false
            requireView().findViewById<RelativeLayout>(R.id.container_adv)?.visibility = View.GONE
        }
        if (!LanguagePrefs.isOpened) {
            val dialog = AccessibilityDialog.newInstance()
            dialog.setListener(this)
            dialog.show(activity!!.fragmentManager, AccessibilityDialog::class.java.simpleName)
            LanguagePrefs.markOpened()
        }
        if (nativeLoadFailed) {
            loadBanner()
        }
    }

    /**
     * Each stored failure reason is reported, then removed, so a reason is reported at most once;
     * empty or missing reasons are skipped.
     */
    fun getTranslateReason() {
        val google = PrefUtil.read(activity, "GoogleFaildReason")
        val microsoft = PrefUtil.read(activity, "MicrosoftFaildReason")
        if (!TextUtils.isEmpty(google)) {
            DataAnalysisHelper.reportTransFail(google)
            PrefUtil.remove(activity, "GoogleFaildReason")
        }

        if (!TextUtils.isEmpty(microsoft)) {
            DataAnalysisHelper.reportTransFail(microsoft)
            PrefUtil.remove(activity, "MicrosoftFaildReason")
        }
    }

    /**
     * The receiver is built once and reused, but it is registered with the host on every call.
     */
    fun setNetWorkListener() {
        if (mConnectivityChangeReceiver == null) {
            mConnectivityChangeReceiver = NetworkChangeReceiver()
            mConnectivityChangeReceiver!!.setOnNetWorkChangedListener(NetWorkChangedListener())
        }
        if (activity != null) {
            activity!!.registerReceiver(mConnectivityChangeReceiver, NetworkHelper.intentFilter)
        }
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * The stored language code is rebuilt from the stored name through languageMap before the
     * labels are filled. Both language rows open SearchActivity with the current label text and
     * type 1 or 2, and the result comes back through onActivityResult.
     */
    private fun initView() {
        val languageName = LanguagePrefs.getLanguageName()
        LanguagePrefs.setLanguage(LanguageObject.languageMap[languageName].toString())
        requireView().findViewById<RelativeLayout>(R.id.rl_your_lan).setOnClickListener(DebouncedClickListener(View.OnClickListener {
            val intent = Intent(activity, SearchActivity::class.java)
            intent.putExtra("language", requireView().findViewById<TextView>(R.id.tv_yours_lan).text)
            intent.putExtra("type", 1)
            startActivityForResult(intent, REQUEST_YOURS_CODE)
        }))
        requireView().findViewById<RelativeLayout>(R.id.rl_other_lan).setOnClickListener(DebouncedClickListener(View.OnClickListener {
            val intent = Intent(activity, SearchActivity::class.java)
            intent.putExtra("language", requireView().findViewById<TextView>(R.id.tv_others_lan).text)
            intent.putExtra("type", 2)
            startActivityForResult(intent, REQUEST_OTHERS_CODE)
        }))
        requireView().findViewById<TextView>(R.id.tv_yours_lan).apply {
            this.text = getString(LanguagePrefs.getLanguageResId())
            this.textDirection = direction
        }
        requireView().findViewById<TextView>(R.id.tv_others_lan).apply {
            this.text = getString(LanguagePrefs.getSendLanguageResId())
            this.textDirection = direction
        }
        // The tag is seeded from FloatBallHelper.mIsShown; setTransTF then runs with the broadcast
        // flag clear, so the current state is also passed to handleFloatBallSwitch.
        requireView().findViewById<ImageView>(R.id.iv_ball_tf).tag = FloatBallHelper.mIsShown
        setTransTF(FloatBallHelper.mIsShown)
        // With both permissions granted, the CheckPermissionEvent handler flips the tag. For
        // example, a tag of true becomes false, setTransTF(false) runs, and BallDisabledEvent is
        // posted. The dialog appears whenever the accessibility service is not running.
        requireView().findViewById<ImageView>(R.id.iv_ball_tf).setOnClickListener {
            onEventMainThread(CheckPermissionEvent())
            if (!PermissionHelper.isTextRecognizeServiceRunning()) {
                val dialog = AccessibilityDialog.newInstance()
                dialog.setListener(this)
                dialog.show(activity!!.fragmentManager, AccessibilityDialog::class.java.simpleName)
            }
        }
        // The placeholder acts only while both ad flags are true; it opens the app if the package
        // is installed, otherwise its download page.
        requireView().findViewById<LinearLayout>(R.id.ll_loading).setOnClickListener {
            if (TranslateApp.holder.isAdClickable && TranslateApp.holder.isAdEnabled) {
                activity?.apply {
                    hasInstalledVid = checkApkExist(this, vidlikePkgName)
                    if (hasInstalledVid) {
                        VidlikeAppLauncher.openApp(this)
                    } else {
                        VidlikeAppLauncher.openDownloadPage(this)
                    }
                }
            }
        }
        // 交换我的语言与对方的语言
        requireView().findViewById<ImageView>(R.id.iv_change_arrow).setOnClickListener {
            // Labels are swapped from the prefs before the prefs are rewritten, so they read the
            // old values.
            requireView().findViewById<TextView>(R.id.tv_yours_lan).text = getString(LanguagePrefs.getSendLanguageResId())
            requireView().findViewById<TextView>(R.id.tv_others_lan).text = getString(LanguagePrefs.getLanguageResId())
            val oldLanguageName = LanguagePrefs.getLanguageName()
            val oldSendLanguageName = LanguagePrefs.getSendLanguageName()
            TranslateCache.clearCache()
            LanguagePrefs.setLanguageName(oldSendLanguageName)
            LanguagePrefs.setSendLanguageName(oldLanguageName)
            // The codes are read crosswise after the names swap. For example, with mine
            // English/"en" and other Spanish/"es", language becomes "es" and languageToSend "en";
            // an empty code falls back to languageMap for the matching old name.
            var language = LanguagePrefs.getLanguageToSend()
            var languageToSend = LanguagePrefs.getLanguage()
            DebugLogger.getInstance().log(String.format("===翻译-语言对换后0 我的语言=%s, -简写=%s, 对方的语言=%s, -简写targetLanguage=%s",
                    oldSendLanguageName, language, oldLanguageName, languageToSend))
            if (TextUtils.isEmpty(language)) {
                language = LanguageObject.languageMap[oldSendLanguageName].toString()
            }
            if (TextUtils.isEmpty(languageToSend)) {
                languageToSend = LanguageObject.languageMap[oldLanguageName].toString()
            }
            LanguagePrefs.setLanguage(language)
            LanguagePrefs.setLanguageToSend(languageToSend)
            DebugLogger.getInstance().log(String.format("===翻译-语言对换后1 我的语言=%s, -简写=%s, 对方的语言=%s, -简写targetLanguage=%s",
                    oldSendLanguageName, language, oldLanguageName, languageToSend))
            DataAnalysisHelper.reportLanguageInUse(language)
            DataAnalysisHelper.reportTargetLanguageForInput(languageToSend)
        }
        // Follows isAdEnabled, which setupViews has already turned off for VIP users.
        requireView().findViewById<RelativeLayout>(R.id.container_adv).visibility =
                if (TranslateApp.holder.isAdEnabled) View.VISIBLE else View.GONE
    }

    /**
     * Acts as a toggle request: if overlay drawing or the accessibility service is missing, the
     * authority guide is shown; otherwise the ball tag is flipped and applied. A null tag skips
     * the flip.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CheckPermissionEvent) {
        activity?.apply {
            //检测权限
            val canDraw = PermissionHelper.canDrawOverlays(this)
            //检测辅助功能是否开启
            val isAccessibilitySettingsOn = PermissionHelper.isTextRecognizeServiceRunning()
            if (!canDraw || !isAccessibilitySettingsOn) {
                showAuthorityGuide()
            } else {
                if (requireView().findViewById<ImageView>(R.id.iv_ball_tf).tag != null) {
                    val isTfOn = (requireView().findViewById<ImageView>(R.id.iv_ball_tf).tag as Boolean).not()
                    requireView().findViewById<ImageView>(R.id.iv_ball_tf).tag = isTfOn
                    setTransTF(isTfOn)
                }
            }
        }
    }

    /***
     *处理权限申请结果及语言选择结果
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // For the overlay request, RESULT_OK turns the ball on and any other code calls finish().
        // For the user-guide request, RESULT_OK records that the guide was shown and turns the
        // ball on, RESULT_CANCELED calls finish(), and other codes are ignored.
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PermissionHelper.overlayCode) {
            if (resultCode == Activity.RESULT_OK) {
                Logger.log("无障碍权限申请成功")
                handleResultOk()
            } else {
                finish()
            }
        } else if (requestCode == UserGuideLauncher.requestCode) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    if (!LanguagePrefs.getBoolean(LanguagePrefs.keyHasShownUserGuide, false)) {
                        LanguagePrefs.setBoolean(LanguagePrefs.keyHasShownUserGuide, true)
                    }
                    handleResultOk()
                }
                Activity.RESULT_CANCELED -> finish()
            }
        }

        // This branch runs for any request code that returns RESULT_OK, including the overlay and
        // user-guide requests handled above. It expects a TranslationLanguage under DATA; if the
        // result has no data or no such extra, the block below is skipped.
        if (resultCode == Activity.RESULT_OK) {
            var translationLanguage: TranslationLanguage? = null
            if (data != null) {
                translationLanguage = data.getParcelableExtra<TranslationLanguage>(DATA)
            }
            if (translationLanguage != null) translationLanguage.apply {
                val requestLanguage = translationLanguage
                when (requestCode) {
                    // Updates "your" label and name, maps the name through languageMap to its
                    // code, stores and reports that code, and clears the translation cache first,
                    // as the swap does.
                    REQUEST_YOURS_CODE -> {
                        val resId = requestLanguage.resId
                        val language = requestLanguage.language
                        requireView().findViewById<TextView>(R.id.tv_yours_lan).apply {
                            this.text = activity?.getString(resId)
                            this.textDirection = direction
                        }
                        TranslateCache.clearCache()
                        LanguagePrefs.setLanguageName(language)
                        DebugLogger.getInstance().log("我使用的语言===$language")
                        val longStr = LanguageObject.languageMap[language]
                        LanguagePrefs.setLanguage(longStr.toString())
                        DebugLogger.getInstance().log("我使用的语言缩写===$longStr")
                        DataAnalysisHelper.reportLanguageInUse(longStr.toString())
                    }

                    // Same flow for the other side, and it also resets the running float ball's
                    // edit helper, if there is one, and stores the shorthand as the online
                    // language name.
                    REQUEST_OTHERS_CODE -> {
                        val resId = requestLanguage.resId
                        val language = requestLanguage.language
                        requireView().findViewById<TextView>(R.id.tv_others_lan).apply {
                            this.text = activity?.getString(resId)
                            this.textDirection = direction
                        }
                        TranslateCache.clearCache()
                        LanguagePrefs.setSendLanguageName(language)
                        val longStr = LanguageObject.languageMap[language].toString()
                        LanguagePrefs.setLanguageToSend(longStr.toString())
                        DebugLogger.getInstance().log("对方的语言===" + language +", 对方的语言缩写===" + longStr)
                        FloatBallService.mFloatBallHelper?.resetEditTranslateHelper()
                        DataAnalysisHelper.reportTargetLanguageForInput(longStr.toString())
                        LanguagePrefs.setLanguageNameOnline(requestLanguage.shorthand)
                    }
                }
            }

        }
    }

    /***
     *处理悬浮球图标切换
     *
     */
    private fun handleResultOk() {
        if (!FloatBallHelper.mIsShown) {
            mTranslateBallAutoOpen = true
            requireView().findViewById<ImageView>(R.id.iv_ball_tf).tag = true
            setTransTF(true)
        }
    }

    /**
     * A local broadcast registration, paired with the unregister in onDestroy; it must come after
     * initView, since the receiver casts the ball tag.
     */
    private fun registerFloatBallBroadcast() {
        val localIntentFilter = IntentFilter()
        localIntentFilter.addAction(MMainActivity.floatBallAction)
        activity?.apply {
            LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, localIntentFilter)
        }
    }

    /**
     * AccessibilityDialog callback; accepting sends the user to request the accessibility
     * permission.
     */
    override fun clickAccept() {
        PermissionHelper.requestAccessPermissionFromContext(activity)
    }

    fun getBackData() {
    }

    private fun initAdBg() {
        activity?.apply {
            hasInstalledVid = checkApkExist(this, vidlikePkgName)
            if (!hasInstalledVid) {
                requireView().findViewById<ImageView>(R.id.iv_ad_bg).setImageResource(R.drawable.ad_vidlike)
            }
            Logger.logWithTag("SnapTrans", "yyy=== initAdBg hasInstalledVid:${hasInstalledVid}")
        }
    }

    /**
     * The icon comes from the tag, so callers set the tag to the same value as isOpen first. When
     * off, the ripple animation is shown; when on, it is hidden.
     */
    private fun setTransTF(isOpen: Boolean) {
        if (requireView().findViewById<ImageView>(R.id.iv_ball_tf).tag as Boolean) {
            requireView().findViewById<ImageView>(R.id.iv_ball_tf).setImageResource(R.drawable.icon_suspended_ball_on)
            requireView().findViewById<LottieAnimationView>(R.id.water_ripple).visibility = View.GONE
        } else {
            requireView().findViewById<ImageView>(R.id.iv_ball_tf).setImageResource(R.drawable.icon_suspended_ball_off)
            requireView().findViewById<LottieAnimationView>(R.id.water_ripple).visibility = View.VISIBLE
        }
        // With no host, neither FloatBallHelper nor EventBus is touched, and
        // mTranslateBallBroadCast is left as it was.
        if (activity != null) {
            // A broadcast-driven update skips handleFloatBallSwitch and BallDisabledEvent; the flag is
            // cleared after every call, so it covers exactly one setTransTF invocation.
            if (!mTranslateBallBroadCast) {
                activity?.apply {
                    FloatBallHelper.handleFloatBallSwitch(activity!!, isOpen, mTranslateBallAutoOpen)
                }
                mTranslateBallAutoOpen = false
                if (!isOpen) {
                    //关闭悬浮球
                    EventBus.getDefault().post(BallDisabledEvent())
                }
            }
            mTranslateBallBroadCast = false
        }
    }

    /**
     * Package checked by checkApkExist when the loading placeholder is clicked.
     */
    private val vidlikePkgName = "videodownloader.video.download.vidlike"

    private fun openWall() {

    }

    /**
     * Resets the tag and icon directly without setTransTF, so FloatBallHelper is not called and no
     * BallDisabledEvent is posted back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CloseBallEvent) {
        requireView().findViewById<ImageView>(R.id.iv_ball_tf).tag = false
        requireView().findViewById<ImageView>(R.id.iv_ball_tf).setImageResource(R.drawable.icon_suspended_ball_off)
        requireView().findViewById<LottieAnimationView>(R.id.water_ripple).visibility = View.VISIBLE
    }

    /**
     * The VIP button goes to LoginActivity when the stored LOGIN_KEY is empty, otherwise to
     * VipActivity. The game entry's visibility follows RemoteConfigManager, and its icon is loaded
     * only when a URL exists; otherwise the layout's own image stays.
     */
    private fun setupToolbar() {

        requireView().findViewById<RelativeLayout>(R.id.container_push).setOnClickListener {
            PushMessageActivity.start(it.context)
        }

        requireView().findViewById<ImageView>(R.id.tv_vip_sub).setOnClickListener {
            if (TextUtils.isEmpty(AppPrefs.getString(activity, AppPrefs.LOGIN_KEY))) {
                //没有登录过
                startActivity(Intent(activity, LoginActivity::class.java))
            } else {
                startActivity(Intent(activity, VipActivity::class.java))
            }
        }

        //获取游戏显示配置
        val home_game_icon_url = SplashActivity.home_game_icon_url
        iv_game = requireView().findViewById<ImageView>(R.id.iv_game)
        ll_game = requireView().findViewById<LinearLayout>(R.id.ll_game)
        if (RemoteConfigManager.isGameEnabled(activity) ) {
            if(ll_game!=null){
                ll_game!!.visibility = View.VISIBLE
            }
        }else{
            if(ll_game!=null){
                ll_game!!.visibility = View.GONE
            }
        }
        requireView().findViewById<LinearLayout>(R.id.ll_game).setOnClickListener {
            BrowserLauncher.openDefaultPage(activity)
            RemoteConfigManager.handleClick(activity)
        }
        if (!TextUtils.isEmpty(home_game_icon_url)) {
            GlideUtils.load(activity, iv_game, home_game_icon_url)
        }
    }

    /**
     * The dot shows if any push message is unchecked; an empty list hides it.
     */
    fun shouldPushDot() {
        val shouldShowDot = LanguagePrefs.pushMessages.any {
            !it.isCheck
        }
        requireView().findViewById<ImageView>(R.id.iv_push_dot).visibility = if (shouldShowDot) View.VISIBLE else View.GONE
    }

    /**
     * Only type 1 is handled: data true stops banner auto-play, while false or null restarts it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(event: GenericEvent<Boolean>) {
        if (event.type == 1) {
            if (event.data == true) {
                requireView().findViewById<BGABanner>(R.id.banner_content).stopAutoPlay()
            } else {
                requireView().findViewById<BGABanner>(R.id.banner_content).startAutoPlay()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(event: PushMessageEvent) {
        shouldPushDot()
    }

    /**
     * 显示权限引导
     */
    fun showAuthorityGuide() {

        //显示权限引导
        val dialog = AuthorityGuideDialog.newInstance()
        dialog.setListener(object : AuthorityGuideDialog.AuthorityGuideListener {

            override fun onJumpOver() {
                showTeachingGuide()
            }

            override fun onSuspendedClick() {
                PermissionHelper.requestOverlayPermissionFromContext(activity)
            }

            override fun onBarrierFreeClick() {
                PermissionHelper.requestAccessPermissionFromContext(activity)
            }

            override fun onGuideCompleted() {

                handleResultOk()
                showTeachingGuide()
            }

        })

        dialog.show(activity!!.fragmentManager, HomeFragment::class.java.simpleName)
    }

    /**
     * 首次显示过渡提示
     */
    fun showTeachingGuide() {
        val first = PrefsHelper.getBoolean(activity!!, TRANSITION_DIALOG, false)

        if (!first) {
            val dialog = TeachingDialog.newInstance()
            dialog.setListener(object : TeachingDialog.TeachingListener {

                override fun onTeachClick() {
                    KotlinWebViewActivity.openFunctionGuide(activity!!, Locale.getDefault().language)
                }

                override fun onIntroductionClick() {

                }

            })
            dialog.show(activity!!.fragmentManager, HomeFragment::class.java.simpleName)

            PrefsHelper.putValue(activity!!, TRANSITION_DIALOG, true)
        }
    }

    /**
     * A nested class, not an inner one, so it holds no fragment reference; it ignores
     * isNetWorkAvailable and sends the same state update on every change.
     */
    private class NetWorkChangedListener : NetworkChangeReceiver.NetworkListener {
        override fun onNetWorkChanged(isNetWorkAvailable: Boolean) {
            FloatBallService.updateState(FloatBallHelper.FLOATBALL_ACTION_UPDATE_STATE, FloatBallStateHelper.UPDATE_FLOATBALL_STATE_FROM_NETWORK_CHANGED)
        }
    }

    /**
     * Assigned in setupToolbar from the game row and its icon.
     */
    private var ll_game: LinearLayout? = null
    private var iv_game: ImageView? = null
}
