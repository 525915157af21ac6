/*
 * Drives the settings screen: it inflates its layout, shows the account state read from AppPrefs
 * and UserSessionManager, loads a native ad for non-VIP users, and routes row taps to login, VIP,
 * web, store, share or offline screens. SetupPresenter does the network and intent work, and after
 * it refreshes the user it calls back initLoginStatus through SetupView. onResume redraws the
 * account header each time. It asks the presenter for user info only when the companion flag
 * userRequest is set and a user id is stored, then clears that flag. It retries the ad if the last
 * load failed.
 */
package com.garmedor.translate.feature.setup

import ads.AdListener
import com.zk.libthirdsdk.ads.ZkAdsManager
import app.analytics.DataAnalysisHelper
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.anythink.nativead.api.ATNativeAdView
import com.blankj.utilcode.util.ObjectUtils
import com.garmedor.translate.TranslateApp
import com.garmedor.translate.billing.LoginActivity
import com.garmedor.translate.billing.VipActivity
import com.garmedor.translate.feature.main.MMainActivity
import com.garmedor.translate.feature.offline.OfflineModeActivity
import com.garmedor.translate.feature.webview.KotlinWebViewActivity
import com.garmedor.translate.mvp.BaseFragmentTemp
import com.garmedor.translate.service.trans.model.User
import com.garmedor.translate.user.UserSessionManager
import com.zk.libthirdsdk.utils.DebugLogger
import com.zk.libthirdsdk.utils.MoreAppActivity
import com.zk.libthirdsdk.utils.AppPrefs
import language.translate.stylish.text.R
import app.popup.GlideUtils
import utils.LanguageHelper
import app.popup.LanguagePrefs
import app.popup.VipUtils
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 设置页面
 */
class SetupFragment : BaseFragmentTemp<SetupPresenter>(), SetupView, View.OnClickListener {
    /**
     * Set in onAttach by casting the host, so a host that is not MMainActivity throws
     * ClassCastException there; used as the Context for prefs reads and intents.
     */
    private var activity: MMainActivity? = null

    // 记录原生广告加载状态
    private var nativeLoadFailed = false

    /**
     * Formats epoch milliseconds in the default locale and time zone, e.g. 0 read in UTC gives
     * 1970/01/01 00:00; a new SimpleDateFormat per call avoids sharing that non-thread-safe class.
     */
    private fun getRecordDay(time: Long): String {
        return SimpleDateFormat("yyyy/MM/dd HH:mm").format(Date(time))
    }

    override fun onAttach(context: Activity) {
        super.onAttach(context)
        // Stores the host for later prefs reads and intent starts.
        this.activity = context as MMainActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        DebugLogger.getInstance().info("SetupFragment", "onCreateView")
        // The layout comes from this inflate call, not from getLayoutResId; attachToRoot is false
        // so the container only supplies layout params.
        return inflater.inflate(R.layout.fragment_setup, container, false)
    }

    override fun getLayoutResId(): Int {
        return 0
    }

    override fun findViews() {
        DebugLogger.getInstance().info("SetupFragment", "findViews")

        // loadBanner calls requireView, so this must run after onCreateView has returned a view.
        loadBanner()
    }

    override fun initLoginStatus() {
        // All badge and id views start hidden before a state is chosen, so a redraw after login or
        // logout does not leave stale badges visible.
        requireView().findViewById<TextView>(R.id.tv_user_id).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_head_vip).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(R.id.img_unVip).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.img_vip).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.img_vip_corner).visibility = View.GONE
        // Read once; the stored user id, not this object, decides whether the screen counts as
        // logged in.
        val user: User? = UserSessionManager.getInstance(activity!!).user
        // TextUtils.isEmpty is true for both null and empty, so a missing or blank KEY_USER_ID
        // both mean logged out.
        if (TextUtils.isEmpty(AppPrefs.get(activity, AppPrefs.KEY_USER_ID))) { //用户未登录
            requireView().findViewById<ImageView>(R.id.user_photo)
                .setImageResource(R.drawable.app_head_big_img)
            requireView().findViewById<TextView>(R.id.user_name)
                .text = getString(R.string.text_no_login)
            requireView().findViewById<TextView>(R.id.img_unVip).visibility = View.VISIBLE
        } else if (ObjectUtils.isEmpty(user)) { //账号已经退出,其实也是未登录状态
            GlideUtils.load(
                requireView().findViewById<ImageView>(R.id.user_photo),
                AppPrefs.get(activity, AppPrefs.KEY_USER_PHOTO)
            )
            requireView().findViewById<TextView>(R.id.user_name)
                .text = AppPrefs.get(activity, AppPrefs.KEY_USER_NAME)
            requireView().findViewById<TextView>(R.id.img_unVip).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.user_name)
                .text = AppPrefs.get(
                activity, AppPrefs.KEY_USER_NAME
            )
            GlideUtils.load(
                requireView().findViewById<ImageView>(R.id.user_photo),
                AppPrefs.get(activity, AppPrefs.KEY_USER_PHOTO)
            )
            requireView().findViewById<ImageView>(R.id.iv_head_vip).visibility = View.VISIBLE
            // Always true here because ObjectUtils.isEmpty already caught a null user; the check
            // only satisfies Kotlin's null typing.
            if (user != null) {
                // Any nonzero value counts as VIP, e.g. 1 or 2; only 0 gets the general badge and
                // the un-VIP label.
                if (user.getIsvip() != 0) {  //是vip
                    requireView().findViewById<ImageView>(R.id.iv_head_vip)
                        .setImageResource(R.drawable.icon_member_vip)
                    requireView().findViewById<TextView>(R.id.img_vip).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.img_vip_corner).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.img_unVip).visibility = View.GONE
                } else {
                    requireView().findViewById<ImageView>(R.id.iv_head_vip)
                        .setImageResource(R.drawable.icon_member_general)
                    requireView().findViewById<TextView>(R.id.img_vip).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.img_vip_corner).visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.img_unVip).visibility = View.VISIBLE
                }
            }

            val userId = AppPrefs.get(
                activity, AppPrefs.KEY_USER_ID
            )
            // In this branch the id is normally non-empty because the first branch handled the
            // empty case; a stored id of 123 shows uid:123.
            if (!TextUtils.isEmpty(userId)) {
                requireView().findViewById<TextView>(R.id.tv_user_id).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_user_id)
                    .setText("uid:$userId")
            }
        }
    }

    override fun setListeners() {
        // Every row shares this fragment as listener and onClick dispatches on view id, so a new
        // row needs both a registration here and a branch there.
        requireView().findViewById<RelativeLayout>(R.id.layout_member_vip).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.layout_function_guide)
            .setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.layout_app_rating).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.layout_like).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.layout_share).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.layout_feedback).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.layout_privacy_policy)
            .setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.layout_more_app).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.user_photo).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.user_name).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.layout_offline_mode).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_test_rewarded_ad).setOnClickListener(this)

    }

    override fun setupViews() {
        DebugLogger.getInstance().info("SetupFragment", "setupViews")
        DataAnalysisHelper.logEvent("apptrans_28")
        // Outside the Google Play build the share row is hidden, so shareApp cannot be reached by
        // tapping.
        if (!TranslateApp.isGooglePlay()) {
            requireView().findViewById<RelativeLayout>(R.id.layout_share).setVisibility(View.GONE)
        }
    }
    /**
     * 显示原生广告
     */
    private fun loadBanner() {
        // VIP users get no ad request, and a retry from onResume does nothing for them.
        if (!VipUtils.isVip(context?.applicationContext)) {
            // The ad goes into the adContainer view of this layout; the result arrives later
            // through the listener below.
            ZkAdsManager.getInstance().showNativeAd(
                currentActivity, requireView().findViewById<ATNativeAdView>(
                    R.id.adContainer
                ), true, "YOUR_NATIVE_PLACEMENT_ID", object : AdListener {
                    override fun onAdClicked() {

                    }

                    override fun onAdShow() {

                    }

                    /**
                     * 不显示广告实现的回调方法====原生广告的加载结果回调
                     */
                    override fun onAdLoaded() {
                        DebugLogger.getInstance().info("SetupFragment", "原生广告加载成功")
                        // Clears the retry flag so later resumes stop requesting the ad.
                        nativeLoadFailed=false
                    }

                    /**
                     * 不显示广告实现的回调方法====原生广告的加载结果回调
                     * @param error String 错误日志内容
                     */
                    override fun onAdFailed(error: String?) {
                        DebugLogger.getInstance().debug(
                            "SetupFragment",
                            "不显示广告===原生广告加载失败, error:" + error
                         )
                        // onResume checks this flag and calls loadBanner again on the next resume,
                        // repeating until a load succeeds.
                        nativeLoadFailed = true
                     }

                    override fun onAdClosed() {


                    }
                })
        }
    }

    override fun onResume() {
        super.onResume()
        // Redrawn on every resume so changes made on the login or VIP screens show when the user
        // returns.
        initLoginStatus()
        // The fetch needs both the flag and a stored user id; the flag is cleared either way, so
        // one setUserRequest(true) causes at most one fetch.
        if (userRequest && !TextUtils.isEmpty(AppPrefs.get(activity, AppPrefs.KEY_USER_ID))) {
            presenter?.loadUserInfo()
        }
        userRequest = false
        //-----第一次添加广告但是加载失败的情况------
        if (nativeLoadFailed) {
            loadBanner()
        }
    }

    override fun onClick(view: View?) {
        // A null view or an unknown id matches no branch and does nothing.
        when (view?.id) {
            R.id.user_photo,R.id.user_name -> {
                // 点击登录用户
                DataAnalysisHelper.logEvent("apptrans_30")
                // Opens login only when no user id is stored; for a logged-in user the tap is just
                // logged.
                if (TextUtils.isEmpty(AppPrefs.get(activity, AppPrefs.KEY_USER_ID))) {
                    startActivity(
                        Intent(
                            activity,
                            LoginActivity::class.java
                        )
                    )
                }
            }

            // VIP会员
            R.id.layout_member_vip -> {
                // 点击vip会员
                DataAnalysisHelper.logEvent("apptrans_31")
                // The VIP screen needs a login first; only a logged-in tap opens VipActivity and
                // marks the VIP screen as opened.
                if (TextUtils.isEmpty(AppPrefs.get(activity, AppPrefs.KEY_USER_ID))) {
                    startActivity(
                        Intent(
                            activity,
                            LoginActivity::class.java
                        )
                    )
                } else {
                    startActivity(
                        Intent(
                            activity,
                            VipActivity::class.java
                        )
                    )
                    //标记打开过vip
                    LanguagePrefs.markVipOpened()
                }
            }
            //功能指南
            R.id.layout_function_guide -> {
                DataAnalysisHelper.logEvent("apptrans_29")
                // Passes the current app language so the guide page matches it; nothing opens if
                // activity is null.
                activity?.let { nonNullActivity ->
                    KotlinWebViewActivity.openFunctionGuide(nonNullActivity,LanguageHelper.getCurrentLangguage(nonNullActivity))
                }
            }
            // 应用评分
            R.id.layout_app_rating ->{
                 presenter?.rateApp()
             }
            // 关注我们
            R.id.layout_like -> try {
                // Failures from parsing or starting the view intent are caught and only printed,
                // including no app to handle it or a null URL when there is no presenter.
                if (activity != null) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse(
                                presenter?.getFacebookUrl(activity!!)
                            )
                        )
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                println("MainActivity fackbook: $e")
            }

                // 分享给朋友
                R.id.layout_share ->{
                    DataAnalysisHelper.logEvent("apptrans_32")
                    // The presenter builds the share chooser; the event is logged before it runs.
                    presenter?.shareApp()
                 }
                // 意见反馈
               R.id.layout_feedback -> {
                    DataAnalysisHelper.logEvent("apptrans_33")
                   activity?.let { nonNullActivity ->
                        KotlinWebViewActivity.openFeedback(nonNullActivity)
                    }
               }
            // 条款与隐私协议
            R.id.layout_privacy_policy -> {
                activity?.let { nonNullActivity ->
                    KotlinWebViewActivity.openDisclaimer(nonNullActivity)
                }

            }
            // 更多应用
            R.id.layout_more_app -> {
                DataAnalysisHelper.logEvent("apptrans_34")
                // Opens the more-apps list titled with the text_more_app string.
                MoreAppActivity.startActivity(activity, getString(R.string.text_more_app))
            }
            //测试激励广告
            R.id.btn_test_rewarded_ad -> {
            }
            // 离线模式
            R.id.layout_offline_mode -> {
                if (activity != null) {
                    startActivity(Intent(activity, OfflineModeActivity::class.java))
                }

                // Runs after the start call and outside the null check, so it receives activity as
                // it is.
                ZkAdsManager.getInstance().loadInterstitialAd(activity,false,null)
            }
        }
    }

    companion object {
        /**
         * Lives in the companion, so it is shared by all SetupFragment instances and survives
         * fragment recreation in the same process; set it to true before a resume to request one
         * user-info refresh.
         */
        private var userRequest = false

        fun setUserRequest(request: Boolean) {
            userRequest = request
        }
    }

    override fun createPresenter(): SetupPresenter {
        // Binds the presenter to this fragment as its SetupView, which is how loadUserInfo reaches
        // initLoginStatus.
        return SetupPresenter(this)
    }
}
