/*
 * Hosts a UserGuidePageContainer and forwards resume, pause, destroy and back events to it.
 * initView finds the container and registers a finish listener that closes the activity with
 * RESULT_OK through UserGuideLauncher. It then calls initPage(false), so the presentation screen is
 * skipped. Closing is left to the container and that listener.
 */
package com.garmedor.translate.userguide

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.View
import com.garmedor.translate.feature.base.BaseActivity
import com.garmedor.translate.feature.userguide.UserGuideLauncher
import language.translate.stylish.text.R

class TranslateAppUserGuideActivity : BaseActivity() {

    private var mUserGuidePageContainer: UserGuidePageContainer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.translateapp_userguide_activity)

        initView()
    }

    override fun onResume() {
        super.onResume()
        mUserGuidePageContainer?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mUserGuidePageContainer?.onPause()
    }

    /**
     * Super is not called, so back never closes the activity by itself; the container decides
     * whether to step back, finish, or return a result.
     */
    override fun onBackPressed() {
        mUserGuidePageContainer?.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        mUserGuidePageContainer?.onDestroy()
    }

    override fun attachBaseContext(newBase: Context?) {
        // The audio service is taken from the application context instead of the activity
        super.attachBaseContext(object : ContextWrapper(newBase) {
            override fun getSystemService(name: String): Any? {
                return if (Context.AUDIO_SERVICE == name) {
                    applicationContext.getSystemService(name)
                } else super.getSystemService(name)
            }
        })
    }


    private fun initView() {
        // The cast throws if the view with this id is not a UserGuidePageContainer, and every
        // later call here depends on this lookup.
        mUserGuidePageContainer = findViewById<View>(R.id.container) as UserGuidePageContainer
        mUserGuidePageContainer?.setUserGuideFinishedListener(object : UserGuideContainer.UserGuideFinishedListener{
            override fun onFinishClick() {
                UserGuideLauncher.finishWithResult(this@TranslateAppUserGuideActivity, Activity.RESULT_OK)
            }

        })
        // Passing false hides the presentation screen, opens the guide at the part-translate step
        // and shows the back arrow.
        mUserGuidePageContainer?.initPage(false)
    }

}
