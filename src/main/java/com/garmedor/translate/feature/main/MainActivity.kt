/*
 * Runs the app's home screen, which has the drawer menu, the two language pickers, the float-ball
 * switch, the translation and word-art tabs, the user-guide overlay and the ad carousel. onCreate
 * builds the views, and checkPermissions then leads to proceedAfterPermissions. That either starts
 * the guide or asks for the overlay permission, and both results come back through
 * onActivityResult, which turns the float ball on. The float-ball on/off state is kept in three
 * places that must agree: the iv_ball_tf tag, FloatBallStateHolder, and the floatBallPending and
 * skipFloatBallToggle flags. A local broadcast on changeFloatBallAction brings the tag back in
 * line with the holder. Each language choice is stored in Preferences twice, as a display name and
 * as the code looked up in LanguageObject.languageMap.
 */
package com.garmedor.translate.feature.main

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v4.content.LocalBroadcastManager
import android.support.v4.content.pm.ShortcutInfoCompat
import android.support.v4.content.pm.ShortcutManagerCompat
import android.support.v4.graphics.drawable.IconCompat
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.google.gson.Gson
import com.jaeger.library.StatusBarUtil
import com.garmedor.translate.R
import com.garmedor.translate.TranslateApp
import com.garmedor.translate.core.ConnectivityFilters
import com.garmedor.translate.core.LanguageChangeHelper
import com.garmedor.translate.core.NetworkHelper
import com.garmedor.translate.core.OverlayPermission
import com.garmedor.translate.data.BackDataBean
import com.garmedor.translate.data.LanguageObject
import com.garmedor.translate.events.RefreshEvent
import com.garmedor.translate.events.StatusEvent
import com.garmedor.translate.feature.analytics.AnalyticsEvents
import com.garmedor.translate.feature.analytics.AnalyticsKeys
import com.garmedor.translate.feature.base.BaseAppCompatActivity
import com.garmedor.translate.feature.feedback.FeedbackLauncher
import com.garmedor.translate.feature.floatball.FloatBallService
import com.garmedor.translate.feature.floatball.FloatBallStateHolder
import com.garmedor.translate.feature.floatball.NetworkChangeReceiver
import com.garmedor.translate.feature.go.SystemUiGoDispatchActivity
import com.garmedor.translate.feature.push.MyFirebaseMessagingService
import com.garmedor.translate.feature.push.PushMessageActivity
import com.garmedor.translate.feature.userguide.UserGuideContainer
import com.garmedor.translate.feature.userguide.UserGuidePageContainer
import com.garmedor.translate.feature.userguide.UserGuideLauncher
import com.garmedor.translate.feature.webview.KotlinWebViewActivity
import com.garmedor.translate.service.TextRecognizeService
import com.garmedor.translate.utils.AppUtils
import com.garmedor.translate.utils.DebouncedClickListener
import com.garmedor.translate.utils.DisplayUtils
import com.garmedor.translate.utils.ObjectCache
import com.garmedor.translate.utils.Preferences
import com.garmedor.translatelib.net.ApiConfig
import com.garmedor.translatelib.net.PrefsStore
import com.garmedor.translatelib.net.request.JsonCallback
import com.garmedor.translatelib.net.request.RequestBuilder
import com.ly.ad.manage.AdsManager
import com.ly.ad.manage.Logger
import com.ly.ad.manage.bean.AdConfigInfo
import com.mintegral.msdk.out.MtgWallHandler
import com.bellanix.trans.dialog.SingleChoiceDialogs
import com.bellanix.trans.dialog.TalpaOssdkListSingleCheckBottomDialog
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import kotlinx.android.synthetic.main.main_activity.*
import okhttp3.Call
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseAppCompatActivity() {

    /**
     * The companion values are static, so every instance of this activity shares them; foreground
     * is set true in onResume and false in onStop, and other classes read it through isForeground.
     */
    companion object {
        private var foreground = false
        /**
         * Action of the local broadcast that floatBallReceiver listens for; the getter lets
         * senders use the exact same string.
         */
        private val changeFloatBallAction =
            "language.translate.stylish.text.changeFloatBallStatus"
        /**
         * Passed to requestPermissions and matched again in onRequestPermissionsResult, so the two
         * places must use the same value.
         */
        private var permissionRequestCode = 2
        fun getChangeFloatBallAction(): String {
            return changeFloatBallAction
        }
        fun isForeground(): Boolean {
            return foreground
        }
    }

    /**
     * Guide overlay. While it is VISIBLE it handles the back key, and it is paused and resumed
     * along with the activity.
     */
    private var userGuideContainer: UserGuidePageContainer? = null
    private var leftMenuList: ListView? = null
    private var toolbar: Toolbar? = null
    private var drawerLayout: DrawerLayout? = null
    private var transTab: TextView? = null
    private var wordArtTab: TextView? = null
    private var transTabLine: ImageView? = null
    private var wordArtTabLine: ImageView? = null
    /**
     * Set only by turnOnFloatBall. The next updateFloatBallIcon that writes state passes it to
     * setFloatBallEnabled as the third argument and then clears it, so it applies to that one
     * write only.
     */
    private var floatBallPending = false
    /**
     * Set only by floatBallReceiver. It makes the next updateFloatBallIcon redraw the icon without
     * writing state back to FloatBallStateHolder, and that call clears it.
     */
    private var skipFloatBallToggle = false
    /**
     * Starts as a locale layout direction, but updateLayoutDirection replaces it with a
     * View.TEXT_DIRECTION constant. That constant is what gets assigned to the language labels'
     * textDirection.
     */
    private var layoutDirection = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
    /**
     * Both language pickers share this one reference, so opening either picker dismisses whichever
     * is showing; onStop also dismisses it.
     */
    private var languageDialog: TalpaOssdkListSingleCheckBottomDialog? = null
    private var networkReceiver: NetworkChangeReceiver? = null
    private var floatBallChanged: Boolean = false
    private var cacheManager: ObjectCache? = null
    private val logTag = MainActivity::class.java.simpleName
    /**
     * Filled in by initAdBackground. The ll_loading click uses it to choose between
     * openGooglePlayScore and openExternalLink.
     */
    private var vidlikeInstalled = false
    private val vidlikePackage = "videodownloader.video.download.vidlike"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the init calls below, because they look up views in it.
        setContentView(R.layout.main_activity)
        EventBus.getDefault().register(this)
        cacheManager = ObjectCache.get(this)
        updateLayoutDirection()
        initToolbar()
        // initToolbar runs before initDrawer. Its drawer button reads drawerLayout only when
        // clicked, so it still finds the drawer set up here.
        initDrawer()
        // initTabs ends with initUserGuide, so userGuideContainer is assigned before
        // checkPermissions can make the guide visible.
        initTabs()
        checkPermissions()
        registerFloatBallReceiver()
        // The shortcut is requested only on a fresh start; a recreated activity, which has saved
        // state, does not ask again.
        if (savedInstanceState == null) {
            createShortcut()
        }
        Preferences.putBoolean(Preferences.keyMainLaunched(), true)

        StatusBarUtil.setColor(this,ContextCompat.getColor(this,R.color.colorPrimary),0)
        reportSavedTranslateFailures()
        if (TranslateApp.isAdsEnabled()) {
            loadCarouselAds()
        }
        registerNetworkReceiver()
        // Below Android O (API 26) the two services are started directly here; on O and later this
        // method does not start them.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            startService(Intent(this, TextRecognizeService::class.java))
            startService(Intent(this, MyFirebaseMessagingService::class.java))
        }
        logFirebaseToken()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Only the home (navigation) item does anything, and it opens the drawer. The method
        // returns true for every item, so no item reaches the default handling.
        when (item!!.itemId) {
            android.R.id.home -> drawerLayout?.openDrawer(GravityCompat.START)

        }
        return true
    }

    /**
     * Opens this app's store page through a market URI. On Google Play builds the intent is
     * limited to the Play Store package. The rating event is reported only after startActivity
     * returns without throwing. A missing handler shows a toast; any other exception is only
     * logged.
     */
    private fun openGooglePlayScore() {
        try {
            val uri = Uri.parse("market://details?id=" + packageName)
            val goMarket = Intent(Intent.ACTION_VIEW)
            goMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            goMarket.data = uri
            if (TranslateApp.isGooglePlayBuild()) {
                goMarket.`package` = "com.android.vending"
            }
            startActivity(goMarket)
            AnalyticsEvents.reportGooglePlayScore()
        } catch (ae: ActivityNotFoundException) {
            Log.e("MainActivity", "goGpScore exception1", ae)
            Toast.makeText(this, R.string.no_gp_notice, Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            Log.e("MainActivity", "goGpScore exception2", e)
        }

    }
    /**
     * Opens a fixed web address with ACTION_VIEW and uses the same two-level failure handling as
     * openGooglePlayScore.
     */
    fun openExternalLink() {
        try {
            val uri = Uri.parse("https://lihi.cc/example")
            val goMarket = Intent(Intent.ACTION_VIEW)
            goMarket.data = uri
            goMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(goMarket)
        } catch (ae: ActivityNotFoundException) {
            Log.e("MainActivity", "goGpScore exception1", ae)
            Toast.makeText(this, R.string.no_gp_notice, Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            Log.e("MainActivity", "goGpScore exception2", e)
        }
    }

    public override fun onNewIntent(newIntent: Intent?) {
        super.onNewIntent(newIntent)
        // Once the guide has been finished, every new intent requests the overlay permission
        // again; the answer arrives in onActivityResult.
        if (Preferences.getBoolean(Preferences.keyGuideFinished(), false)) {
            OverlayPermission.request(this)
        }
        val type = newIntent?.getIntExtra(TranslateApp.getNotifyExtraKey(), -1)
        if (type == 2) {
        }
        // Builds where isForeign() is false show the word-art tab and foreign builds show the
        // translation tab. The !! throws if isForeign() returns null.
        if (!TranslateApp.isForeign()!!) {
            switchTab(true)
        } else {
            switchTab(false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Overlay-permission result: RESULT_OK turns the float ball on, and any other result
        // closes the activity.
        if (requestCode == OverlayPermission.requestCode()) {
            if (resultCode == Activity.RESULT_OK) {
                Logger.d("无障碍权限申请成功")
                turnOnFloatBall()
            } else {
                finish()
            }
        } else if (requestCode == UserGuideLauncher.requestCode()) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    if (!Preferences.getBoolean(
                            Preferences.keyGuideFinished(),
                            false
                        )
                    ) {
                        Preferences.putBoolean(Preferences.keyGuideFinished(), true)
                    }
                    turnOnFloatBall()
                }
                Activity.RESULT_CANCELED -> finish()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        Logger.e("请求权限获得请求码=$requestCode")
        // The flow goes on whenever the code matches, whatever grantResults hold.
        if (requestCode == permissionRequestCode) {
            proceedAfterPermissions()
        }
    }

    override fun onResume() {
        super.onResume()
        foreground = true
        // Restarts the guide only if it is showing, mirroring the pause in onPause.
        if (userGuideContainer != null && userGuideContainer!!.visibility == View.VISIBLE) {
            userGuideContainer!!.resume()
        }
        AnalyticsEvents.resumeTracking(this)
        banner_content?.startAutoPlay()
        updatePushDot()
        AdsManager.preloadAds()
        // The interstitial config that loadCarouselAds cached under "home_interstitial" is turned
        // into JSON with Gson and parsed back. This rebuilds an AdConfigInfo from whatever object
        // type the cache returns. If nothing is cached, no interstitial is loaded.
        var interstitialObject = cacheManager?.getObject("home_interstitial")
        if (interstitialObject != null) {
            var adInterstitialCacheObject = Gson().toJson(interstitialObject)
            Logger.d("ads从缓存中获取到的插屏广告信息:$adInterstitialCacheObject")
            val adInterstitialInfo =
                Gson().fromJson<AdConfigInfo>(adInterstitialCacheObject, AdConfigInfo::class.java)
            AdsManager.getManager().adInterstitialAdLoad(applicationContext, adInterstitialInfo)
        }
    }

    /**
     * Shows the dot when at least one stored push message has isCheck false, and stops at the
     * first one found. An empty list hides the dot. It runs on resume and on every RefreshEvent.
     */
    fun updatePushDot() {
        var hasUnread = false
        for (e in Preferences.getPushMessages()) {
            if (!e.isCheck) {
                hasUnread = true
                break
            }
        }
        iv_push_dot.visibility = if (hasUnread) View.VISIBLE else View.GONE
    }

    override fun onPause() {
        super.onPause()
        if (userGuideContainer != null && userGuideContainer!!.visibility == View.VISIBLE) {
            userGuideContainer!!.pause()
        }
        AnalyticsEvents.pauseTracking(this)
        banner_content?.stopAutoPlay()
    }

    /**
     * foreground is cleared here, in onStop, rather than in onPause, so the activity still counts
     * as foreground while it is only partly covered.
     */
    override fun onStop() {
        super.onStop()
        foreground = false
        if (languageDialog != null) {
            if (languageDialog!!.isShowing) {
                languageDialog!!.dismiss()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val handled: Boolean
        // Back is handled in order: the visible guide first, then an open drawer, and otherwise
        // the task moves to the background instead of finishing. Back always returns true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (userGuideContainer != null && userGuideContainer!!.visibility == View.VISIBLE) {
                userGuideContainer!!.handleBack()
            } else if (drawerLayout!!.isDrawerOpen(GravityCompat.START)) {
                drawerLayout?.closeDrawers()
            } else {
                moveTaskToBack(true)
            }
            handled = true
        } else {
            handled = super.onKeyDown(keyCode, event)
        }

        return handled
    }

    override fun onDestroy() {
        // Undoes what onCreate registered: the local float-ball receiver, the EventBus
        // subscription and the network receiver.
        super.onDestroy()
        userGuideContainer?.release()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(floatBallReceiver)
        EventBus.getDefault().unregister(this)
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver)
            // Clearing the field lets registerNetworkReceiver build a new receiver if it is ever
            // called again.
            networkReceiver = null
        }
        if (AdsManager.isInited()) {
            AdsManager.getManager().destory()
        }
    }

    /**
     * Sets the ad callback that fills the carousel. User scrolling is turned off, and autoplay is
     * turned on only when more than one view arrives. ll_loading is hidden once ads arrive and
     * shown when there are none. It is called each time the network receiver reports a connection.
     */
    fun loadAds() {
        AdsManager.getManager().setAdsListener(object : AdsManager.AdsListener {
            override fun onAdsViewComplete(list: List<View>) {
                Logger.e("广告加载成功，得到广告个数==" + list.size)
                banner_content.setData(list)
                banner_content.setAllowUserScrollable(false)
                if (list.size > 1) {
                    banner_content.setAutoPlayAble(true)
                }
                ll_loading.visibility = View.GONE
            }

            override fun onAdsViewNone() {
                Logger.e("不显示广告===")
                ll_loading.visibility = View.VISIBLE
            }

        })
    }

    /**
     * Only lookups of the "audio" service are changed; every other name goes to the wrapped base
     * context as usual.
     */
    override fun attachBaseContext(newBase: Context?) {
        // The audio service is taken from the application context
        super.attachBaseContext(object : android.content.ContextWrapper(newBase) {
            override fun getSystemService(name: String): Any? {
                if ("audio" == name) {
                    return applicationContext.getSystemService(name)
                }
                return super.getSystemService(name)
            }
        })
    }

    /**
     * Sets both tab styles, then shows or hides the word-art fragment. The fragment's tag is its
     * class simple name, so it is added only once and later shown or hidden. For example: a first
     * true adds it, false hides it, and true again shows the same instance. If the fragment was
     * never added, false commits nothing.
     */
    fun switchTab(isWordArtTabSelected: Boolean) {
        if (isWordArtTabSelected) {
            transTab?.setTextColor(resources.getColor(R.color.tab_unselected))
            wordArtTab?.setTextColor(resources.getColor(R.color.black))
            transTabLine?.visibility = View.GONE
            wordArtTabLine?.visibility = View.VISIBLE
        } else {
            transTab?.setTextColor(resources.getColor(R.color.black))
            wordArtTab?.setTextColor(resources.getColor(R.color.tab_unselected))
            transTabLine?.visibility = View.VISIBLE
            wordArtTabLine?.visibility = View.GONE
        }
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        if (isWordArtTabSelected) {
            val artFragment = manager.findFragmentByTag(ArtWordFragment::class.java.simpleName)
            if (artFragment != null) {
                transaction.show(artFragment)
                // commitAllowingStateLoss lets this run after state has been saved, for example
                // from onNewIntent, without throwing IllegalStateException.
                transaction.commitAllowingStateLoss()
            } else {
                transaction.add(
                    R.id.container_content,
                    ArtWordFragment.newInstance(),
                    ArtWordFragment::class.java.simpleName
                )
                transaction.commitAllowingStateLoss()
            }
        } else {
            val artFragment = manager.findFragmentByTag(ArtWordFragment::class.java.simpleName)
            if (artFragment != null) {
                transaction.hide(artFragment)
                transaction.commitAllowingStateLoss()
            }
        }
    }

    private fun initTabs() {
        // Derives the language code from the stored display name. A name missing from languageMap
        // makes toString() produce the text "null", and that text is what gets stored.
        var codeDes = Preferences.getYourLanguage()
        var codeLanguage = LanguageObject.languageMap[codeDes].toString()
        Preferences.setYourLanguageCode(codeLanguage)

        // DebouncedClickListener wraps both rows, so a quick second tap does not open a second
        // picker.
        rl_your_lan.setOnClickListener(DebouncedClickListener(View.OnClickListener {
            showYourLanguageDialog()
        }))
        rl_other_lan.setOnClickListener(DebouncedClickListener(View.OnClickListener {
            showOtherLanguageDialog()
        }))

        tv_yours_lan.text = Preferences.getYourLanguage()
        tv_yours_lan.textDirection = layoutDirection

        tv_others_lan.text = Preferences.getOtherLanguage()
        tv_others_lan.textDirection = layoutDirection

        // The tag holds the switch's current Boolean state. Both the click handler and
        // updateFloatBallIcon cast it to Boolean, so it must be set before either runs.
        iv_ball_tf.tag = FloatBallStateHolder.isFloatBallEnabled()
        updateFloatBallIcon(FloatBallStateHolder.isFloatBallEnabled())

        // The tag is flipped and saved only when the overlay feature is enabled and the permission
        // is granted. Otherwise the guide is shown from its start, so the user can grant the
        // permission.
        iv_ball_tf.setOnClickListener {
            val hasPermission = OverlayPermission.hasPermission(this)
            if (OverlayPermission.isEnabled() && hasPermission) {
                val isOn = !(iv_ball_tf.tag as Boolean)
                iv_ball_tf.tag = isOn
                updateFloatBallIcon(isOn)
            } else {
                setGuideVisible(true)
                userGuideContainer?.start(true)
            }
        }

        initAdBackground()

        ll_loading.visibility = View.VISIBLE


        // Does something only on Google Play builds with ads enabled. It opens the store rating
        // page when the package in vidlikePackage is installed, and the external link when it is
        // not.
        ll_loading.setOnClickListener({
            if (TranslateApp.isGooglePlayBuild()&&TranslateApp.isAdsEnabled()){
                if (vidlikeInstalled){
                    openGooglePlayScore()
                } else {
                    openExternalLink()
                }
            }
        })
        iv_change_arrow.setOnClickListener {
            // Swap the source and target languages
            tv_yours_lan.text = Preferences.getOtherLanguage()
            tv_others_lan.text = Preferences.getYourLanguage()

            // onLanguageChanged runs after the labels are swapped but before the new values are
            // written to Preferences.
            LanguageChangeHelper.onLanguageChanged()

            // The display names are saved from the labels that were just swapped. The codes are
            // swapped separately through two temporaries. For example, your=English/en and
            // other=French/fr become your=French/fr and other=English/en.
            Preferences.setOtherLanguage(tv_others_lan.text.toString())
            Preferences.setYourLanguage(tv_yours_lan.text.toString())
            val sourceLog = Preferences.getYourLanguageCode()
            val targetLog = Preferences.getOtherLanguageCode()
            Preferences.setYourLanguageCode(targetLog)
            AnalyticsEvents.trackYourLanguage(targetLog)
            Preferences.setOtherLanguageCode(sourceLog)
            AnalyticsEvents.trackOtherLanguage(sourceLog)
        }
        // Tab views are first looked up here. switchTab uses safe calls on them, so if it were
        // called earlier it would skip the styling.
        transTabLine = findViewById<ImageView>(R.id.iv_trans_line)
        wordArtTabLine = findViewById<ImageView>(R.id.iv_ysz_line)
        transTab = findViewById<TextView>(R.id.tab_trans)
        findViewById<FrameLayout>(R.id.tab_content_trans)?.setOnClickListener {
            transTab?.setTextColor(resources.getColor(R.color.black))
            wordArtTab?.setTextColor(resources.getColor(R.color.tab_unselected))
            transTabLine?.visibility = View.VISIBLE
            wordArtTabLine?.visibility = View.GONE
            switchTab(false)
            AnalyticsEvents.trackTransTab()
        }
        wordArtTab = findViewById<TextView>(R.id.tab_wordart)
        // The "new" badge on the word-art tab shows until the first click, which also records it
        // as seen with markWordArtSeen.
        val wordHasNew = Preferences.hasNewWordArt()
        findViewById<View>(R.id.iv_tip_word_new).visibility =
            if (wordHasNew) View.VISIBLE else View.GONE
        findViewById<FrameLayout>(R.id.tab_content_wordart)?.setOnClickListener {
            Preferences.markWordArtSeen()
            findViewById<View>(R.id.iv_tip_word_new).setVisibility(View.GONE)
            transTab?.setTextColor(resources.getColor(R.color.tab_unselected))
            wordArtTab?.setTextColor(resources.getColor(R.color.black))
            transTabLine?.visibility = View.GONE
            wordArtTabLine?.visibility = View.VISIBLE
            switchTab(true)

            AnalyticsEvents.trackWordArtTab()
        }
        initUserGuide()
        // Google Play builds show the tab bar and a white header. Other builds hide the tabs and
        // use a coloured header with white and translucent-white label text.
        if (TranslateApp.isGooglePlayBuild()) {
            findViewById<LinearLayout>(R.id.container_tab).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.transLayout).setBackgroundColor(resources.getColor(R.color.white))
            findViewById<ImageView>(R.id.iv_change_arrow).setImageResource(R.drawable.change_arrow)
        } else {
            findViewById<LinearLayout>(R.id.container_tab).visibility = View.GONE
            findViewById<LinearLayout>(R.id.transLayout).setBackgroundColor(resources.getColor(R.color.ff15c689))
            findViewById<ImageView>(R.id.iv_change_arrow).setImageResource(R.drawable.change_arrow_2)
            findViewById<TextView>(R.id.tv_yours_lan).setTextColor(resources.getColor(R.color.white))
            findViewById<TextView>(R.id.tv_others_lan).setTextColor(resources.getColor(R.color.white))
            findViewById<TextView>(R.id.tv_yours_lan_des).setTextColor(Color.parseColor("#B2FFFFFF"))
            findViewById<TextView>(R.id.tv_others_lan_des).setTextColor(Color.parseColor("#B2FFFFFF"))
        }
    }

    /**
     * The icon follows the view's tag, while the saved state follows the argument. Callers set the
     * tag first, so the two match. When the receiver has set skipFloatBallToggle, only the icon
     * changes: the receiver copies the state from FloatBallStateHolder, and writing it back would
     * repeat the same change. Both flags are cleared here, so each applies to one call only.
     */
    private fun updateFloatBallIcon(isFloatBallEnabled: Boolean) {
        if (iv_ball_tf.tag as Boolean) {
            iv_ball_tf.setImageResource(R.drawable.trans_on)
        } else {
            iv_ball_tf.setImageResource(R.drawable.trans_off)
        }
        if (!skipFloatBallToggle) {
            FloatBallStateHolder.setFloatBallEnabled(this, isFloatBallEnabled, floatBallPending)
            floatBallPending = false
        }
        skipFloatBallToggle = false
    }

    private fun showYourLanguageDialog() {
        // The row stays disabled until the dialog is dismissed, which blocks a second picker
        // opening over the first.
        rl_your_lan.isEnabled = false
        val source = Preferences.getYourLanguage()
        // The choices are the keys of languageMap, and the current display name is passed in as
        // the checked item.
        val languages = LanguageObject.languageMap.keys.toList()

        if (languageDialog != null) {
            if (languageDialog!!.isShowing) {
                languageDialog!!.dismiss()
            }
        }
        languageDialog = TalpaOssdkListSingleCheckBottomDialog.showDialog(
            this,
            languages,
            getString(R.string.target_language),
            source,
            object : SingleChoiceDialogs.SingleChoiceListener<String> {
                // Unlike the target picker, this saves the name and code even when the same
                // language is picked again.
                override fun onItemSelected(which: Int, t: String) {
                    tv_yours_lan.text = t
                    tv_yours_lan.textDirection = layoutDirection
                    LanguageChangeHelper.onLanguageChanged()
                    Preferences.setYourLanguage(t)
                    Logger.d("我使用的语言==="+t)
                    val str = LanguageObject.languageMap[t].toString() + ""
                    Preferences.setYourLanguageCode(str)
                    Logger.d("我使用的语言缩写==="+str)
                    AnalyticsEvents.trackYourLanguage(str)
                }
            }
        )

        // The listener is attached after showDialog returns, and it re-enables the row whichever
        // way the dialog closes.
        languageDialog!!.setOnDismissListener { rl_your_lan.isEnabled = true }

    }

    private fun showOtherLanguageDialog() {
        rl_other_lan.isEnabled = false
        val target = Preferences.getOtherLanguage()
        val languages = LanguageObject.languageMap.keys.toList()

        if (languageDialog != null) {
            if (languageDialog!!.isShowing) {
                languageDialog!!.dismiss()
            }
        }
        languageDialog = TalpaOssdkListSingleCheckBottomDialog.showDialog(
            this,
            languages,
            getString(R.string.select_language_to_send_dialog_title),
            target,
            object : SingleChoiceDialogs.SingleChoiceListener<String> {
                override fun onItemSelected(which: Int, t: String) {
                    // Nothing happens if the language picked is the one that was selected when the
                    // dialog opened. A real change also tells the running float ball, if there is
                    // one, about the new target language.
                    if (target != t) {
                        tv_others_lan.text = t
                        tv_others_lan.textDirection = layoutDirection
                        LanguageChangeHelper.onLanguageChanged()
                        Preferences.setOtherLanguage(t)
                        val str = LanguageObject.languageMap[t].toString() + ""
                        Preferences.setOtherLanguageCode(str)
                        val floatBall = FloatBallService.getFloatBall()
                        floatBall?.onTargetLanguageChanged()
                        AnalyticsEvents.trackOtherLanguage(str)
                    }
                }
            }
        )

        languageDialog!!.setOnDismissListener { rl_other_lan.isEnabled = true }

    }

    /**
     * Runs when the changeFloatBallAction broadcast arrives. It acts only when the switch's tag
     * differs from FloatBallStateHolder. In that case it copies the holder's value into the tag
     * and redraws, with skipFloatBallToggle set so the value it just read is not written back.
     */
    private val floatBallReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent
        ) {
            val receiveResult =
                findViewById<ImageView>(R.id.iv_ball_tf).getTag() as Boolean
            if (receiveResult != FloatBallStateHolder.isFloatBallEnabled()) {
                skipFloatBallToggle = true
                findViewById<ImageView>(R.id.iv_ball_tf).tag =
                    FloatBallStateHolder.isFloatBallEnabled()
                updateFloatBallIcon(FloatBallStateHolder.isFloatBallEnabled())
                floatBallChanged = true
            }
        }
    }

    private fun turnOnFloatBall() {
        // Does nothing if the ball is already on. Otherwise floatBallPending marks the one state
        // write that updateFloatBallIcon is about to make.
        if (!FloatBallStateHolder.isFloatBallEnabled()) {
            floatBallPending = true
            findViewById<ImageView>(R.id.iv_ball_tf).tag = true
            updateFloatBallIcon(true)
        }
    }

    private fun registerFloatBallReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(changeFloatBallAction)
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app's process
        // reach it; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(floatBallReceiver, intentFilter)
    }

    /**
     * Only events of type 1 are acted on. A value of true stops the banner's autoplay, and false
     * or null starts it. EventBus delivers the event on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(event: StatusEvent<Boolean>) {
        val statusType = event.type()
        if (statusType == 1) {
            val isBannerPause = event.value() == true
            if (isBannerPause) {
                banner_content.stopAutoPlay()
            } else {
                banner_content.startAutoPlay()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(event: RefreshEvent) {
        updatePushDot()
    }

    /**
     * If AppUtils.isAndroidL() is true, the flow goes straight on. Otherwise a list of permissions
     * is built; it is empty here, so proceedAfterPermissions is called directly. If it had
     * entries, the flow would resume in onRequestPermissionsResult.
     */
    private fun checkPermissions() {
        if (AppUtils.isAndroidL()) {
            proceedAfterPermissions()
        } else {
            val requiredPermissions: ArrayList<String> =
                java.util.ArrayList<String>()

            if (requiredPermissions.isNotEmpty()) {
                ActivityCompat.requestPermissions(
                    this,
                    requiredPermissions.toTypedArray(),
                    permissionRequestCode
                )
            } else {
                proceedAfterPermissions()
            }
        }
    }

    /**
     * If the guide was already finished, the main content is shown and the overlay permission is
     * requested. Otherwise the guide is shown and started.
     */
    private fun proceedAfterPermissions() {
        if (Preferences.getBoolean(Preferences.keyGuideFinished(), false)) {
            setGuideVisible(false)
            OverlayPermission.request(this)
        } else {
            setGuideVisible(true)
            userGuideContainer?.start(true)
        }
    }

    /**
     * main_container and the guide overlay are shown alternately. The guide-finished event is
     * tracked only when the overlay feature is enabled and the permission is held.
     */
    private fun setGuideVisible(visible: Boolean) {
        if (visible) {
            findViewById<LinearLayout>(R.id.main_container).visibility = View.GONE
            userGuideContainer?.visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.main_container).visibility = View.VISIBLE
            userGuideContainer?.visibility = View.GONE

            if (OverlayPermission.isEnabled() &&
                OverlayPermission.hasPermission(TranslateApp.getAppContext())
            ) {
                AnalyticsEvents.trackGuideFinished()
            }
        }
    }

    private fun initUserGuide() {
        userGuideContainer =
            findViewById<UserGuidePageContainer>(R.id.guide_container)
        // When the guide container reports it has finished, the listener calls finishUserGuide.
        val listener = object : UserGuideContainer.UserGuideFinishedListener {
            override fun onFinished() {
                finishUserGuide()
            }
        }
        userGuideContainer?.setUserGuideFinishedListener(listener)
    }

    private fun finishUserGuide() {
        if (!Preferences.getBoolean(Preferences.keyGuideFinished(), false)) {
            Preferences.putBoolean(Preferences.keyGuideFinished(), true)
        }
        // The ball is turned on before the guide is hidden.
        turnOnFloatBall()
        setGuideVisible(false)
        // Stopping and releasing the guide is posted to run later on the main thread, after the
        // current work finishes. It is skipped if the activity has been destroyed by then.
        Handler().post {
            if (!isDestroyed) {
                userGuideContainer?.stop()
                userGuideContainer?.release()
            }
        }
    }

    private fun initDrawer() {
        drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
        leftMenuList = findViewById<ListView>(R.id.lv_left_menu)
        val toggle = object : ActionBarDrawerToggle(
            this, /* host Activity */
            drawerLayout, /* DrawerLayout object */
            R.string.app_name, /* "open drawer" description */
            R.string.app_name /* "close drawer" description */
        ) {
            override fun onDrawerClosed(drawerView: View) {
                super.onDrawerClosed(drawerView)
            }

            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
            }
        }
        drawerLayout?.setDrawerListener(toggle)

        // Item 5 is hidden on Google Play builds with ads turned off. Non-Play builds hide items 5
        // and 3, and item 6 is shown only on Google Play builds. For example, a Google Play build
        // with ads on shows every item.
        val adapter = MainMenuAdapter(this)
        adapter.menuItem(5)
            .hidden =
            !TranslateApp.isAdsEnabled() && TranslateApp.isGooglePlayBuild()
        if (!TranslateApp.isGooglePlayBuild()){
            adapter.menuItem(5).hidden = true
            adapter.menuItem(3).hidden = true
        }
        adapter.menuItem(6)
            .hidden =
            !TranslateApp.isGooglePlayBuild()
        leftMenuList?.adapter = adapter
        leftMenuList?.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                if (position == 0) {
                    UserGuideLauncher.launch(this@MainActivity, false)
                    // keyMenuGuideShown tells the first opening of the guide from the menu apart
                    // from later ones, and each is tracked as its own action.
                    val ishow = Preferences.getBoolean(Preferences.keyMenuGuideShown(), false)
                    if (!ishow) {
                        Preferences.putBoolean(Preferences.keyMenuGuideShown(), true)
                        AnalyticsEvents.trackAction(
                            AnalyticsKeys.ActionIds.guideFirstOpen()
                        )
                    } else {
                        AnalyticsEvents.trackAction(
                            AnalyticsKeys.ActionIds.guideReopen()
                        )
                    }
                } else if (position == 1) {
                    FeedbackLauncher.launch(this@MainActivity)
                } else if (position == 2) {
                    openGooglePlayScore()
                } else if (position == 3) {
                    shareApp()
                } else if (position == 4) {
                    KotlinWebViewActivity.start(this@MainActivity)
                } else if (position == 5) {
                    // Clears the "more" dot in both the toolbar and the menu row before opening
                    // the link.
                    iv_dot_more.visibility = View.GONE
                    Preferences.markMoreSeen()
                    adapter.menuItem(5).showDot = false
                    adapter.notifyDataSetChanged()
                    openExternalLink()
                    AnalyticsEvents.trackMore()
                } else if (position == 6) {
                    // getFacebookUrl returns either an app URI or a web URL. Any failure to open
                    // it is caught and printed, so the menu does not crash.
                    try {
                        val uri = getFacebookUrl(this@MainActivity)
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                        startActivity(intent)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        System.out.println("MainActivity fackbook: $e")
                    }

                }
            }
        }

    }

    private fun getFacebookUrl(context: Context): String {
        var facebookUrl = "https://www.facebook.com/examplepage"
        val packageManager = context.packageManager
        try {
            // Finding the Facebook app switches to its page URI; if it is missing, the https page
            // URL is used.
            val applicationInfo =
                packageManager.getApplicationInfo("com.facebook.katana", PackageManager.GET_UNINSTALLED_PACKAGES)
            val user = "FACEBOOK_PAGE_ID"
            facebookUrl = "fb://page/$user"
        } catch (ignored: PackageManager.NameNotFoundException) {
            ignored.printStackTrace()
        }

        return facebookUrl
    }

    /**
     * Takes the wall properties for AdsManager.mIntegral_app_wall, overrides the title and
     * colours, and starts the wall. The title size is 18dp converted to pixels. Some colour keys
     * take resource ids and others take hex strings. Any exception is logged and the wall is
     * simply not shown.
     */
    fun openAppWall() {
        try {
            val map = MtgWallHandler.getWallProperties(AdsManager.mIntegral_app_wall)
            map["wall_title_logo_text"] = getString(R.string.app_name)
            map["wall_title_logo_text_size"] = DisplayUtils.dpToPx(this, 18)
            //标题背景色
            map["wall_title_background_color"] = R.color.colorPrimary
            //TAB栏背景色
            map["wall_tab_background_id"] = R.color.colorPrimary
            //TAB栏下划线
            map["wall_tab_line_background_id"] = R.color.white
            //选中的TAB栏字体颜色
            map["wall_tab_selected_text_color"] = "#ffffff"
            //未选中的TAB栏字体颜色
            map["wall_tab_unselected_text_color"] = "#BAE9D5"
            MtgWallHandler(map, this).startWall()
            AnalyticsEvents.trackAppWall()
        } catch (e: Exception) {
            Log.e("MTGActivity", "", e)
        }
    }

    private fun initToolbar() {
        // The toolbar and title ids come from the language.translate.stylish.text R class, not
        // from the app's own R.
        toolbar = findViewById<Toolbar>(language.translate.stylish.text.R.id.toolbar)
        toolbar?.run {
            setTitle("")
            setTitleTextColor(Color.WHITE)
            setSupportActionBar(this)
            val appwallView = findViewById<View>(R.id.ll_appwall)
            // The app-wall entry is shown only when ads are enabled, and it opens openAppWall.
            appwallView.visibility =
                if (TranslateApp.isAdsEnabled()) View.VISIBLE else View.GONE
            appwallView.setOnClickListener { openAppWall() }
        }
        toolbar!!
            .findViewById<TextView>(language.translate.stylish.text.R.id.tv_title)
            .setText(R.string.app_name)
        toolbar!!
            .findViewById<View>(R.id.iv_drawer)
            .setOnClickListener {
                if (drawerLayout!!.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout!!.closeDrawers()
                } else {
                    drawerLayout!!.openDrawer(GravityCompat.START)
                }
            }
        supportActionBar

        // The "more" dot appears only when ads are enabled and Preferences still reports something
        // new there.
        val hasNew = Preferences.hasNewMore()
        if (TranslateApp.isAdsEnabled() &&
            hasNew
            ){
            iv_dot_more.visibility = View.VISIBLE
        } else {
            iv_dot_more.visibility = View.GONE
        }
        findViewById<View>(R.id.container_push).setOnClickListener(PushMessageClickListener)
    }

    /**
     * A stateless singleton that opens the push-message screen using the clicked view's context,
     * so it keeps no reference to this activity.
     */
    private object PushMessageClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            PushMessageActivity.start(v.context)
        }
    }

    private fun shareApp() {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        // The package id is inserted into the share_with_friends format, and the text is sent as
        // text/plain through a chooser.
        val text = String.format(getString(R.string.share_with_friends), "language.translate.stylish.text")
        shareIntent.putExtra(Intent.EXTRA_TEXT, text)
        shareIntent.type = "text/plain"
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_title)))
        AnalyticsEvents.trackShare()
    }

    private fun createShortcut() {
        try {
            // Only a launch that carries the system-UI extra, on a launcher that supports pinning,
            // asks to pin a shortcut. The shortcut opens MainActivity with ACTION_VIEW. Any
            // exception is printed and ignored.
            val isSystemUiEntrance =
                intent.getBooleanExtra(SystemUiGoDispatchActivity.extraFromSystemUi(), false)
            if (isSystemUiEntrance && ShortcutManagerCompat.isRequestPinShortcutSupported(this)) {
                val intent = Intent(this, MainActivity::class.java)
                intent.action = Intent.ACTION_VIEW
                val shortcutInfo =
                    ShortcutInfoCompat.Builder(this, SystemUiGoDispatchActivity.shortcutId())
                        .setIcon(IconCompat.createWithResource(this, R.drawable.ic_launcher))
                        .setShortLabel(getString(R.string.app_name))
                        .setIntent(intent)
                        .build()
                ShortcutManagerCompat.requestPinShortcut(this, shortcutInfo, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun registerNetworkReceiver() {
        // The receiver and its listener are created only once. Each time the network changes, ads
        // are reloaded if connected, and the float-ball service is always updated with the current
        // state and network.
        if (networkReceiver == null) {
            networkReceiver = NetworkChangeReceiver().also {
                it.setOnNetWorkChangedListener(object :
                    NetworkChangeReceiver.NetworkChangedListener {
                    override fun onNetworkChanged(isConnected: Boolean) {
                        if (isConnected) {
                            loadAds()
                        }
                        FloatBallService.update(
                            FloatBallStateHolder.current(),
                            NetworkHelper.currentState()
                        )
                    }
                })
            }
        }
        // A platform receiver, not a local one, so onDestroy must call unregisterReceiver on it.
        registerReceiver(networkReceiver, ConnectivityFilters.networkFilter())
    }

    private fun updateLayoutDirection() {
        // Reads the direction of the current default locale each time this runs.
        layoutDirection = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())

        // Maps the locale direction onto the View text-direction constants: a left-to-right locale
        // gives TEXT_DIRECTION_LTR and any other value gives TEXT_DIRECTION_RTL.
        layoutDirection = if (layoutDirection == View.LAYOUT_DIRECTION_LTR) View.TEXT_DIRECTION_LTR else View.TEXT_DIRECTION_RTL
    }

    /**
     * Reports each saved translation-failure reason that is not empty and then removes it, so each
     * reason is reported once. TextUtils.isEmpty also treats null as empty, so a missing key is
     * skipped.
     */
    private fun reportSavedTranslateFailures() {
        val googleFaildReason =
            PrefsStore.getString(
                this,
                "GoogleFaildReason"
            )
        val microsoftFaildReason =
            PrefsStore.getString(
                this,
                "MicrosoftFaildReason"
            )
        if (!TextUtils.isEmpty(googleFaildReason)) {
            AnalyticsEvents.reportFailure(googleFaildReason)
            PrefsStore.remove(this, "GoogleFaildReason")
        }
        if (!TextUtils.isEmpty(microsoftFaildReason)) {
            AnalyticsEvents.reportFailure(microsoftFaildReason)
            PrefsStore.remove(this, "MicrosoftFaildReason")
        }
    }

    fun loadCarouselAds() {
        Logger.DEBUG_ENABLE = false
        // On a cache hit, the stored carousel config is rebuilt with Gson and passed to
        // AdsManager, and no request is made. On a miss, the config is fetched from adConfigUrl.
        var adCarouselCacheObject = cacheManager?.getObject("mainCarouselAdInfo")
        if (adCarouselCacheObject != null) {
            var carouselCacheStr = Gson().toJson(adCarouselCacheObject)
            Logger.d("ads从缓存中获取到的广告信息:$carouselCacheStr")
            val adCarouselInfo =
                Gson().fromJson<AdConfigInfo>(carouselCacheStr, AdConfigInfo::class.java)
            AdsManager.getManager().initData(adCarouselInfo, false);
        } else {
            val params = HashMap<String, String>()
            params["appCode"] = "9"
            params["clickCount"] = "1"
            RequestBuilder().build(ApiConfig.adConfigUrl(), null, params).execute(object :
                JsonCallback<BackDataBean>(BackDataBean::class.java) {
                override fun onSuccess(call: Call?, data: BackDataBean) {
                    // The response is used only when the result is present, resultCode is 0 and
                    // resultMsg is "success". Otherwise nothing is cached, so a later call fetches
                    // again.
                    if (data.getResult() != null && data.getResultCode() == 0 && "success" == data.getResultMsg()) {
                        Logger.d("ads请求广告数据成功" + Gson().toJson(data))

                        for (i in 0 until data.getResult().getAdss().size) {
                            var adSource = data.getResult().getAdss().get(i).getName()
                            data.getResult().getAdss().get(i).getAds_page_type()
                            var adValue = data.getResult().getAdss().get(i).getAds_value()
                            var adPlaceId = data.getResult().getAdss().get(i).getAds_page_name()

                            var adConfigInfo = AdConfigInfo()
                            // Only the "facebook" and "admob" source names get a source value. For
                            // any other name, setAdSource is not called.
                            if ("facebook" == adSource) {
                                //facebook
                                adConfigInfo.setAdSource("1");
                            } else if ("admob" == adSource) {
                                //admob
                                adConfigInfo.setAdSource("2");
                            }

                            // The same ads_value is used for both the count and the frequency, and
                            // the interval is fixed at 8.
                            adConfigInfo.setAdCount(adValue);
                            adConfigInfo.setAdHz(adValue)
                            adConfigInfo.setAdInterval(8);
                            adConfigInfo.isShowAd = true
                            // The home_carousel entry is given the page "main". Every other entry
                            // keeps its page name, and that name is also its cache key; onResume
                            // reads the one named "home_interstitial".
                            if ("home_carousel" == adPlaceId) {
                                adConfigInfo.setPage("main");
                            } else {
                                adConfigInfo.setPage(adPlaceId);
                            }
                            adConfigInfo
                                .setAdType(data.getResult().getAdss().get(i).getAds_type_name());
                            // The interval is multiplied by 60 * 60, so the fixed 8 gives 28800 as
                            // the cache lifetime.
                            var cacheTime = adConfigInfo.getAdInterval() * 60 * 60
                            // Only the carousel entry is stored under "mainCarouselAdInfo", the
                            // key this method checks first, and only it is passed to initData
                            // straight away.
                            if ("home_carousel" == adPlaceId) {
                                cacheManager?.put(
                                    "mainCarouselAdInfo",
                                    adConfigInfo,
                                    cacheTime
                                )
                                AdsManager.getManager().initData(adConfigInfo, false);
                            } else {
                                cacheManager?.put(adPlaceId, adConfigInfo, cacheTime)
                            }
                        }
                    }
                }

                override fun onError(call: Call?, e: Exception?) {
                    Logger.d("请求广告数据失败" + e?.message);
                }

            })
        }
    }

    /**
     * Logs whether Play services are available, then asks for the instance ID asynchronously. A
     * failed task logs a warning and stops; a successful one logs the token.
     */
    fun logFirebaseToken(){
        val googlePlayService = GoogleApiAvailability
            .getInstance()
            .isGooglePlayServicesAvailable(this@MainActivity) == ConnectionResult.SUCCESS
        Log.e(logTag, "该手机是否支持google play $googlePlayService")
        val instance = FirebaseInstanceId.getInstance()
        instance.instanceId
            .addOnCompleteListener(object : OnCompleteListener<InstanceIdResult> {
                override fun onComplete(task: Task<InstanceIdResult>) {
                    if (!task.isSuccessful) {
                        Log.w(logTag, "getInstanceId failed", task.exception);
                        return
                    }
                    // Get new Instance ID token
                    val token = task.result?.token
                    val userMsg = "firebase messaging token is $token"
                    Log.d(logTag, "firebase message token is $token");
                }
            })
    }

    /**
     * Records whether the package in vidlikePackage is installed. When it is not, iv_ad_bg gets
     * the ad_vidlike image; when it is, the layout's own image stays.
     */
    private fun initAdBackground() {
        val context = applicationContext
        vidlikeInstalled = isPackageInstalled(context, vidlikePackage)
        if (!vidlikeInstalled) {
            iv_ad_bg.setImageResource(R.drawable.ad_vidlike)
        }
        Log.d(
            "SnapTrans",
            "yyy=== initAdBg hasInstalledVid:$vidlikeInstalled"
        )
    }

    /**
     * Returns false for an empty name without calling PackageManager. Otherwise getApplicationInfo
     * throws NameNotFoundException when the package is absent, and that exception is turned into
     * false.
     */
    private fun isPackageInstalled(context: Context, packageName: String): Boolean {
        return if (TextUtils.isEmpty(packageName)) {
            false
        } else {
            try {
                val packInfo =
                    context.packageManager.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                false
            }

        }
    }

}
