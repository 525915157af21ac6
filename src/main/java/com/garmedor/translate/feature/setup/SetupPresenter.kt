/*
 * Carries out the settings screen's actions for SetupFragment: picking a page link by whether an
 * app is installed, refreshing the user through TransServiceImpl, and building store and share
 * intents. Each action takes its Activity from the view through currentActivity or getActivity, so
 * calls must come while the view is attached. A successful user fetch stores the session, turns
 * the overlay on and asks the view to redraw its login state. The other callbacks only pass to the
 * base observer.
 */
package com.garmedor.translate.feature.setup

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import com.blankj.utilcode.util.ObjectUtils
import com.garmedor.translate.TranslateApp
import com.garmedor.translate.mvp.BasePresenter
import com.garmedor.translate.service.trans.MovieBaseResponse
import com.garmedor.translate.service.trans.MovieBeanObserver
import com.garmedor.translate.service.trans.TransServiceImpl
import com.garmedor.translate.service.trans.model.User
import com.garmedor.translate.service.trans.request.GetUinfoRequest
import com.garmedor.translate.user.UserSessionManager
import language.translate.stylish.text.R
import overlay.OverlayManager
import com.zk.libthirdsdk.utils.EventTracker
import app.popup.ToastUtils

class SetupPresenter(view: SetupView?) : BasePresenter<SetupView>(view) {
    fun getFacebookUrl(context: Context): String {
        val packageManager = context.packageManager
        var url: String
        try {
            // getApplicationInfo throws NameNotFoundException when the package is absent, so the
            // catch picks the web URL; with the app present the deep-link scheme is returned.
            packageManager.getApplicationInfo("com.facebook.katana", PackageManager.GET_UNINSTALLED_PACKAGES)
            url = "fb://page/YOUR_FACEBOOK_PAGE_ID"
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            url = "https://www.facebook.com/examplepage"
        }
        return url
    }

    fun loadUserInfo() {
        val remoteApi: TransServiceImpl = TransServiceImpl()
        // The call is given the presenter's disposables, so its lifetime is tied to that
        // container.
        remoteApi.getUinfo(disposables,
            GetUinfoRequest(),
            object : MovieBeanObserver<User>() {
                public override fun onBizError(baseResponse: MovieBaseResponse<User>?) {
                    super.onBizError(baseResponse)
                }

                public override fun onBusinessSuccess(
                    response: MovieBaseResponse<User>,
                    bean: User
                ) {
                    super.onBusinessSuccess(response, bean)
                    // The session is stored, the overlay is enabled and the view is redrawn only
                    // when ObjectUtils.isNotEmpty accepts the bean. Otherwise the result is ignored.
                    if (ObjectUtils.isNotEmpty(bean)) {

                        //保存用户信息
                        UserSessionManager.getInstance(getActivity())
                            .updateUser(bean)
                        OverlayManager.getInstance().setEnabled(true)

                        getView().initLoginStatus()
                    }
                }

                public override fun onBusinessSuccessEmptyResult(response: MovieBaseResponse<User>) {
                    super.onBusinessSuccessEmptyResult(response)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })
    }

    fun rateApp() {
        try {
            val appPackageName: String = getView().currentActivity.getPackageName()
            // A market URI opens whichever store app handles it; in the Google Play build
            // setPackage narrows it to that store.
            val uri: Uri = Uri.parse("market://details?id=" + appPackageName)
            val intent = Intent(Intent.ACTION_VIEW)
            // NEW_TASK lets the store open in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setData(uri)

            // 如果需要指定应用商店（根据您的版本选择）
            if (TranslateApp.isGooglePlay()) {
                intent.setPackage("com.android.vending") // Google Play
            }

            getView().currentActivity.startActivity(intent)

            // 记录数据分析
            EventTracker.trackRate()
        } catch (e: ActivityNotFoundException) {
            // No app for the market URI lands here and shows a toast; any other exception below is
            // only logged.
            Log.e("SetupPresenter", "goGpScore exception1", e)
            ToastUtils.show(getView().currentActivity.getString(R.string.no_gp_notice))
        } catch (e: Exception) {
            Log.e("SetupPresenter", "goGpScore exception2", e)
        }
    }

    fun shareApp() {
        val shareIntent: Intent = Intent()
        shareIntent.setAction(Intent.ACTION_SEND)
        val shareTemplate: String = getView().currentActivity
            .getString(R.string.share_with_friends)
        // Fills the template's format slot with the package name; if the template has no
        // placeholder, the extra argument is ignored.
        val shareMessage: String = String.format(shareTemplate, "language.translate.stylish.text")
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
        shareIntent.setType("text/plain")
        // No exception from the chooser start is caught here.
        getActivity()
            .startActivity(
                Intent.createChooser(
                    shareIntent,
                    getActivity().getString(R.string.share_title)
                )
            )
        // Tracked only if the chooser start returns without throwing.
        EventTracker.trackShare()
    }
}
