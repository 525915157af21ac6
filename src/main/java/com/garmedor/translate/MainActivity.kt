/*
 * Hosts the translator's home screen: the two language rows with a swap button, the floating-ball
 * switch, an ad banner, a side drawer and an in-page first-run guide. onCreate builds the views,
 * then either shows the guide or sends a returning user to the permission guide. The results of
 * those screens arrive in onActivityResult, and the other callbacks keep the switch icon in step
 * with FloatBallHelper.mIsShown. Language choices are stored through SharedPreferenceUtils and
 * clear CacheHelper. Ad settings come from JSON kept in SPUtils and refreshed from Firebase Remote
 * Config at most once per configured number of hours.
 */
package com.garmedor.translate

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v4.content.pm.ShortcutInfoCompat
import android.support.v4.content.pm.ShortcutManagerCompat
import android.support.v4.graphics.drawable.IconCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import cn.bingoogolapple.bgabanner.BGABanner

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.jaeger.library.StatusBarUtil
import com.garmedor.translate.adapter.MenuItemAdapter
import com.garmedor.translate.adsmanager.AdsManager
import com.garmedor.translate.collect.dataanalysis.DataAnalysisConstants
import com.garmedor.translate.collect.dataanalysis.DataAnalysisHelper
import com.garmedor.translate.data.AdConfigInfo
import com.garmedor.translate.data.LanguageObject
import com.garmedor.translate.event.Event
import com.garmedor.translate.feedback.FeedbackHelper
import com.garmedor.translate.floatball.FloatBallHelper
import com.garmedor.translate.floatball.FloatBallMenuService
import com.garmedor.translate.floatball.FloatBallService
import com.garmedor.translate.floatball.NetworkChangeReceiver
import com.garmedor.translate.go.SystemUiGoDispatchActivity
import com.garmedor.translate.helper.CacheHelper
import com.garmedor.translate.helper.NetworkHelper
import com.garmedor.translate.helper.PermissionHelper
import com.garmedor.translate.userguide.UserGuideContainer
import com.garmedor.translate.userguide.UserGuideHelper
import com.garmedor.translate.userguide.UserGuidePageContainer
import com.garmedor.translatelib.LogHelper
import com.garmedor.translatelib.SPUtils
import com.garmedor.translatelib.utils.ToolSaveData
import com.bralavo.appwallad.api.AppwallAd
import com.bralavo.appwallad.api.AppwallConfig
import com.orhanobut.logger.Logger
import com.bellanix.trans.dialog.TalpaOssdkBottomDialog
import com.bellanix.trans.dialog.TalpaOssdkListSingleCheckBottomDialog

import java.util.ArrayList
import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Lifecycle callbacks and click handlers all run on the main thread and share the mutable fields
 * below. onCreate must run setupToolbar, setupDrawerLayout, initView and updatePage in that order.
 */
class MainActivity : BaseAppCompatActivity() {

    private var isOpenPermissions: Boolean = false

    private var mToolbar: Toolbar? = null

    private var mDrawerLayout: DrawerLayout? = null

    /**
     * Both language pickers share this one dialog reference, so opening either picker first
     * dismisses whichever one is still showing.
     */
    private var targetLanguageDialog: TalpaOssdkListSingleCheckBottomDialog? = null

    /**
     * Stays null until initUserGuidePage runs from initView. Every later use goes through a null
     * check or a safe call.
     */
    private var mGuideContainer: UserGuidePageContainer? = null

    // 是否自动打开悬浮球
    private var mTranslateBallAutoOpen: Boolean = false

    /**
     * Created once in onCreate and unregistered and cleared in onDestroy. Its listener reloads the
     * banner whenever connectivity comes back.
     */
    private var mConnectivityChangeReceiver: NetworkChangeReceiver? = null

    companion object {
        /**
         * Request code passed to ActivityCompat.requestPermissions and matched in
         * onRequestPermissionsResult, which then continues with startOtherActivity.
         */
        private val REQUEST_READ_PHONE_STATE_CODE_FOR_READ_IMEI = 2
        val CHANGE_FLOATBALL_STATUS_ACTION = "language.translate.stylish.text.changeFloatBallStatus"
    }

    /**
     * Holds a layout-direction value here, but onCreate overwrites it with a text-direction
     * constant that is then applied to both language TextViews.
     */
    private var direction: Int = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())

    /**
     * Assigned only inside the throttled branch of firebaseRemoteConfig and read only within that
     * branch and its completion listener.
     */
    lateinit var mFirebaseRemoteConfig: FirebaseRemoteConfig


    /**
     * Reads the failure reasons stored for each translation engine and reports each non-empty one
     * to analytics. It then clears that entry, so a stored reason is reported only once.
     */
    fun getTranslateReason() {
        val googleFaildReason = ToolSaveData.getData(this, "GoogleFaildReason")
        val microsoftFaildReason =
            ToolSaveData.getData(this, "MicrosoftFaildReason")

        // The two engines are handled independently, so either reason, both or neither may be
        // reported on a given launch.
        if (!TextUtils.isEmpty(googleFaildReason)) {
            DataAnalysisHelper.logTransFail(googleFaildReason)
            ToolSaveData.clearTranslateData(this, "GoogleFaildReason");
        }
        if (!TextUtils.isEmpty(microsoftFaildReason)) {
            DataAnalysisHelper.logTransFail(microsoftFaildReason)
            ToolSaveData.clearTranslateData(this, "MicrosoftFaildReason");
        }

    }

    //mTranslateBallBroadCast 如果是receiver更新isShown属性，不需要重复做动作
    private var mTranslateBallBroadCast = false
    /**
     * Registered for CHANGE_FLOATBALL_STATUS_ACTION in registerFloatBallBroadcast. It re-syncs the
     * switch icon when the ball's shown state changes outside this screen.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The ImageView tag holds the switch's Boolean state and is set in initView before
            // this receiver is registered, so the cast sees a Boolean. Nothing happens when the
            // tag already matches.
            if ((findViewById<ImageView>(R.id.iv_ball_tf).tag as Boolean) != FloatBallHelper.mIsShown) {
                // Makes setTransTF update only the icon and skip handleFloatBallSwitch, so the
                // ball is not toggled a second time. setTransTF resets the flag afterwards.
                mTranslateBallBroadCast = true
                findViewById<ImageView>(R.id.iv_ball_tf).tag = FloatBallHelper.mIsShown
                setTransTF(FloatBallHelper.mIsShown)
                isOpenPermissions = true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity)
        // getLayoutDirectionFromLocale returns LAYOUT_DIRECTION_LTR for left-to-right locales. That
        // value is mapped onto the View.TEXT_DIRECTION_* constants because the code assigns it to
        // TextView.textDirection.
        direction = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
        // 按系统布局方向设置文字方向
        if (direction == View.LAYOUT_DIRECTION_LTR) {
            direction = View.TEXT_DIRECTION_LTR
        } else {
            direction = View.TEXT_DIRECTION_RTL
        }
        // Subscribes handleEvent. onDestroy pairs this with unregister.
        EventBus.getDefault().register(this)
        setupToolbar()
        setupDrawerLayout()
        // initView must run before updatePage. startOtherActivity reaches mGuideContainer through
        // a safe call, so a null container would silently skip the guide's initPage.
        initView()
        updatePage()
        registerFloatBallBroadcast()
        // A null bundle means a fresh launch, so the pin-shortcut request is not repeated when the
        // activity is recreated from saved state.
        if (savedInstanceState == null) {
            addShortCutCompact()
        }

        SharedPreferenceUtils.putBooleanValue(SharedPreferenceUtils.IS_OPENED, true)

        //沉浸式状态栏
        StatusBarUtil.setColor(this@MainActivity, ContextCompat.getColor(this@MainActivity, R.color.ff15c689), 0);
        getTranslateReason()
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)

        val screenWidth = dm.widthPixels / dm.density

        LogHelper.e("屏幕宽度=${dm.widthPixels}屏幕高度=${dm.heightPixels}")

        LogHelper.e("测试当前机型适配dp==${screenWidth}")

        firebaseRemoteConfig()
        // Uses the ad JSON saved by an earlier successful fetch. The fetch started just above
        // completes asynchronously, so newly fetched data is stored for the next launch and not
        // used here.
        val json: String = SPUtils.getAdConfigShartdPreference(this,SPUtils.AD_REMOTE_CONFIG_DATA)
        // When Gson produces null from the stored string, AdsManager is not initialised with a
        // config at this point.
        val adConfigInfo: AdConfigInfo? = Gson().fromJson(json, AdConfigInfo::class.java)
        LogHelper.e("adConfigInfo=${adConfigInfo?.toString()}")
        if (adConfigInfo != null) {
            AdsManager.getManager().init(adConfigInfo)
        }

        // The guard keeps only one receiver instance per activity.
        if (mConnectivityChangeReceiver == null) {

            mConnectivityChangeReceiver = NetworkChangeReceiver()
            mConnectivityChangeReceiver!!.setOnNetWorkChangedListener(object :
                NetworkChangeReceiver.OnNetWorkChangedListener {
                override fun update(isNetWorkAvailable: Boolean) {
                    if (isNetWorkAvailable) {
                        //如果重新连接网络，则重新填充banner
                        loadBanner()
                    }
                }
            })
        }
        // Balanced by unregisterReceiver in onDestroy, which also nulls the field.
        registerReceiver(mConnectivityChangeReceiver, NetworkHelper.getIntentFilter())


    }

    /**
     * Re-initialises AdsManager, requests up to MAX_ADS views and attaches a listener that fills
     * the banner or falls back to the loading placeholder.
     */
    fun loadBanner(){
        AdsManager.getManager().init()
        AdsManager.getManager().doNextManager(AdsManager.MAX_ADS)
        // The listener is set after doNextManager is called, so results are delivered only to a
        // listener present when AdsManager reports them.
        AdsManager.getManager().setAdsListener(object : AdsManager.AdsListener{
            override fun onAdsViewComplete(list: List<View>) {
                findViewById<BGABanner>(R.id.banner_content)!!.setData(list)
                findViewById<BGABanner>(R.id.banner_content)!!.setAllowUserScrollable(false)
                // Auto-play is turned on only when there is more than one ad view. With a single
                // view the banner stays still, and user swiping is disabled in either case.
                if (list.size> 1){
                    findViewById<BGABanner>(R.id.banner_content)!!.setAutoPlayAble(true)
                }
                findViewById<LinearLayout>(R.id.ll_loading).visibility = View.GONE
            }

            // The placeholder stays visible when no ads come back, and tapping it opens the store
            // rating page.
            override fun onAdsViewNone() {
                findViewById<LinearLayout>(R.id.ll_loading).visibility = View.VISIBLE
            }

        })
    }


    // 点击左上角按钮打开侧边栏
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {

        // Only the toolbar home button, whose indicator is set to the menu icon in setupToolbar,
        // opens the drawer. All other items are consumed without action because true is always
        // returned.
        when (item!!.itemId) {
            android.R.id.home -> {
                mDrawerLayout?.openDrawer(Gravity.START)
            }
            else -> {
            }
        }
        return true
    }

    private fun goGpScore() {
        try {
            // The market URI together with setPackage limits the intent to the Play Store app.
            // When that app is missing, startActivity throws ActivityNotFoundException and the
            // user sees the no_gp_notice toast.
            val uri = Uri.parse("market://details?id=" + packageName)
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = uri
            intent.setPackage("com.android.vending")
            startActivity(intent)

            // Logged only after startActivity returns without throwing.
            DataAnalysisHelper.logGpScore()
        } catch (e: ActivityNotFoundException) {
            Log.e("MainActivity", "goGpScore exception1", e)
            Toast.makeText(this@MainActivity, R.string.no_gp_notice, Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            Log.e("MainActivity", "goGpScore exception2", e)
        }

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A user who has already finished the guide is sent back through the permission guide each
        // time a new intent reaches this activity.
        if (SharedPreferenceUtils.getBooleanValue(SharedPreferenceUtils.HAS_SHOWN_USER_GUIDE_KEY, false)) {
            PermissionHelper.startPermissionGuideActivityForResult(this)
        }

        // The extra defaults to -1 when absent, so only an explicit value of 2 from the
        // floating-ball menu opens the app wall.
        val action = intent?.getIntExtra(FloatBallMenuService.BALL_ACTION, -1)
        if (action == 2) {
            appWall_Bralavo()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // 开启无障碍之后再回来的处理
            PermissionHelper.REQUEST_CODE_START_PERMISSION_ACTIVITY -> {
                // Declining at the permission screen closes the main screen entirely. Accepting
                // tries to switch the floating ball on through handleResultOk.
                if (resultCode == Activity.RESULT_OK) {
                    Logger.d("无障碍权限申请成功")
                    handleResultOk()
                } else {
                    finish()
                }
            }
            // 新用户引导页
            UserGuideHelper.REQUEST_CODE_START_USER_GUIDE_ACTIVITY -> {
                // Results other than OK or CANCELED are ignored. This branch also handles the
                // tutorial started from drawer item 0, so cancelling that tutorial finishes this
                // activity.
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        if (!SharedPreferenceUtils.getBooleanValue(SharedPreferenceUtils.HAS_SHOWN_USER_GUIDE_KEY, false)) {
                            SharedPreferenceUtils.putBooleanValue(SharedPreferenceUtils.HAS_SHOWN_USER_GUIDE_KEY, true)
                        }

                        handleResultOk()
                    }
                    Activity.RESULT_CANCELED -> {
                        finish()
                    }
                }
            }

        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        Logger.e("请求权限获得请求码=$requestCode")
        when (requestCode) {
            // Permission results continue to the same startOtherActivity step whether or not the
            // permission was granted. grantResults is not inspected.
            MainActivity.REQUEST_READ_PHONE_STATE_CODE_FOR_READ_IMEI -> startOtherActivity()

            else -> {
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The guide container receives lifecycle calls only while it is on screen.
        if (mGuideContainer != null && mGuideContainer!!.visibility == View.VISIBLE) {
            mGuideContainer?.onResume()
        }
        DataAnalysisHelper.onResume(this)
        findViewById<BGABanner>(R.id.banner_content)?.startAutoPlay()
    }

    override fun onPause() {
        super.onPause()
        if (mGuideContainer != null && mGuideContainer!!.visibility == View.VISIBLE) {
            mGuideContainer?.onPause()
        }
        DataAnalysisHelper.onPause(this)
        // Pairs with startAutoPlay in onResume so the banner does not rotate while the activity is
        // not in the foreground.
        findViewById<BGABanner>(R.id.banner_content)?.stopAutoPlay()
    }

    override fun onStop() {
        super.onStop()
        // Closes an open language picker when the activity leaves the screen.
        if (targetLanguageDialog != null && targetLanguageDialog!!.isShowing) {
            targetLanguageDialog!!.dismiss()
        }
    }

    override fun onBackPressed() {
        // 用户引导页显示时，返回键交给引导页处理
        if (mGuideContainer!= null && mGuideContainer!!.visibility == View.VISIBLE) {
            // Any back press that reaches onBackPressed goes to the guide while the guide is
            // showing.
            mGuideContainer?.onBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * @desc 点返回键，回到home页面，而不是退出应用
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        var canResult = true
        // Outside the guide, the back key launches the launcher home screen, leaving this activity
        // in place. Returning true marks the key as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK && !(mGuideContainer != null && mGuideContainer!!.visibility == View.VISIBLE)) {
            val home = Intent(Intent.ACTION_MAIN)
            home.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            home.addCategory(Intent.CATEGORY_HOME)
            startActivity(home)
        } else {
            canResult = super.onKeyDown(keyCode, event)
        }
        return canResult
    }

    override fun onDestroy() {
        super.onDestroy()
        mGuideContainer?.onDestroy()
        // broadcastReceiver is always registered in onCreate, so it is unregistered without a
        // check.
        unregisterReceiver(broadcastReceiver)
        EventBus.getDefault().unregister(this)
        if (mConnectivityChangeReceiver != null) {
            unregisterReceiver(mConnectivityChangeReceiver)
            mConnectivityChangeReceiver = null
        }
        // AdsManager is torn down only when it reports itself initialised, so it is never
        // destroyed before init has run.
        if (AdsManager.isInited()) {
            AdsManager.getManager().destory()
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        // 音频服务改由 ApplicationContext 提供
        super.attachBaseContext(object : ContextWrapper(newBase) {
            // Every service name other than AUDIO_SERVICE is looked up on the wrapped base context
            // as usual.
            override fun getSystemService(name: String): Any? {
                return if (AUDIO_SERVICE == name)
                    applicationContext.getSystemService(name)
                else
                    super.getSystemService(name)
            }
        })
    }

    private fun initView() {

        // The saved display name is the key into LanguageObject's map. The looked-up value is
        // stored as the target language code.
        var nowLanguage: String = SharedPreferenceUtils.getLanguageName()
        Logger.d("默认你的语言====$nowLanguage")
        // If the name is missing from the map, calling toString() on the null result stores the
        // literal text "null" as the target.
        val target: String = LanguageObject.getLanguageMap()[nowLanguage].toString()

        Logger.d("默认你的语言target=========$target")
        SharedPreferenceUtils.setTargetLanguage(target)

        // Both language rows open their pickers through ClickProxy wrappers.
        findViewById<RelativeLayout>(R.id.rl_your_lan).setOnClickListener(ClickProxy(View.OnClickListener {
            selectTargetLanguage()
        }))
        findViewById<RelativeLayout>(R.id.rl_other_lan).setOnClickListener(ClickProxy(View.OnClickListener {
            selectSendTargetLanguage()
        }))
        findViewById<TextView>(R.id.tv_yours_lan).text = SharedPreferenceUtils.getLanguageName()
        findViewById<TextView>(R.id.tv_yours_lan).textDirection = direction
        findViewById<TextView>(R.id.tv_others_lan).text = SharedPreferenceUtils.getSendLanguageName()
        findViewById<TextView>(R.id.tv_others_lan).textDirection = direction
        // The tag must be set before setTransTF, because setTransTF reads the icon state from the
        // tag and the receiver and click handler compare against it.
        findViewById<ImageView>(R.id.iv_ball_tf).tag = FloatBallHelper.mIsShown
        setTransTF(FloatBallHelper.mIsShown)

        // Each tap flips the Boolean kept in the tag and passes the new state on, so setTransTF
        // changes the icon and calls the floating-ball switch.
        findViewById<ImageView>(R.id.iv_ball_tf).setOnClickListener {
            val isOpen = !(findViewById<ImageView>(R.id.iv_ball_tf).tag as Boolean)
            findViewById<ImageView>(R.id.iv_ball_tf).tag = isOpen
            setTransTF(isOpen)
        }
        // Shown until loadBanner's listener reports ad views, and it doubles as a rate-the-app
        // button.
        findViewById<LinearLayout>(R.id.ll_loading).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_loading).setOnClickListener {
            goGpScore()
        }
        // Swaps both the display names and the language codes of the two rows. For example, if
        // "yours" is English and "others" is French, after a tap "yours" is French, its code
        // becomes the target, and English's code becomes the send language.
        findViewById<ImageView>(R.id.iv_change_arrow).setOnClickListener {
            findViewById<TextView>(R.id.tv_yours_lan).text = SharedPreferenceUtils.getSendLanguageName()
            findViewById<TextView>(R.id.tv_others_lan).text = SharedPreferenceUtils.getLanguageName()
            CacheHelper.evictAll()
            SharedPreferenceUtils.setSendLanguageName(findViewById<TextView>(R.id.tv_others_lan).text.toString())
            SharedPreferenceUtils.setLanguageName(findViewById<TextView>(R.id.tv_yours_lan).text.toString())
            // Both codes are read before either is written, so the swap does not lose one value.
            val target_left = SharedPreferenceUtils.getTargetLanguage()
            val target_right = SharedPreferenceUtils.getLanguageToSend()
            SharedPreferenceUtils.setTargetLanguage(target_right)
            DataAnalysisHelper.logLanguageInUse(target_right)
            SharedPreferenceUtils.setLanguageToSend(target_left)
            DataAnalysisHelper.logTargetLanguageForInput(target_left)
        }
        initUserGuidePage()
    }

    /**
     * The icon follows the ImageView tag, while b is the state passed to the floating-ball switch.
     * Callers set the tag to b first so the two agree.
     */
    private fun setTransTF(b: Boolean) {
        // The cast needs the tag to hold a Boolean, which initView sets before any caller can run.
        val isOpen: Boolean = findViewById<ImageView>(R.id.iv_ball_tf).tag as Boolean
        if (isOpen) {
            findViewById<ImageView>(R.id.iv_ball_tf).setImageResource(R.drawable.trans_on)
        } else {
            findViewById<ImageView>(R.id.iv_ball_tf).setImageResource(R.drawable.trans_off)
        }
        // handleFloatBallSwitch receives mTranslateBallAutoOpen once and the flag is cleared right
        // after, so an auto-open request set by handleResultOk applies to a single switch.
        if (!mTranslateBallBroadCast) {
            FloatBallHelper.handleFloatBallSwitch(this, b, mTranslateBallAutoOpen)
            mTranslateBallAutoOpen = false
        }

        mTranslateBallBroadCast = false
    }

    private fun selectTargetLanguage() {
        // The row stays disabled until the dialog's dismiss listener re-enables it, which blocks a
        // second picker from a double tap.
        findViewById<RelativeLayout>(R.id.rl_your_lan).isEnabled = false
        val nowLanguage: String = SharedPreferenceUtils.getLanguageName()
        val languageList = LanguageObject.getLanguageMap().keys.toList()
        // Closes any dialog left open by either picker before targetLanguageDialog is replaced.
        if (targetLanguageDialog != null && targetLanguageDialog!!.isShowing) {
            targetLanguageDialog!!.dismiss()
        }
        targetLanguageDialog = TalpaOssdkListSingleCheckBottomDialog.showDialog(this,
            languageList,
            getString(R.string.target_language),
            nowLanguage, object : TalpaOssdkBottomDialog.OnDialogItemSelectListener<String> {
                // Unlike the send-language picker, this runs even when the current language is
                // picked again, so the cache is cleared and the choice is logged in that case too.
                override fun onDialogItemSelect(position: Int, t: String) {
                    findViewById<TextView>(R.id.tv_yours_lan).text = t
                    findViewById<TextView>(R.id.tv_yours_lan).textDirection = direction

                    // Cleared whenever a language changes, since cached results belong to the
                    // previous language pair.
                    CacheHelper.evictAll()

                    SharedPreferenceUtils.setLanguageName(t)
                    Logger.d("选择的语言===$t")
                    val target: String = LanguageObject.getLanguageMap().get(t).toString()
                    SharedPreferenceUtils.setTargetLanguage(target)
                    Logger.d("选择的语言22===$target")
                    DataAnalysisHelper.logLanguageInUse(target)

                }
            })
        targetLanguageDialog!!.setOnDismissListener { findViewById<RelativeLayout>(R.id.rl_your_lan).isEnabled = true }
    }

    private fun selectSendTargetLanguage() {
        // Same disable-until-dismiss guard as selectTargetLanguage, applied to the other row.
        findViewById<RelativeLayout>(R.id.rl_other_lan).isEnabled = false
        val nowLanguage = SharedPreferenceUtils.getSendLanguageName()
        val languageList = LanguageObject.getLanguageMap().keys.toList()
        if (targetLanguageDialog != null && targetLanguageDialog!!.isShowing) {
            targetLanguageDialog!!.dismiss()
        }
        targetLanguageDialog = TalpaOssdkListSingleCheckBottomDialog.showDialog(this,
            languageList,
            getString(R.string.select_language_to_send_dialog_title),
            nowLanguage, object : TalpaOssdkBottomDialog.OnDialogItemSelectListener<String> {
                override fun onDialogItemSelect(position: Int, t: String) {
                    // Picking the language that is already selected leaves the display, the cache
                    // and the stored values untouched.
                    if (nowLanguage != t) {
                        findViewById<TextView>(R.id.tv_others_lan).text = t
                        findViewById<TextView>(R.id.tv_others_lan).textDirection = direction

                        CacheHelper.evictAll()

                        SharedPreferenceUtils.setSendLanguageName(t)
                        val target = LanguageObject.getLanguageMap()[t].toString()
                        SharedPreferenceUtils.setLanguageToSend(target)

                        // The floating ball's edit-translate helper is reset only when the
                        // service's helper exists. A null helper skips the call.
                        FloatBallService.mFloatBallHelper?.resetEditTranslateHelper()

                        DataAnalysisHelper.logTargetLanguageForInput(target)
                    }

                }
            })

        targetLanguageDialog!!.setOnDismissListener {
            findViewById<RelativeLayout>(R.id.rl_other_lan).isEnabled = true
        }
    }

    private fun handleResultOk() {
        // When the ball is already showing, nothing changes. Otherwise the tag is set to true and
        // auto-open is requested for the following switch call.
        if (!FloatBallHelper.mIsShown) {
            mTranslateBallAutoOpen = true
            findViewById<ImageView>(R.id.iv_ball_tf).tag = true
            setTransTF(true)
        }
    }

    /**
     * Delivered on the main thread from the EventBus registered in onCreate. Only events with code
     * 1 are handled: true stops the banner rotating and false restarts it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(event: Event<Boolean>) {

        if (event.getCode() == 1) {
            if (event.getData() == true) {
                findViewById<BGABanner>(R.id.banner_content).stopAutoPlay()
            } else {
                findViewById<BGABanner>(R.id.banner_content).startAutoPlay()
            }
        }
    }

    private fun updatePage() {
        // Both branches end in startOtherActivity. It runs directly, or from
        // onRequestPermissionsResult after a permission request.
        if (AppUtils.isAndroidL()) {
            Logger.d("手机版本小于6.0")
            //启动下一个Activity
            startOtherActivity()
        } else {
            Logger.d("手机版本大于等于6.0")
            val permissionList = ArrayList<String>()
            if (permissionList.isNotEmpty()) {
                //去申请权限，权限申请结果的回调里启动下一个Activity
                ActivityCompat.requestPermissions(this@MainActivity, permissionList.toTypedArray(),
                    REQUEST_READ_PHONE_STATE_CODE_FOR_READ_IMEI)
            } else {
                //启动下一个Activity
                startOtherActivity()
            }
        }
    }


    /**
     * Returning users see the main page and are sent to the permission guide for a result.
     * First-time users see the in-page guide instead.
     */
    private fun startOtherActivity() {
        val hasShowUserGuide =
            SharedPreferenceUtils.getBooleanValue(SharedPreferenceUtils.HAS_SHOWN_USER_GUIDE_KEY, false)
        // The flag is set in onActivityResult or handleGuideFinished once the guide is completed.
        if (hasShowUserGuide) {
            switchPage(false)
            PermissionHelper.startPermissionGuideActivityForResult(this)
        } else {
            switchPage(true)
            mGuideContainer?.initPage(true)
        }
    }

    /**
     * @param isGuide true: 切换到用户引导页，false: 切换到主页面
     */
    private fun switchPage(isGuide: Boolean) {
        // The main content and the guide container are always toggled together, so exactly one of
        // them is visible.
        if (isGuide) {
            findViewById<LinearLayout>(R.id.main_container).visibility = View.GONE
            mGuideContainer?.visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.main_container).visibility = View.VISIBLE
            mGuideContainer?.visibility = View.GONE
            // The event is logged only when the accessibility and overlay checks both pass.
            if (PermissionHelper.isAccessEnable() && PermissionHelper.canDrawOverlays(TranslateApp.application)) {

                // 同时有无障碍权限和悬浮窗权限，视为正常打开 App
                DataAnalysisHelper.logSeeting()
            }
        }
    }

    /**
     * 初始化用户引导页
     */
    private fun initUserGuidePage() {
        // Finding the container and attaching the finish listener are kept together so the
        // listener is in place before startOtherActivity can show the guide.
        mGuideContainer = findViewById<UserGuidePageContainer>(R.id.guide_container)
        val listener = object : UserGuideContainer.UserGuideFinishedListener {
            override fun onFinishClick() {
                handleGuideFinished()
            }
        }

        mGuideContainer?.setUserGuideFinishedListener(listener)
    }

    private fun handleGuideFinished() {
        // 表明用户已经看过预览页面
        if (!SharedPreferenceUtils.getBooleanValue(SharedPreferenceUtils.HAS_SHOWN_USER_GUIDE_KEY, false)) {
            SharedPreferenceUtils.putBooleanValue(SharedPreferenceUtils.HAS_SHOWN_USER_GUIDE_KEY, true)
        }

        // Runs before switchPage, so the floating ball may be switched on as the main page
        // appears.
        handleResultOk()

        // 切换页面
        switchPage(false)

        // 释放资源
        Handler().post {
            // The release is posted to the main looper so it runs after the finish click has been
            // handled. The isDestroyed check skips it when the activity was already destroyed.
            if (!isDestroyed) {
                mGuideContainer?.hideVideoView()
                mGuideContainer?.onDestroy()
            }
        }
    }

    /**
     * Wires the drawer toggle and the left menu list. Item positions are tied to the order of
     * entries in MenuItemAdapter.
     */
    private fun setupDrawerLayout() {
        mDrawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
        mLeftList = findViewById<ListView>(R.id.lv_left_menu)
        // Both overrides only call super, so the toggle behaves as the standard
        // ActionBarDrawerToggle.
        val toggle =
            object : ActionBarDrawerToggle(this, mDrawerLayout, R.string.app_name, R.string.app_name) {
                override fun onDrawerClosed(drawerView: View?) {
                    super.onDrawerClosed(drawerView)
                }

                override fun onDrawerOpened(drawerView: View?) {
                    super.onDrawerOpened(drawerView)
                }
            }
        mDrawerLayout?.setDrawerListener(toggle)

        val adapter = MenuItemAdapter(this)
        mLeftList?.adapter = adapter

        mLeftList?.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                // Positions 0 to 4 map to the tutorial, feedback, store rating, sharing and the
                // web view screen. Any other position does nothing.
                if (position == 0) {
                    // 使用教程
                    UserGuideHelper.startUserGuideActivityForResult(this@MainActivity, false)
                    // The stored flag separates the first tutorial opened from the drawer from
                    // later ones, and each case logs a different analytics key.
                    if (SharedPreferenceUtils.getBooleanValue(SharedPreferenceUtils.HAS_SEEN_USERGUIDE_VIDEO_KEY, false)) {
                        DataAnalysisHelper.logUserGuideEvent(DataAnalysisConstants.Keys.USERGUIDE_OPEN_TUTORIAL_IN_SETTING_PAGE)
                    } else {
                        SharedPreferenceUtils.putBooleanValue(SharedPreferenceUtils.HAS_SEEN_USERGUIDE_VIDEO_KEY, true)
                        DataAnalysisHelper.logUserGuideEvent(DataAnalysisConstants.Keys.USERGUIDE_FIRST_OPEN_TUTORIAL_IN_SETTING_PAGE)
                    }
                } else if (position == 1) {
                    // app反馈
                    FeedbackHelper.startFeedbackActivity(this@MainActivity)
                } else if (position == 2) {
                    // 去应用市场评分
                    goGpScore()
                } else if (position == 3) {
                    // 分享应用
                    shareItem()
                } else if (position == 4) {
                    val intent = Intent(this@MainActivity, KotlinWebViewActivity::class.java)
                    startActivity(intent)
                }
            }
        }
    }

    private fun setupToolbar() {
        mToolbar = findViewById(R.id.toolbar)
        if (mToolbar != null) {
            mToolbar!!.setTitle(R.string.app_name)
            mToolbar!!.setTitleTextColor(Color.WHITE)
            setSupportActionBar(mToolbar!!)
            // The app wall opens from this toolbar view and from onNewIntent when BALL_ACTION is
            // 2.
            mToolbar!!.findViewById<View>(R.id.ll_appwall).setOnClickListener {
                appWall_Bralavo()
            }
        }
        // The home indicator set here is the button that onOptionsItemSelected turns into opening
        // the drawer.
        val ab = supportActionBar
        if (ab != null) {
            ab.setHomeAsUpIndicator(R.drawable.m_menu)
            ab.setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * Sends plain text through the system chooser. The share is logged right after the chooser
     * starts, whether or not the user picks a target.
     */
    private fun shareItem() {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_with_friends))
        intent.type = "text/plain"
        startActivity(Intent.createChooser(intent, getString(R.string.share_title)))
        DataAnalysisHelper.logShare()
    }

    private var mLeftList: ListView? = null

    /**
     * The receiver stays registered from onCreate until onDestroy, including while the activity is
     * in the background.
     */
    private fun registerFloatBallBroadcast() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(CHANGE_FLOATBALL_STATUS_ACTION)
        registerReceiver(broadcastReceiver, intentFilter)
    }

    /**
     * Requests a pinned launcher shortcut that opens MainActivity. Any exception is only printed,
     * so failing to create the shortcut never interrupts onCreate.
     */
    private fun addShortCutCompact() {
        try {
            val intent: Intent = intent
            val autoCreateShortcut =
                intent.getBooleanExtra(SystemUiGoDispatchActivity.AUTO_CREATE_SHORTCUT, false)
            // The shortcut is requested only when the launching intent carries
            // AUTO_CREATE_SHORTCUT set to true and the launcher supports pinning.
            if (autoCreateShortcut && ShortcutManagerCompat.isRequestPinShortcutSupported(this)) {
                // The shortcut intent needs an action, and ACTION_VIEW is supplied here.
                val shortcutInfoIntent = Intent(this, MainActivity::class.java)
                shortcutInfoIntent.action = Intent.ACTION_VIEW
                val info =
                    ShortcutInfoCompat.Builder(this, SystemUiGoDispatchActivity.SHORTCUT_INFO_ID)
                        .setIcon(IconCompat.createWithResource(this, R.drawable.ic_launcher))
                        .setShortLabel(getString(R.string.app_name))
                        .setIntent(shortcutInfoIntent)
                        .build()
                ShortcutManagerCompat.requestPinShortcut(this, info, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Builds a fresh AppwallAd on every call, styles it with this app's resources and shows it at
     * once.
     */
    private fun appWall_Bralavo() {
        val appwallAd = AppwallAd(this@MainActivity, "YOUR_APPWALL_PLACEMENT_ID")
        val config = AppwallConfig()
        config.setmBackRes(R.drawable.arrow_back)
        config.setmTitleBackgroundColor(R.color.white)
        config.setmTitleText(R.string.application_to_recommend)
        config.setmTitleColor(R.color.ff4a4a4a)

        config.setmTabBackgroundColor(R.color.white)
        config.setmTabTextColor(R.color.bralavo_appwall_tab_bg)
        config.setmTabTextColorNormal(R.color.ff9b9b9b)
        config.setmUnderLineColor(R.color.bralavo_appwall_tab_bg)
        config.setmDownloadColor(R.color.ff0bc443)
        appwallAd.setConfig(config)
        appwallAd.show()
    }

    /**
     * Throttles Remote Config fetches using a stored last-success time and an interval in hours. A
     * successful fetch saves ad_config_data for the next onCreate and updates the interval from
     * its adInterval.
     */
    private fun firebaseRemoteConfig(){
        var now: Long = SPUtils.getAdTimeShartdPreference(this, SPUtils.AD_REMOTE_CONFIG_LAST_TIME_KEY)
        var curTime: Long = System.currentTimeMillis()
        var interval = SPUtils.getAdTimeShartdPreference(this, SPUtils.AD_REMOTE_CONFIG_INTERVAL).toInt()
        LogHelper.d("firebaseRemoteConfig interval: $interval")
        // A missing or non-positive stored interval falls back to 2 hours.
        if (interval <= 0) {
            interval = 2
        }
        // The absolute difference also triggers a fetch when the clock has moved backward. With
        // the default of 2 hours, the threshold is 2 × 1000 × 60 × 60 = 7,200,000 ms.
        if (Math.abs(curTime - now) >= interval * 1000L * 60 * 60) {
            LogHelper.d("firebaseRemoteConfig fetch()")
            // Created only when a fetch is due. Within the interval nothing is fetched and this
            // field stays unassigned.
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            mFirebaseRemoteConfig.fetch()
                .addOnCompleteListener(this) { task ->
                    if (task.isSuccessful) {
                        // The time is recorded only on success, so a failed fetch is retried on
                        // the next onCreate.
                        SPUtils.putAdTimeShartdPreference(applicationContext, SPUtils.AD_REMOTE_CONFIG_LAST_TIME_KEY, System.currentTimeMillis())
                        mFirebaseRemoteConfig.activateFetched()
                        // When this key is empty, neither the stored JSON nor the stored interval
                        // is changed.
                        val ad_config_data = mFirebaseRemoteConfig.getString("ad_config_data")
                        LogHelper.d("FirebaseRemoteConfig Fetch Succeeded data: $ad_config_data")
                        if(!TextUtils.isEmpty(ad_config_data)) {
                            SPUtils.putAdConfigShartdPreference(applicationContext,SPUtils.AD_REMOTE_CONFIG_DATA,ad_config_data)
                            val adConfigInfo: AdConfigInfo? = Gson().fromJson(ad_config_data, AdConfigInfo::class.java)
                            if (adConfigInfo != null) {
                                // The next interval comes from the fetched config, so the server
                                // controls how often later launches fetch again.
                                SPUtils.putAdTimeShartdPreference(applicationContext,SPUtils.AD_REMOTE_CONFIG_INTERVAL,adConfigInfo!!.adInterval)
                                LogHelper.d("adConfigInfo adInterval: " + adConfigInfo!!.adInterval + ", bannerCount:" + adConfigInfo!!.bannerCount + ", bannerSource:" + adConfigInfo!!.bannerSource + ", appwallSource:" + adConfigInfo!!.appwallSource)
                            }
                        }
                    } else {
                        LogHelper.d("FirebaseRemoteConfig Fetch Failed")
                    }
                }
        }
    }
}
