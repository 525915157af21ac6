/*
 * This FrameLayout inflates its own layout and switches between a presentation screen and a
 * UserGuideContainer. It passes lifecycle calls to the guide only while the guide is visible. Both
 * child views are looked up in onFinishInflate, so initPage and the lifecycle methods must run
 * after inflation or their !! accesses throw. The back arrow and the back-press outcome both
 * depend on the launcher flag set in initPage.
 */
package com.garmedor.translate.userguide

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.garmedor.translate.feature.userguide.UserGuideLauncher
import language.translate.stylish.text.R
import app.analytics.AnalyticsSwitch
import app.analytics.DataAnalysisHelper
import com.zk.libthirdsdk.utils.PrefUtil

class UserGuidePageContainer : FrameLayout {

    private var mPresentationContainer: View? = null
    private var mUserGuideContainer: UserGuideContainer? = null
    private var mStartView: View? = null
    private var mIsFromLauncher: Boolean = false
    private var mActivity: Activity? = null

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null)

    /**
     * Inflating with attachToRoot true makes the layout's children part of this view. mActivity
     * stays null unless the context is an Activity, and onBackPressed then does nothing when the
     * guide does not consume the event.
     */
    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.user_guide_page_container, this, true)

        val ctx = context
        if (ctx is Activity) {
            mActivity = ctx
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        mPresentationContainer = findViewById<View>(R.id.presentation_container)
        mStartView = findViewById<View>(R.id.start_use_btn)
        // The listener reads mUserGuideContainer only when clicked, and by then the lookup below
        // has assigned it. The click hides the presentation and opens the guide at the
        // access-permission step.
        mStartView!!.setOnClickListener {
            mPresentationContainer!!.visibility = View.GONE
            mUserGuideContainer!!.visibility = View.VISIBLE
            mUserGuideContainer!!.updateViews(UserGuideContainer.USER_GUIDE_STEP_TYPE_ACCESS_PERMISSION)
            DataAnalysisHelper.logUserGuideEvent(AnalyticsSwitch.EventKeys.userguideStart)
            PrefUtil.saveString(context, "isNetWorkFlag", "isNetWorkFlag")
        }
        mUserGuideContainer = findViewById<View>(R.id.userguide_container) as UserGuideContainer
    }

    /**
     * From the launcher, the presentation shows first and the back arrow is INVISIBLE, which keeps
     * its layout space. Otherwise the guide opens directly at the part-translate step with the
     * arrow visible.
     */
    fun initPage(isFromLauncher: Boolean) {
        mIsFromLauncher = isFromLauncher
        mUserGuideContainer?.updateIsFromLauncher(mIsFromLauncher)
        if (mIsFromLauncher) {
            mPresentationContainer!!.visibility = View.VISIBLE
            mUserGuideContainer!!.visibility = View.GONE
        } else {
            mPresentationContainer!!.visibility = View.GONE
            mUserGuideContainer!!.visibility = View.VISIBLE
            mUserGuideContainer!!.updateViews(UserGuideContainer.USER_GUIDE_STEP_TYPE_PART_TRANSLATE)
        }

        mUserGuideContainer!!.updateBackIvVisibility(if (mIsFromLauncher) View.INVISIBLE else View.VISIBLE)
    }

    /**
     * update runs before onResume. While the presentation is showing, the hidden guide receives
     * neither call.
     */
    fun onResume() {
        if (mUserGuideContainer!!.visibility == View.VISIBLE) {
            mUserGuideContainer!!.update()
            mUserGuideContainer!!.onResume()
        }
    }

    fun onPause() {
        if (mUserGuideContainer!!.visibility == View.VISIBLE) {
            mUserGuideContainer!!.onPause()
        }
    }

    /**
     * The guide gets the first chance to handle back. If it declines, a launcher start finishes
     * the activity without setting a result, and any other start returns RESULT_FIRST_USER through
     * UserGuideLauncher.
     */
    fun onBackPressed() {
        if (!mUserGuideContainer!!.handleOnBackPressed() && mActivity != null) {
            if (mIsFromLauncher) {
                mActivity?.finish()
            } else {
                UserGuideLauncher.finishWithResult(mActivity!!, Activity.RESULT_FIRST_USER)
            }
        }
    }

    fun onDestroy() {
        mUserGuideContainer?.onDestroy()
    }

    fun setUserGuideFinishedListener(listener: UserGuideContainer.UserGuideFinishedListener) {
        mUserGuideContainer?.setUserGuideFinishedListener(listener)
    }

    fun hideVideoView() {
        mUserGuideContainer?.hideVideoView()
    }
}
