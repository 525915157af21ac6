/*
 * A header bar for the guide with a back button and three progress dots. Guide pages 0 to 5 map
 * onto the three dots in two rounds, so updateProgress marks one dot as current and the others as
 * not current. The back button closes the host activity with result 1 through UserGuideLauncher.
 */
package com.garmedor.translate.feature.userguide

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import language.translate.stylish.text.R

class UserGuideProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * These getters expose the private page constants so callers can pass them to
         * updateProgress.
         */
        fun getPageZero() = pageZero

        fun getPageOne() = pageOne

        fun getPageTwo() = pageTwo

        fun getPageThree() = pageThree

        fun getPageFour() = pageFour

        fun getPageFive() = pageFive
        private const val pageZero = 0
        private const val pageOne = 1
        private const val pageTwo = 2
        private const val pageThree = 3
        private const val pageFour = 4
        private const val pageFive = 5
    }

    private var backButton: View? = null
    private var progressPoint1: ImageView? = null
    private var progressPoint2: ImageView? = null
    private var progressPoint3: ImageView? = null

    init {

        initialize()

    }

    private fun onBackClicked(view: View) {
        val hostContext: Context = context
        // When the view's context is not itself an Activity, the back click does nothing.
        if (hostContext is Activity) UserGuideLauncher.finishWithResult(
            hostContext,
            1
        )
    }

    private fun initialize() {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.userguide_progress_view, this, true)

    }

    private fun setPointImage(resId: Int, imageView: ImageView) {
        imageView.setImageResource(resId)
    }

    /**
     * For values 0 to 5, page i makes dot (i mod 3) + 1 the current one. Page 4 matches the second
     * branch, so dot two is current and dots one and three are not. Any other value leaves the
     * dots unchanged. The dots are looked up in onFinishInflate, so a call before then throws at
     * the !!.
     */
    fun updateProgress(i: Int) {
        if (i == pageZero || i == pageThree) {
            setPointImage(R.drawable.progress_current_point_bg, progressPoint1!!)
            setPointImage(R.drawable.progress_not_current_point_bg, progressPoint2!!)
            setPointImage(R.drawable.progress_not_current_point_bg, progressPoint3!!)
            return
        }
        if (i == pageOne || i == pageFour) {
            setPointImage(R.drawable.progress_not_current_point_bg, progressPoint1!!)
            setPointImage(R.drawable.progress_current_point_bg, progressPoint2!!)
            progressPoint3!!.visibility = VISIBLE
            setPointImage(R.drawable.progress_not_current_point_bg, progressPoint3!!)
            return
        }
        if (i == pageTwo || i == pageFive) {
            setPointImage(R.drawable.progress_not_current_point_bg, progressPoint1!!)
            setPointImage(R.drawable.progress_not_current_point_bg, progressPoint2!!)
            progressPoint3!!.visibility = VISIBLE
            setPointImage(R.drawable.progress_current_point_bg, progressPoint3!!)
            return
        }
    }

    /**
     * Runs when this view is inflated from XML. The children added by initialize are already
     * attached at that point, so these lookups find them.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        backButton = findViewById<View>(R.id.back_iv)
        backButton!!.setOnClickListener(this::onBackClicked)
        progressPoint1 = findViewById<View>(R.id.progress_point1) as ImageView
        progressPoint2 = findViewById<View>(R.id.progress_point2) as ImageView
        progressPoint3 = findViewById<View>(R.id.progress_point3) as ImageView
    }
}
