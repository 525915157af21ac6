/*
 * Hosts the sound translation screen. launch opens it from any activity. setupView recolors the
 * status bar and places OneSoundTransFragment over the whole content area, and the two-speaker
 * button later swaps it out in that same container. createPresenter ties a SoundTransPresenter to
 * this activity as its view.
 */
package com.garmedor.translate.feature.sound

import android.app.Activity
import android.content.Intent
import androidx.core.content.ContextCompat
import com.garmedor.translate.feature.sound.fragment.OneSoundTransFragment
import com.garmedor.translate.mvp.BaseActivityTemp
import statusbar.StatusBarUtils
import language.translate.stylish.text.R.color
import language.translate.stylish.text.R.layout

class SoundTransActivity : BaseActivityTemp<SoundTransPresenter>(), SoundTransView {
    companion object{
        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, SoundTransActivity::class.java))
        }
    }
    override fun getLayoutResId(): Int {
        return layout.activity_sound_trans
    }

    override fun findViews() {
    }

    override fun setListeners() {
    }

    override fun setupView() {
        imitateStatusBar()

        val isLightBar = StatusBarUtils.setDarkStatusBarText(this, false)
        // The status bar is painted black only when StatusBarUtils reports a light bar for this
        // activity.
        if (isLightBar) {
            StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, color.black))
        }
        if (supportFragmentManager.findFragmentById(android.R.id.content) == null) {
            val trans = supportFragmentManager.beginTransaction()
            // Adding into android.R.id.content lays the fragment over the inflated layout, and the
            // fragment's replace targets the same container id.
            trans.add(android.R.id.content, OneSoundTransFragment.newInstance()).commit()
        }
    }

    override fun createPresenter(): SoundTransPresenter {
        return SoundTransPresenter(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only defers to the base class; results of requests a fragment started are handed on to
        // that fragment.
        super.onActivityResult(requestCode, resultCode, data)
    }
}
