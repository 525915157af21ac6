/*
 * Hosts the user guide in a UserGuidePageContainer and forwards activity lifecycle calls and back
 * presses to it. When the container signals that the guide has finished, UserGuideLauncher records
 * RESULT_OK for this activity. The page is reset on both resume and destroy and told it is hidden
 * on pause.
 */
package com.garmedor.translate.feature.userguide

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.View
import com.google.android.material.R
import com.garmedor.translate.feature.base.BaseActivity

class TranslateAppUserGuideActivity : BaseActivity() {
    private var pageContainer: UserGuidePageContainer? = null

    /**
     * Answers requests for the audio service from the application context and every other service
     * from the wrapped base context.
     */
    class AudioContextWrapper(base: Context?) : ContextWrapper(base) {
        public override fun getSystemService(name: String): Any? {
            if (Context.AUDIO_SERVICE == name) {
                return applicationContext.getSystemService(name)
            }
            return super.getSystemService(name)
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(AudioContextWrapper(newBase))
    }

    private fun initPageContainer() {
        // R here is the material library's R from the imports, while onCreate names the app's R in
        // full for the layout.
        pageContainer = findViewById<View>(R.id.container) as UserGuidePageContainer
        val listener: UserGuideContainer.UserGuideFinishedListener =
            object : UserGuideContainer.UserGuideFinishedListener {
                override fun onGuideFinished() {
                    UserGuideLauncher.setResultCode(this@TranslateAppUserGuideActivity, RESULT_OK)
                }
            }
        pageContainer?.setUserGuideFinishedListener(listener)
        pageContainer?.setPresentationVisible(false)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(language.translate.stylish.text.R.layout.translateapp_userguide_activity)
        initPageContainer()
    }

    override fun onDestroy() {
        super.onDestroy()
        pageContainer?.onPageReset()

    }

    override fun onPause() {
        super.onPause()
        pageContainer?.onPageHidden()
    }

    override fun onResume() {
        super.onResume()
        pageContainer?.onPageReset()
    }

    /**
     * Back goes to the container's dismiss instead of the default handling, so the activity is not
     * finished here.
     */
    override fun onBackPressed() {
        pageContainer?.dismiss()
    }

}
