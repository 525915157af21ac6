package com.garmedor.translate.feature.main

import android.content.Intent
import android.view.View
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.popup.UpdateManager
import com.garmedor.translate.TranslateApp
import com.garmedor.translate.feature.home.HomeFragment
import com.garmedor.translate.feature.setup.SetupFragment
import com.garmedor.translate.go.SystemUiGoDispatchActivity
import com.garmedor.translate.mvp.BaseActivityTemp
import com.garmedor.translate.floatball.FloatBallHelper
import language.translate.stylish.text.R

/**
 * Main screen: hosts the translate, word-art and settings tabs, and carries out the actions of the
 * quick-action notification (extra requestCode 177-182, see NoficationService) and the shortcut request
 * of the system-UI entry (extra AUTO_CREATE_SHORTCUT, see SystemUiGoDispatchActivity).
 */
class MMainActivity : BaseActivityTemp<MainTabPresenter>(), MainTabView {

    companion object {
        private var foreground = false

        /** Local broadcast that the float ball was shown or hidden; the home and word-art tabs listen. */
        val floatBallAction = "language.translate.stylish.text.changeFloatBallStatus"

        @JvmStatic
        fun getAction() = floatBallAction

        @JvmStatic
        fun isInForeground() = foreground
    }

    private var ballShown: Boolean? = null

    private val tabs = intArrayOf(R.id.tab_trans, R.id.tab_wordart, R.id.tab_setup)

    override fun getLayoutResId() = R.layout.activity_mmain

    override fun createPresenter() = MainTabPresenter(this)

    override fun findViews() {
        tabs.forEach { id -> findViewById<View>(id).setOnClickListener { showTab(id) } }
    }

    override fun setupView() {
        showTab(R.id.tab_trans)
        handleRequest(intent)
        UpdateManager.checkUpdate(this)
    }

    override fun setListeners() {
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleRequest(intent)
    }

    override fun onStart() {
        super.onStart()
        foreground = true
    }

    /** Tells the tabs when the ball was shown or hidden since the last look (menu, notification...). */
    override fun onResume() {
        super.onResume()
        val shown = FloatBallHelper.mIsShown
        if (ballShown != null && ballShown != shown) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(floatBallAction))
        }
        ballShown = shown
    }

    override fun onStop() {
        super.onStop()
        foreground = false
    }

    /** Each tab's fragment is added once under the tab's id and then shown or hidden. */
    private fun showTab(tabId: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        for (id in tabs) {
            val fragment = supportFragmentManager.findFragmentByTag(id.toString())
            if (id == tabId) {
                if (fragment == null) transaction.add(R.id.container_content, newTab(id), id.toString())
                else transaction.show(fragment)
            } else if (fragment != null) {
                transaction.hide(fragment)
            }
            findViewById<View>(id).isSelected = id == tabId
        }
        transaction.commitAllowingStateLoss()
    }

    private fun newTab(id: Int): Fragment = when (id) {
        R.id.tab_wordart -> ArtWordFragment.newInstance()
        R.id.tab_setup -> SetupFragment()
        else -> HomeFragment()
    }

    /**
     * 177 opens the app, 178 the translate tab; 179/180 turn word-art input off/on (tapped while
     * on/off); 181/182 show/hide the float ball (tapped while hidden/shown).
     */
    private fun handleRequest(intent: Intent?) {
        addShortCutCompact(intent)
        val requestCode = intent?.getIntExtra("requestCode", 0) ?: 0
        when (requestCode) {
            178 -> showTab(R.id.tab_trans)
            179, 180 -> {
                TranslateApp.setFloatTransEnable(requestCode == 180)
                FloatBallHelper.setEnabled(requestCode == 180)
                showTab(R.id.tab_wordart)
                LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("language.translate.stylish.text.Nofication_StatusChange_ACTION"))
            }
            181, 182 -> FloatBallHelper.handleFloatBallSwitch(this, requestCode == 181, false)
        }
    }

    /**
     * Asks the launcher to pin a shortcut to this screen when the intent carries AUTO_CREATE_SHORTCUT
     * true and the launcher can pin. Any exception is only printed.
     */
    private fun addShortCutCompact(intent: Intent?) {
        try {
            if (intent?.getBooleanExtra(SystemUiGoDispatchActivity.AUTO_CREATE_SHORTCUT, false) == true && ShortcutManagerCompat.isRequestPinShortcutSupported(this)) {
                // The shortcut intent needs an action, and ACTION_VIEW is supplied here.
                val info = ShortcutInfoCompat.Builder(this, SystemUiGoDispatchActivity.SHORTCUT_INFO_ID)
                    .setIcon(IconCompat.createWithResource(this, R.mipmap.ic_launcher))
                    .setShortLabel(getString(R.string.app_name))
                    .setIntent(Intent(this, MMainActivity::class.java).setAction(Intent.ACTION_VIEW))
                    .build()
                ShortcutManagerCompat.requestPinShortcut(this, info, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
