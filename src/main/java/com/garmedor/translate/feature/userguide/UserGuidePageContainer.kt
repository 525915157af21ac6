/*
 * A full-screen guide page that inflates its own layout, tints the status bar when its host is an
 * Activity, and wires a start button that hides the presentation panel. The panel's visibility,
 * set by setPresentationVisible, later decides in dismiss whether the host activity just finishes
 * or finishes with result 1 through UserGuideLauncher.
 */
package com.garmedor.translate.feature.userguide

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import statusbar.StatusBarUtils
import language.translate.stylish.text.R
import p2.PreferenceReader
import app.analytics.AnalyticsSwitch
import app.analytics.DataAnalysisHelper

class UserGuidePageContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Set only when the view's context is itself an Activity; while it stays null, the status-bar
     * tint and dismiss do nothing.
     */
    private var activity: Activity? = null
    private var presentationVisible: Boolean = false
    private var presentationContainer: View? = null
    private var startUseButton: View? = null

    init {
        initialize()
    }

    private fun initialize() {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.user_guide_page_container, this, true)
        val activity = context
        if (activity is Activity) {
            this.activity = activity
        }

        this.activity?.let {
            // Tints only when StatusBarUtils allows coloring for this activity.
            val notTransparentStatusBar = StatusBarUtils.canSetStatusBarColor(it, false)
            if (notTransparentStatusBar) {
                StatusBarUtils.setStatusBarColor(
                    it, ContextCompat.getColor(it, R.color.bg_color_12c689)
                )
            }
        }
    }

    fun onPageShown() {
    }

    fun onPageHidden() {
    }

    fun onPageReset() {
    }

    fun setUserGuideFinishedListener(listener: UserGuideContainer.UserGuideFinishedListener) {
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        presentationContainer = findViewById(R.id.presentation_container)
        startUseButton = findViewById(R.id.start_use_btn)
        // start_use_btn must exist in the inflated layout, or the !! throws during inflation.
        startUseButton!!.setOnClickListener(this::onStartUseClick)

    }

    private fun onStartUseClick(view: View) {

        presentationContainer!!.visibility = View.GONE
        DataAnalysisHelper.instance.logEvent(
            AnalyticsSwitch.EventKeys.startUseClickKey()
        )
        val context = context
        // Stores a preference flag through PreferenceReader after the panel is hidden and the
        // click is logged.
        PreferenceReader.putFlag(context, "isNetWorkFlag", "isNetWorkFlag")


    }

    fun setPresentationVisible(visible: Boolean) {
        presentationVisible = visible
        if (visible) {
            presentationContainer!!.visibility = View.VISIBLE
        } else {
            presentationContainer!!.visibility = View.GONE
        }
    }

    fun dismiss() {
        this.activity?.let {
            if (presentationVisible) {
                // With the panel shown, the activity finishes without a result being set here, so
                // the caller gets RESULT_CANCELED unless a result was set earlier.
                it.finish()
            } else {
                UserGuideLauncher.finishWithResult(it, 1)
            }
        }
    }
}
