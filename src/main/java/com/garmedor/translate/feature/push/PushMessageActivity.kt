/*
 * Shows the saved push messages in a vertical RecyclerView and refreshes it whenever a
 * PushMessageEvent is posted. setupView reads the list from LanguagePrefs, builds the adapter and
 * registers with EventBus. handleEvent then reads the same prefs list again and passes it to the
 * adapter, so the event itself carries no data. mAdapter is shared by both paths and stays null
 * until setupView has run.
 */
package com.garmedor.translate.feature.push

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.popup.LanguagePrefs
import com.garmedor.translate.mvp.BaseActivityTemp
import language.translate.stylish.text.R
import language.translate.stylish.text.R.id
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import event.PushMessageEvent
import statusbar.StatusBarUtils

class PushMessageActivity : BaseActivityTemp<PushMessagePresenter>(), PushMessageView {

    /**
     * Null until setupView creates it, so every use goes through a null check.
     */
    var mAdapter: PushMessageAdapter? = null

    /**
     * Runs on the main thread because it changes adapter data; while mAdapter is still null the
     * update does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(event: PushMessageEvent) {
        val data = LanguagePrefs.getPushMessageList()
        mAdapter?.setNewData(data)

    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_push_message

    }

    override fun createPresenter(): PushMessagePresenter? {
        return PushMessagePresenter(this)
    }

    /**
     * Besides returning true, adds top padding equal to the status bar height so the top layout
     * sits below the status bar; if the view lookup returns null, no padding is applied.
     */
    override fun isTransparentStatusBar(): Boolean {
        // Push the top layout below the status bar
        val view = findViewById<View>(R.id.layout_top_view)
        view?.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }



    override fun setupView() {

        // The green status bar color is applied only when switching the status bar text style
        // succeeds.
        if (StatusBarUtils.setDarkStatusBarText(this, false)) {
            StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.bg_color_12c689))
        }
        // This registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this)

        val data = LanguagePrefs.getPushMessageList()
        for (pushMessageEntity in data) {
            println("pushmessageId " + pushMessageEntity.messageId)
        }
        findViewById<RecyclerView>(id.recyclerView).layoutManager = LinearLayoutManager(this)
        mAdapter = PushMessageAdapter(this, data)

        findViewById<RecyclerView>(id.recyclerView).adapter = mAdapter

        findViewById<Toolbar>(id.toolbar)?.setNavigationOnClickListener { finish() }

    }

    override fun setListeners() {


    }

    override fun findViews() {
    }

    companion object {
        /**
         * Starts the list screen with no extras, because the data comes from LanguagePrefs rather
         * than the Intent.
         */
        fun start(context: Context) {
            val intent = Intent(context, PushMessageActivity::class.java)
            context.startActivity(intent)
        }
    }


}
