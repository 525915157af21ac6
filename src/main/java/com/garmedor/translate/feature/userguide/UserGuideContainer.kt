/*
 * Compound layout that steps the user through enabling the accessibility service and overlay
 * permission, a usage info page and three translation demo videos. init inflates the layout into
 * this view, and onFinishInflate resolves and caches the child views and wires the buttons and
 * video player. setStep must then be called from outside to show a first step. Each setStep call
 * redraws the progress bar, notice text, looping video and buttons for that step. onClick reads
 * currentStep and the pressed button to pick the next step, request a missing permission from the
 * host Activity or fire the finished listener, reporting analytics events along the way.
 */
package com.garmedor.translate.feature.userguide

import analytics.AnalyticsEvents.EventKeys
import app.analytics.DataAnalysisHelper
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.media.MediaPlayer
import android.net.Uri
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.VideoView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.garmedor.translate.view.CenteredImageSpan
import language.translate.stylish.text.R
import logging.DebugLog
import app.permission.PermissionHelper
import app.popup.LanguagePrefs

class UserGuideContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr),
    View.OnClickListener {
    /**
     * Set through setUserGuideFinishedListener; while null, the finishing clicks leave the guide
     * where it is apart from their analytics event.
     */
    private var finishedListener: UserGuideFinishedListener? = null

    /**
     * Child views by id, filled by findCachedView so each id is looked up once.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()
    fun <T : View> View.findCachedView(id: Int): T? {
        return viewCache.getOrPut(id) { findViewById<View>(id) } as? T
    }

    /**
     * When false, permission and use-info clicks report nothing, while the three translate steps
     * report their Alt event keys instead.
     */
    private var reportEnabled = false
    /**
     * Stays at -1 until the first setStep, and onClick ignores clicks while it matches no step.
     * setStep compares against it to avoid restarting the permission steps.
     */
    private var currentStep = -1

    private var progressView: UserGuideProgressView? = null
    private var videoPlaceholder: View? = null
    private var noticeContainer: View? = null

    private var noticeText: TextView? = null
    private var videoContainer: View? = null
    private var videoView: VideoView? = null
    private var finishIcon: View? = null
    private var finishNoticeText: View? = null
    private var leftButton: Button? = null
    private var rightButton: Button? = null
    private var centerLine: View? = null

    /**
     * A text id of -1 leaves the button's current label. The divider shows only when both buttons
     * are visible, as on STEP_INPUT_TRANSLATE, and is hidden when only the left button is.
     */
    private fun updateButtons(
        leftVis: Int,
        leftTextId: Int,
        rightVis: Int,
        rightTextId: Int
    ) {
        if ((leftVis == VISIBLE) && (rightVis == VISIBLE)) centerLine!!.visibility = VISIBLE else centerLine!!.visibility = GONE

        leftButton!!.visibility = leftVis
        if (leftTextId > -1) leftButton!!.setText(leftTextId)

        rightButton!!.visibility = rightVis
        if (rightTextId > -1) rightButton!!.setText(rightTextId)
    }

    private fun setFinishVisibility(vis: Int) {
        finishIcon!!.visibility = vis
        finishNoticeText!!.visibility = vis
    }

    private fun setNoticeVisibility(vis: Int) {
        noticeContainer!!.visibility = vis
        videoContainer!!.visibility = vis
    }

    /**
     * Loads a raw video through an android.resource URI built from the package name and resource
     * id, then starts it. The completion listener set in onFinishInflate restarts it, so it loops.
     */
    private fun playVideo(videoResId: Int) {
        val path = "android.resource://language.translate.stylish.text/$videoResId"
        videoView!!.setVideoURI(Uri.parse(path))
        videoView!!.start()
    }

    /**
     * The views found here are dereferenced with !! throughout, so the inflated layout must
     * contain each of these ids.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        progressView = findCachedView<UserGuideProgressView>(R.id.userguide_progress_view)!!
        noticeContainer = findCachedView<View>(R.id.userguide_notice_tv_container)
        noticeText = findCachedView<TextView>(R.id.userguide_notice_tv)!!

        videoContainer =
            findCachedView<View>(R.id.videoview_container)
        videoPlaceholder = findCachedView<View>(R.id.videoview_placeholder_iv)
        videoView = findCachedView<VideoView>(R.id.userguide_videoview)!!
        leftButton =
            findCachedView<Button>(R.id.left_btn)
        leftButton!!.setOnClickListener(this)
        rightButton =
            findCachedView<Button>(R.id.right_btn)
        rightButton!!.setOnClickListener(this)
        finishIcon =
            findCachedView<View>(R.id.userguide_finish_iv)
        finishNoticeText =
            findCachedView<View>(R.id.userguide_finish_notice_tv)
        centerLine =
            findCachedView<View>(R.id.centerline)
        videoView!!.setOnCompletionListener {
            videoView!!.requestFocus()
            videoView!!.start()
        }
        // Placeholder hiding is wired only while the placeholder is still visible; once the first
        // frame of any video has rendered, it stays hidden for later videos.
        videoView!!.setOnPreparedListener(MediaPlayer.OnPreparedListener { mp ->
            // hide the placeholder once the first video frame is rendered
            if (videoPlaceholder!!.visibility == VISIBLE) {
                mp.setOnInfoListener { mp, what, extra ->
                    if (what == MediaPlayer.MEDIA_INFO_RENDERING_START) {
                        videoView!!.setBackgroundColor(Color.TRANSPARENT)
                        videoPlaceholder!!.visibility = View.GONE
                    }
                    // Returning true marks every info event as handled.
                    true
                }
            }
        })
    }

    /**
     * Only the left and right buttons register this listener, so anything other than left_btn is
     * the right button. Left moves forward on the permission and part-translate steps and back on
     * the others; right moves forward or finishes.
     */
    override fun onClick(v: View?) {
        if (v!!.id == R.id.left_btn) {
            // Advances only once the text recognition service runs; otherwise it requests the
            // permission and stays on this step, so the next tap rechecks.
            if (currentStep == STEP_ACCESS_PERMISSION) {
                if (PermissionHelper.isTextRecognizeServiceRunning()) {
                    setStep(STEP_FLOAT_PERMISSION)
                    if (reportEnabled) {
                        DataAnalysisHelper.reportEvent(EventKeys.accessPermissionNextKey())
                    }
                } else {
                    DebugLog.log("开始请求无障碍权限============")
                    // The context must be an Activity here, or the cast throws.
                    PermissionHelper.requestAccessPermissionFromActivity(context as Activity)
                    if (reportEnabled) {
                        DataAnalysisHelper.reportEvent(EventKeys.accessPermissionRequestKey())
                    }
                }
            } else if (currentStep == STEP_FLOAT_PERMISSION) {
                if (PermissionHelper.canDrawOverlays(context)) {
                    setStep(STEP_USE_INFO)
                    if (reportEnabled) {
                        DataAnalysisHelper.reportEvent(EventKeys.floatPermissionNextKey())
                    }
                } else {
                    PermissionHelper.requestOverlayPermissionFromActivity(context as Activity)
                    if (reportEnabled) {
                        DataAnalysisHelper.reportEvent(EventKeys.floatPermissionRequestKey())
                    }
                }
            } else if (currentStep == STEP_PART_TRANSLATE) {
                setStep(STEP_INPUT_TRANSLATE)
                if (reportEnabled) {
                    DataAnalysisHelper.reportEvent(EventKeys.partTranslateNextKey())
                } else {
                    DataAnalysisHelper.reportEvent(EventKeys.partTranslateNextKeyAlt())
                }
            } else if (currentStep == STEP_INPUT_TRANSLATE) {
                setStep(STEP_PART_TRANSLATE)
                if (reportEnabled) {
                    DataAnalysisHelper.reportEvent(EventKeys.inputTranslateBackKey())
                } else {
                    DataAnalysisHelper.reportEvent(EventKeys.inputTranslateBackKeyAlt())
                }
            } else if (currentStep == STEP_ALL_TRANSLATE) {
                setStep(STEP_INPUT_TRANSLATE)
                if (reportEnabled) {
                    DataAnalysisHelper.reportEvent(EventKeys.allTranslateBackKey())
                } else {
                    DataAnalysisHelper.reportEvent(EventKeys.allTranslateBackKeyAlt())
                }
            } else if (currentStep == STEP_USE_INFO) {
                // Leaving the use-info page by the left button clears the launcher's saved guide
                // state before the demo videos start.
                UserGuideLauncher.clearGuideState()
                setStep(STEP_PART_TRANSLATE)
                if (reportEnabled) {
                    DataAnalysisHelper.reportEvent(EventKeys.useInfoBackKey())
                }
            }
        } else {
            // Right on use-info or all-translate ends the guide through the listener; the step
            // itself is not changed.
            if (currentStep == STEP_USE_INFO) {
                if (finishedListener != null) {
                    finishedListener!!.onGuideFinished()
                }
                if (reportEnabled) {
                    DataAnalysisHelper.reportEvent(EventKeys.useInfoFinishKey())
                }
            } else if (currentStep == STEP_INPUT_TRANSLATE) {
                setStep(STEP_ALL_TRANSLATE)
                if (reportEnabled) {
                    DataAnalysisHelper.reportEvent(EventKeys.allTranslateNextKey())
                } else {
                    DataAnalysisHelper.reportEvent(EventKeys.allTranslateNextKeyAlt())
                }
            } else if (currentStep == STEP_ALL_TRANSLATE) {
                if (finishedListener != null) {
                    finishedListener!!.onGuideFinished()
                }
                if (reportEnabled) {
                    DataAnalysisHelper.reportEvent(EventKeys.allTranslateFinishKey())
                } else {
                    DataAnalysisHelper.reportEvent(EventKeys.allTranslateFinishKeyAlt())
                }
            }
        }
    }

    /**
     * Runs in the constructor, before onFinishInflate resolves the children of this inflated
     * layout.
     */
    init {
        initViews()
    }

    private fun initViews() {
        LayoutInflater.from(context)
            .inflate(R.layout.translateapp_userguide_container, this, true)
    }

    /**
     * 获取不同情况下的文本和图标
     */
    private fun showNotice(@DrawableRes iconResId: Int, @StringRes textResId: Int) {
        val startIndex = 1
        val spannableString = SpannableStringBuilder()

        // Produces one space drawn as the centered icon, two plain spaces, then the localized
        // text, so the icon sits in front of the message.
        spannableString.append(" ", CenteredImageSpan(context, iconResId), startIndex)
            .append("  ").append(context.resources.getString(textResId))

        noticeText!!.text = spannableString
    }

    /**
     * Shows the given guide step.
     */
    fun setStep(step: Int) {
        // lastStep lets the two permission steps skip restarting their progress and video when
        // shown again only to refresh the permission status. An unknown step still becomes
        // currentStep but changes no view.
        val lastStep = currentStep
        currentStep = step
        if (step == STEP_ACCESS_PERMISSION) {
            if (lastStep != STEP_ACCESS_PERMISSION) {
                progressView!!.updateProgress(UserGuideProgressView.progressIndexZero())
                playVideo(R.raw.open_access_permission)
            }
            var textId: Int
            if (PermissionHelper.isTextRecognizeServiceRunning()) {
                showNotice(
                    R.drawable.translateapp_userguide_permission_finished_icon,
                    R.string.userguide_access_permission_ok
                )
                // Records that the access permission hint has been shown, once the service is
                // found running.
                LanguagePrefs.setBoolean(LanguagePrefs.getKeyHasShownAccessPermissionHint(), true)
                textId = R.string.next_step
            } else {
                showNotice(
                    R.drawable.userguide_notice_icon,
                    R.string.userguide_access_permission_notice
                )
                textId = R.string.configuration_access_permission_title
            }
            setNoticeVisibility(View.VISIBLE)
            setFinishVisibility(View.GONE)
            // Only the left button shows on the permission steps, labelled for moving on when
            // granted and with the settings title when not.
            updateButtons(View.VISIBLE, textId, View.GONE, -1)
        } else if (step == STEP_FLOAT_PERMISSION) {
            if (lastStep != STEP_FLOAT_PERMISSION) {
                progressView!!.updateProgress(UserGuideProgressView.progressIndexOne())
                playVideo(R.raw.open_float_permission)
            }
            var textId: Int
            if (PermissionHelper.canDrawOverlays(context)) {
                showNotice(
                    R.drawable.translateapp_userguide_permission_finished_icon,
                    R.string.userguide_float_permission_ok
                )
                // Once overlays are allowed, the left button reads finished, and the next tap
                // moves to STEP_USE_INFO.
                textId = R.string.finished
            } else {
                showNotice(
                    R.drawable.userguide_notice_icon,
                    R.string.userguide_float_permission_notice
                )
                textId = R.string.configuration_float_permission_title
            }
            setNoticeVisibility(View.VISIBLE)
            setFinishVisibility(View.GONE)
            updateButtons(View.VISIBLE, textId, View.GONE, -1)
        } else if (step == STEP_PART_TRANSLATE) {
            progressView!!.updateProgress(UserGuideProgressView.progressIndexThree())
            showNotice(R.drawable.userguide_notice_icon, R.string.userguide_part_translate_notice)
            playVideo(R.raw.part_translate)
            setNoticeVisibility(View.VISIBLE)
            setFinishVisibility(View.GONE)
            updateButtons(View.VISIBLE, R.string.next_userguide_video, View.GONE, -1)
        } else if (step == STEP_INPUT_TRANSLATE) {
            progressView!!.updateProgress(UserGuideProgressView.progressIndexFour())
            showNotice(
                R.drawable.userguide_notice_icon,
                R.string.userguide_input_translate_notice
            )
            playVideo(R.raw.input_translate)
            setNoticeVisibility(View.VISIBLE)
            setFinishVisibility(View.GONE)
            updateButtons(
                View.VISIBLE,
                R.string.last_userguide_video,
                View.VISIBLE,
                R.string.next_userguide_video
            )
        } else if (step == STEP_ALL_TRANSLATE) {
            progressView!!.updateProgress(UserGuideProgressView.progressIndexFive())
            showNotice(R.drawable.userguide_notice_icon, R.string.userguide_all_translate_notice)
            playVideo(R.raw.all_translate)
            setNoticeVisibility(View.VISIBLE)
            setFinishVisibility(View.GONE)
            updateButtons(
                View.VISIBLE,
                R.string.last_userguide_video,
                View.VISIBLE,
                R.string.finished
            )
        } else if (step == STEP_USE_INFO) {
            progressView!!.updateProgress(UserGuideProgressView.progressIndexTwo())
            setNoticeVisibility(View.GONE)
            setFinishVisibility(View.VISIBLE)
            updateButtons(View.VISIBLE, R.string.useinfo_label, View.VISIBLE, R.string.start_use)
        }
    }

    fun setUserGuideFinishedListener(userGuideFinishedListener: UserGuideFinishedListener) {
        finishedListener = userGuideFinishedListener
    }

    interface UserGuideFinishedListener {
        fun onGuideFinished()
    }

    /**
     * Step ids used by setStep and onClick. The progress position is the id minus one; for
     * example, STEP_USE_INFO = 3 shows index two, placing use info between the permission steps
     * and the videos.
     */
    companion object {
        private const val STEP_ACCESS_PERMISSION = 1
        private const val STEP_FLOAT_PERMISSION = 2
        private const val STEP_USE_INFO = 3
        private const val STEP_PART_TRANSLATE = 4
        private const val STEP_INPUT_TRANSLATE = 5
        private const val STEP_ALL_TRANSLATE = 6
    }
}
