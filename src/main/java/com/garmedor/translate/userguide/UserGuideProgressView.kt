/*
 * Shows a three-dot progress indicator and a back button for a step-by-step guide. Every
 * constructor inflates the layout into this view. The back button and the three point images are
 * looked up only in onFinishInflate, and updateViews and updateBackIvVisibility unwrap them with
 * !!, so they must not run before that lookup. updateViews maps a step number to the dot that gets
 * the current-point drawable, and permission steps and tutorial steps share the same three dot
 * positions.
 */
package com.garmedor.translate.userguide

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.garmedor.translate.feature.userguide.UserGuideLauncher
import language.translate.stylish.text.R

class UserGuideProgressView : RelativeLayout {
    private var mBackIv: View? = null
    private var mFirstPoint: ImageView? = null
    private var mSecondPoint: ImageView? = null
    private var mThirdPoint: ImageView? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    /**
     * Inflating with attachToRoot set to true makes the layout's views children of this
     * RelativeLayout, so findViewById on this view can reach them.
     */
    private fun init() {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.userguide_progress_view, this, true)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        mBackIv = findViewById(R.id.back_iv)
        // The click passes 1 to UserGuideLauncher.finishWithResult only when the view's context is
        // an Activity; inside any other context the click does nothing.
        mBackIv!!.setOnClickListener {
            val mContext = context
            if (mContext is Activity) {
                UserGuideLauncher.finishWithResult(
                    mContext,
                    1
                )
            }
        }
        mFirstPoint = findViewById<View>(R.id.progress_point1) as ImageView
        mSecondPoint = findViewById<View>(R.id.progress_point2) as ImageView
        mThirdPoint = findViewById<View>(R.id.progress_point3) as ImageView
    }

    /**
     * Example: step 4 takes the middle branch, so points one and three get the not-current
     * drawable, point two gets the current one, and point three is forced visible. The first
     * branch leaves point three's visibility untouched, and a step outside 0 to 5 changes nothing.
     */
    fun updateViews(step: Int) {
        if (step == USER_GUIDE_STEP_PERMISSION_FIRST || step == USER_GUIDE_STEP_TUTORIAL_FIRST) {
            updatePoint(R.drawable.progress_current_point_bg, mFirstPoint!!)
            updatePoint(R.drawable.progress_not_current_point_bg, mSecondPoint!!)
            updatePoint(R.drawable.progress_not_current_point_bg, mThirdPoint!!)
        } else if (step == USER_GUIDE_STEP_PERMISSION_SECOND || step == USER_GUIDE_STEP_TUTORIAL_SECOND) {
            updatePoint(R.drawable.progress_not_current_point_bg, mFirstPoint!!)
            updatePoint(R.drawable.progress_current_point_bg, mSecondPoint!!)
            mThirdPoint!!.visibility = View.VISIBLE
            updatePoint(R.drawable.progress_not_current_point_bg, mThirdPoint!!)
        } else if (step == USER_GUIDE_STEP_PERMISSION_THIRD || step == USER_GUIDE_STEP_TUTORIAL_THIRD) {
            updatePoint(R.drawable.progress_not_current_point_bg, mFirstPoint!!)
            updatePoint(R.drawable.progress_not_current_point_bg, mSecondPoint!!)
            mThirdPoint!!.visibility = View.VISIBLE
            updatePoint(R.drawable.progress_current_point_bg, mThirdPoint!!)
        }
    }

    private fun updatePoint(bgResId: Int, pointView: ImageView) {
        pointView.setImageResource(bgResId)
    }

    fun updateBackIvVisibility(visibility: Int) {
        mBackIv!!.visibility = visibility
    }

    /**
     * Steps 0 to 2 belong to the permission guide and 3 to 5 to the tutorial; updateViews pairs
     * them by position, 0 with 3, 1 with 4 and 2 with 5.
     */
    companion object {
        val USER_GUIDE_STEP_PERMISSION_FIRST = 0 //引导权限页面第一个步骤
        val USER_GUIDE_STEP_PERMISSION_SECOND = 1 //引导权限页面第二个步骤
        val USER_GUIDE_STEP_PERMISSION_THIRD = 2 //引导权限页面第三个步骤
        val USER_GUIDE_STEP_TUTORIAL_FIRST = 3 //教程引导页面第一个步骤
        val USER_GUIDE_STEP_TUTORIAL_SECOND = 4 //教程引导页面第二个步骤
        val USER_GUIDE_STEP_TUTORIAL_THIRD = 5 //教程引导页面第三个步骤
    }
}
