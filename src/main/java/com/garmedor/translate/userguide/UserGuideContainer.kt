/*
 * A LinearLayout that runs a six-step user guide: accessibility permission, overlay permission, a
 * permission-done screen, then three looping tutorial videos. The current step lives in
 * mCurrentStateStep, and updateViews is the only method that redraws the progress bar, notice
 * text, video and bottom buttons for a step. onClick, handleOnBackPressed and update each pick a
 * target step and hand it to updateViews; update re-checks permissions, so it suits being called
 * when the screen is shown again. The host must forward onPause, onResume and onDestroy for video
 * playback, and set updateIsFromLauncher, which picks the analytics event variants and how far
 * back navigation may go.
 */
package com.garmedor.translate.userguide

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

import com.garmedor.translate.feature.userguide.UserGuideLauncher
import language.translate.stylish.text.R
import app.popup.LanguagePrefs
import app.analytics.AnalyticsSwitch
import app.analytics.DataAnalysisHelper
import app.permission.PermissionHelper
import com.garmedor.translate.view.CenterAlignImageSpan
import com.orhanobut.logger.Logger

class UserGuideContainer @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {
    /**
     * -1 means no step shown yet, so the first updateViews call always sees a changed step and
     * loads that step's video.
     */
    private var mCurrentStateStep = -1
    private var mUserGuideVideoView: VideoView? = null
    private var mUserGuideProgressView: UserGuideProgressView? = null
    private var mUserGuideVideoViewPlaceHolderIv: View? = null
    private var mUserGuideVideoViewContainer: View? = null
    private var mUserGuideNoticeTv: TextView? = null
    private var mNoticeContainer: View? = null
    private var mLeftBtn: Button? = null
    private var mRightBtn: Button? = null
    private var mCenterLine: View? = null
    private var mFinishIv: View? = null
    private var mFinishNoticeIv: View? = null
    private var mUserGuideFinishedListener: UserGuideFinishedListener? = null
    /**
     * Playback position saved by onPause and used once by onResume, which resets it to 0.
     */
    private var mPlayingPos = 0
    /**
     * When true, back navigation can reach the permission steps and the launcher-flavoured
     * analytics events are logged; otherwise only the tutorial videos can be stepped through.
     */
    private var mIsFromLauncher = false

    init {
        init()
    }

    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.translateapp_userguide_container, this, true)
    }

    /**
     * Views are looked up here rather than in init, so the container has to be inflated from an
     * XML layout; if it is built in code this callback does not run and every later !! on these
     * fields throws.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        mUserGuideProgressView = findViewById<View>(R.id.userguide_progress_view) as UserGuideProgressView
        mNoticeContainer = findViewById(R.id.userguide_notice_tv_container)
        mUserGuideNoticeTv = findViewById<View>(R.id.userguide_notice_tv) as TextView
        mUserGuideVideoViewContainer = findViewById(R.id.videoview_container)
        mUserGuideVideoViewPlaceHolderIv = findViewById(R.id.videoview_placeholder_iv)
        mUserGuideVideoView = findViewById<View>(R.id.userguide_videoview) as VideoView
        mLeftBtn = findViewById<View>(R.id.left_btn) as Button
        mLeftBtn!!.setOnClickListener(this)
        mRightBtn = findViewById<View>(R.id.right_btn) as Button
        mRightBtn!!.setOnClickListener(this)
        mFinishIv = findViewById(R.id.userguide_finish_iv)
        mFinishNoticeIv = findViewById(R.id.userguide_finish_notice_tv)
        mCenterLine = findViewById(R.id.centerline)
        // Restarting on completion makes each tutorial video loop until the step changes.
        mUserGuideVideoView!!.setOnCompletionListener { mUserGuideVideoView!!.requestFocus()
            mUserGuideVideoView!!.start() }
        // The placeholder image stays over the video until the first frame is actually rendered;
        // the info listener is attached only while the placeholder is still visible, so once it is
        // gone later prepares skip this.
        mUserGuideVideoView!!.setOnPreparedListener { mp: MediaPlayer ->
            if (mUserGuideVideoViewPlaceHolderIv!!.visibility == VISIBLE) {
                mp.setOnInfoListener { mp, what, extra ->
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) { // 真正开始
                        mUserGuideVideoView!!.setBackgroundColor(Color.TRANSPARENT)
                        mUserGuideVideoViewPlaceHolderIv!!.visibility = GONE
                    }
                    // Returning true marks every info event as handled.
                    true
                }
            }
        }
    }

    /**
     * Entering a permission step resets the progress view and video, but a repeated call for the
     * same step only refreshes the notice and button text, so returning from system settings does
     * not restart the video. Tutorial steps reload their video on every call. Unknown step values
     * match no branch and only overwrite mCurrentStateStep.
     */
    fun updateViews(newStep: Int) {
        val oldStep = mCurrentStateStep
        mCurrentStateStep = newStep
        if (mCurrentStateStep == USER_GUIDE_STEP_TYPE_ACCESS_PERMISSION) {
            if (oldStep != USER_GUIDE_STEP_TYPE_ACCESS_PERMISSION) {
                mUserGuideProgressView!!.updateViews(UserGuideProgressView.USER_GUIDE_STEP_PERMISSION_FIRST)
                handleVideoChanged(R.raw.open_access_permission)
            }
            // While the permission is missing the left button shows the permission title and a
            // click requests it; once granted the same button becomes "next step" and a click
            // advances.
            var leftBtnTextId = R.string.configuration_access_permission_title
            if (PermissionHelper.isAccessEnable()) {
                setGuideNoticeText(R.drawable.translateapp_userguide_permission_finished_icon, R.string.userguide_access_permission_ok)
                leftBtnTextId = R.string.next_step
                LanguagePrefs.set(LanguagePrefs.keyHasShownAccessPermissionHint, true)
            } else {
                setGuideNoticeText(R.drawable.userguide_notice_icon, R.string.userguide_access_permission_notice)
            }
            handleGuideViewVisibile(VISIBLE)
            handleGuideFinishViewVisibility(GONE)
            // Passing -1 as the right text id leaves the hidden right button's text unchanged.
            handleBottomBtnVisibility(VISIBLE, leftBtnTextId, GONE, -1)
        } else if (mCurrentStateStep == USER_GUIDE_STEP_TYPE_FLOAT_PERMISSION) {
            if (oldStep != USER_GUIDE_STEP_TYPE_FLOAT_PERMISSION) {
                mUserGuideProgressView!!.updateViews(UserGuideProgressView.USER_GUIDE_STEP_PERMISSION_SECOND)
                handleVideoChanged(R.raw.open_float_permission)
            }
            var leftBtnTextId = R.string.configuration_float_permission_title
            if (PermissionHelper.canDrawOverlays(context)) {
                setGuideNoticeText(R.drawable.translateapp_userguide_permission_finished_icon, R.string.userguide_float_permission_ok)
                // With the overlay permission granted the left button reads "finished", and
                // clicking it opens the permission-done step.
                leftBtnTextId = R.string.finished
            } else {
                setGuideNoticeText(R.drawable.userguide_notice_icon, R.string.userguide_float_permission_notice)
            }
            handleGuideViewVisibile(VISIBLE)
            handleGuideFinishViewVisibility(GONE)
            handleBottomBtnVisibility(VISIBLE, leftBtnTextId, GONE, -1)
        } else if (mCurrentStateStep == USER_GUIDE_STEP_TYPE_PART_TRANSLATE) {
            mUserGuideProgressView!!.updateViews(UserGuideProgressView.USER_GUIDE_STEP_TUTORIAL_FIRST)
            setGuideNoticeText(R.drawable.userguide_notice_icon, R.string.userguide_part_translate_notice)
            handleVideoChanged(R.raw.part_translate)
            handleGuideViewVisibile(VISIBLE)
            handleGuideFinishViewVisibility(GONE)
            handleBottomBtnVisibility(VISIBLE, R.string.next_userguide_video, GONE, -1)
        } else if (mCurrentStateStep == USER_GUIDE_STEP_TYPE_INPUT_TRANSLATE) {
            mUserGuideProgressView!!.updateViews(UserGuideProgressView.USER_GUIDE_STEP_TUTORIAL_SECOND)
            setGuideNoticeText(R.drawable.userguide_notice_icon, R.string.userguide_input_translate_notice)
            handleVideoChanged(R.raw.input_translate)
            handleGuideViewVisibile(VISIBLE)
            handleGuideFinishViewVisibility(GONE)
            handleBottomBtnVisibility(VISIBLE, R.string.last_userguide_video, VISIBLE, R.string.next_userguide_video)
        } else if (mCurrentStateStep == USER_GUIDE_STEP_TYPE_ALL_TRANSLATE) {
            mUserGuideProgressView!!.updateViews(UserGuideProgressView.USER_GUIDE_STEP_TUTORIAL_THIRD)
            setGuideNoticeText(R.drawable.userguide_notice_icon, R.string.userguide_all_translate_notice)
            handleVideoChanged(R.raw.all_translate)
            handleGuideViewVisibile(VISIBLE)
            handleGuideFinishViewVisibility(GONE)
            handleBottomBtnVisibility(VISIBLE, R.string.last_userguide_video, VISIBLE, R.string.finished)
        } else if (mCurrentStateStep == USER_GUIDE_STEP_TYPE_FINISH_PERMISSION) {
            mUserGuideProgressView!!.updateViews(UserGuideProgressView.USER_GUIDE_STEP_PERMISSION_THIRD)
            handleGuideViewVisibile(GONE)
            handleGuideFinishViewVisibility(VISIBLE)
            handleBottomBtnVisibility(VISIBLE, R.string.useinfo_label, VISIBLE, R.string.start_use)
        }
    }

    /**
     * Missing accessibility always forces step 1, from any step. A missing overlay permission
     * moves to step 2 unless the guide is on step 1; there it falls to the last branch, which
     * redraws step 1 with its "ok" notice so the user advances by the button. Example: on step 2
     * with both permissions granted, updateViews(2) is called and the left button turns into
     * "finished". Tutorial steps 4 to 6 are never changed here.
     */
    fun update() {
        if (!PermissionHelper.isAccessEnable()) { // update
            updateViews(USER_GUIDE_STEP_TYPE_ACCESS_PERMISSION)
        } else if (!PermissionHelper.canDrawOverlays(context) && mCurrentStateStep != USER_GUIDE_STEP_TYPE_ACCESS_PERMISSION) {
            updateViews(USER_GUIDE_STEP_TYPE_FLOAT_PERMISSION)
        } else if (mCurrentStateStep < USER_GUIDE_STEP_TYPE_PART_TRANSLATE) {
            // At the initial -1 this calls updateViews(-1), which changes nothing on screen.
            updateViews(mCurrentStateStep)
        }
    }

    private fun handleVideoChanged(resId: Int) {
        // The android.resource URI names the package explicitly, so the video only resolves if
        // that package is the one holding these raw resources.
        mUserGuideVideoView!!.setVideoURI(Uri.parse("android.resource://language.translate.stylish.text/$resId"))
        mUserGuideVideoView!!.start()
    }

    /**
     * The left button drives the permission steps and steps back through the tutorial; the right
     * button steps forward or finishes. Each transition logs an analytics event, with separate
     * keys for the launcher and settings entry points on tutorial steps.
     */
    override fun onClick(v: View?) {
        // Any view other than the left button is handled as the right button; only these two
        // buttons register this listener.
        if (v!!.id == R.id.left_btn) {
            if (mCurrentStateStep == USER_GUIDE_STEP_TYPE_ACCESS_PERMISSION) {
                if (PermissionHelper.isAccessEnable()) {
                    updateViews(USER_GUIDE_STEP_TYPE_FLOAT_PERMISSION)
                    if (mIsFromLauncher) {
                        DataAnalysisHelper.logUserGuideEvent(AnalyticsSwitch.EventKeys.userguideAccessPermissionFinish)
                    }
                } else {
                    Logger.d("开始请求无障碍权限============")
                    // Casting the context to Activity requires the container to be created with an
                    // Activity context.
                    PermissionHelper.requestAccessPermission(context as Activity)
                    if (mIsFromLauncher) {
                        DataAnalysisHelper.logUserGuideEvent(AnalyticsSwitch.EventKeys.userguideAccessPermissionSet)
                    }
                }
            } else if (mCurrentStateStep == USER_GUIDE_STEP_TYPE_FLOAT_PERMISSION) {
                if (PermissionHelper.canDrawOverlays(context)) {
                    updateViews(USER_GUIDE_STEP_TYPE_FINISH_PERMISSION)
                    if (mIsFromLauncher) {
                        DataAnalysisHelper.logUserGuideEvent(AnalyticsSwitch.EventKeys.userguideOverlayPermissionFinish)
                    }
                } else {
                    PermissionHelper.requestOverlayPermission(context as Activity)
                    if (mIsFromLauncher) {
                        DataAnalysisHelper.logUserGuideEvent(AnalyticsSwitch.EventKeys.userguideOverlayPermissionSet)
                    }
                }
            } else if (mCurrentStateStep == USER_GUIDE_STEP_TYPE_PART_TRANSLATE) {
                updateViews(USER_GUIDE_STEP_TYPE_INPUT_TRANSLATE)
                if (mIsFromLauncher) {
                    DataAnalysisHelper.logUserGuideEvent(AnalyticsSwitch.EventKeys.userguidePartTranslationVideoFinish)
                } else {
                    DataAnalysisHelper.logUserGuideEvent(AnalyticsSwitch.EventKeys.userguidePartTranslationVideoFinishThroughSetting)
                }
            } else if (mCurrentStateStep == USER_GUIDE_STEP_TYPE_INPUT_TRANSLATE) {
                updateViews(USER_GUIDE_STEP_TYPE_PART_TRANSLATE)
                if (mIsFromLauncher) {
                    DataAnalysisHelper.logUserGuideEvent(AnalyticsSwitch.EventKeys.userguideSeeLastVideoInInputTranslate)
                } else {
                    DataAnalysisHelper.logUserGuideEvent(AnalyticsSwitch.EventKeys.userguideSeeLastVideoInInputTranslateThroughSetting)
                }
            } else if (mCurrentStateStep == USER_GUIDE_STEP_TYPE_ALL_TRANSLATE) {
                updateViews(USER_GUIDE_STEP_TYPE_INPUT_TRANSLATE)
                if (mIsFromLauncher) {
                    DataAnalysisHelper.logUserGuideEvent(AnalyticsSwitch.EventKeys.userguideSeeLastVideoInAllTranslate)
                } else {
                    DataAnalysisHelper.logUserGuideEvent(AnalyticsSwitch.EventKeys.userguideSeeLastVideoInAllTranslateThroughSetting)
                }
            } else if (mCurrentStateStep == USER_GUIDE_STEP_TYPE_FINISH_PERMISSION) {
                // mIsFromLauncher itself is left unchanged here, so event variants keep following
                // the value last set by updateIsFromLauncher.
                UserGuideLauncher.markFromLauncher()
                updateViews(USER_GUIDE_STEP_TYPE_PART_TRANSLATE)
                if (mIsFromLauncher) {
                    DataAnalysisHelper.logUserGuideEvent(AnalyticsSwitch.EventKeys.userguideFinishPermissionFirstOpenTutorial)
                }
            }
        } else {
            // Both the done step and the last video end the guide through the optional listener;
            // nothing happens if none is set.
            if (mCurrentStateStep == USER_GUIDE_STEP_TYPE_FINISH_PERMISSION) {
                mUserGuideFinishedListener?.onFinishClick()
                if (mIsFromLauncher) {
                    DataAnalysisHelper.logUserGuideEvent(AnalyticsSwitch.EventKeys.userguideFinish)
                }
            } else if (mCurrentStateStep == USER_GUIDE_STEP_TYPE_INPUT_TRANSLATE) {
                updateViews(USER_GUIDE_STEP_TYPE_ALL_TRANSLATE)
                if (mIsFromLauncher) {
                    DataAnalysisHelper.logUserGuideEvent(AnalyticsSwitch.EventKeys.userguideInputTranslationVideoFinish)
                } else {
                    DataAnalysisHelper.logUserGuideEvent(AnalyticsSwitch.EventKeys.userguideInputTranslationVideoFinishThroughSetting)
                }
            } else if (mCurrentStateStep == USER_GUIDE_STEP_TYPE_ALL_TRANSLATE) {
                mUserGuideFinishedListener?.onFinishClick()
                if (mIsFromLauncher) {
                    DataAnalysisHelper.logUserGuideEvent(AnalyticsSwitch.EventKeys.userguideWholeTranslationVideoFinish)
                } else {
                    DataAnalysisHelper.logUserGuideEvent(AnalyticsSwitch.EventKeys.userguideWholeTranslationVideoFinishThroughSetting)
                }
            }
        }
    }

    /**
     * Returns true when the back press was consumed by stepping back one step, false when the
     * caller should handle it. Example: from the launcher, step 4 goes back to the done step 3 and
     * step 1 returns false; from settings, step 5 goes to 4 and step 4 returns false.
     */
    fun handleOnBackPressed(): Boolean {
        var res = false
        // 从启动页进入时可一直退回到无障碍权限步骤，否则只能在教程视频之间后退
        if ((mIsFromLauncher || mCurrentStateStep > USER_GUIDE_STEP_TYPE_PART_TRANSLATE)
                && (!mIsFromLauncher || mCurrentStateStep > USER_GUIDE_STEP_TYPE_ACCESS_PERMISSION)) {
            res = true
            // Stepping back by subtracting one relies on the step constants being consecutive.
            updateViews(mCurrentStateStep - 1)
        }
        return res
    }

    private fun handleGuideViewVisibile(visibility: Int) {
        mNoticeContainer!!.visibility = visibility
        mUserGuideVideoViewContainer!!.visibility = visibility
    }

    private fun handleGuideFinishViewVisibility(visibility: Int) {
        mFinishIv!!.visibility = visibility
        mFinishNoticeIv!!.visibility = visibility
    }

    /**
     * The centre divider appears only when both buttons are visible, as on steps 5, 6 and 3.
     */
    private fun handleBottomBtnVisibility(leftVisibility: Int, leftTextId: Int, rightVisibility: Int, rightTextId: Int) {
        if (leftVisibility == VISIBLE && rightVisibility == VISIBLE) {
            mCenterLine!!.visibility = VISIBLE
        } else {
            mCenterLine!!.visibility = GONE
        }
        mLeftBtn!!.visibility = leftVisibility
        // A text id of -1 means keep the button's current text; real resource ids are positive.
        if (leftTextId > -1) {
            mLeftBtn!!.setText(leftTextId)
        }
        mRightBtn!!.visibility = rightVisibility
        if (rightTextId > -1) {
            mRightBtn!!.setText(rightTextId)
        }
    }

    fun updateBackIvVisibility(visibility: Int) {
        mUserGuideProgressView?.updateBackIvVisibility(visibility)
    }

    fun onPause() {
        // The position is saved only if the video was playing, so a pause while stopped keeps
        // mPlayingPos at 0.
        if (mUserGuideVideoView!!.isPlaying) {
            mUserGuideVideoView!!.pause()
            mPlayingPos = mUserGuideVideoView!!.currentPosition
        }
    }

    fun onResume() {
        // After resume the saved position is applied once and cleared, so a second onResume does
        // not seek back again.
        if (!mUserGuideVideoView!!.isPlaying) {
            mUserGuideVideoView!!.resume()
            if (mPlayingPos > 0) {
                mUserGuideVideoView!!.seekTo(mPlayingPos)
                mPlayingPos = 0
            }
            mUserGuideVideoView!!.start()
        }
    }

    fun onDestroy() {
        // suspend releases the player resources; onResume would need resume before playing again.
        mUserGuideVideoView?.suspend()
    }

    /**
     * Only the VideoView itself is hidden; its container and placeholder keep their visibility.
     */
    fun hideVideoView() {
        mUserGuideVideoView?.visibility = GONE
    }

    fun setUserGuideFinishedListener(userGuideFinishedListener: UserGuideFinishedListener) {
        mUserGuideFinishedListener = userGuideFinishedListener
    }

    interface UserGuideFinishedListener {
        fun onFinishClick()
    }

    /**
     * The leading single space is replaced by a centred icon span, followed by two spaces and the
     * localized notice text, so icon and text sit on one line.
     */
    private fun setGuideNoticeText(imgResId: Int, stringResId: Int) {
        val noticeSb = SpannableStringBuilder()
        noticeSb.append(" ", CenterAlignImageSpan(context, imgResId), 1)
                .append("  ").append(context.resources.getString(stringResId))
        mUserGuideNoticeTv!!.text = noticeSb
    }

    /**
     * Should be set before the user interacts, because onClick and handleOnBackPressed read the
     * flag at each call.
     */
    fun updateIsFromLauncher(isFromLauncher: Boolean) {
        mIsFromLauncher = isFromLauncher
    }

    /**
     * The steps are numbered 1 to 6 in guide order; update compares with < and back navigation
     * subtracts one, so new steps must keep that order and spacing.
     */
    companion object {
        val USER_GUIDE_STEP_TYPE_ACCESS_PERMISSION = 1
        private val USER_GUIDE_STEP_TYPE_FLOAT_PERMISSION = 2
        private val USER_GUIDE_STEP_TYPE_FINISH_PERMISSION = 3
        val USER_GUIDE_STEP_TYPE_PART_TRANSLATE = 4
        private val USER_GUIDE_STEP_TYPE_INPUT_TRANSLATE = 5
        private val USER_GUIDE_STEP_TYPE_ALL_TRANSLATE = 6
    }
}
