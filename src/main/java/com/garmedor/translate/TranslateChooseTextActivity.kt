/*
 * Shows a bottom-anchored panel that translates text passed in through the process-text intent
 * extra, lets the user pick another target language, and copies the result to the clipboard.
 * initView reads the text and the saved language name, maps the name to a code through
 * LanguageObject.languageMap, and calls translate. The translate listener writes the result into
 * trans_text and then records an analytics event. The flag read from the intent decides whether
 * that event counts as a clipboard or a selection translation. The panel closes itself after
 * copying, on close, on errors, on empty input and when the user leaves.
 */
package com.garmedor.translate

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.garmedor.translate.collect.dataanalysis.DataAnalysisHelper
import com.garmedor.translate.data.LanguageObject
import com.garmedor.translate.data.TranslateObject
import com.garmedor.translate.helper.AppTranslateHelper
import com.garmedor.translatelib.LogHelper
import com.garmedor.translatelib.TranslateHelper
import com.garmedor.translatelib.Utils
import com.bellanix.trans.dialog.TalpaOssdkBottomDialog
import com.bellanix.trans.dialog.TalpaOssdkListSingleCheckBottomDialog
import com.bellanix.trans.dialog.view.LimitedWHLinearLayout

class TranslateChooseTextActivity : Activity() {

    /**
     * True only when the launching intent carries ACTION_TYPE_VALUE_CLIPBOARD under
     * ACTION_TYPE_KEY_CLIPBOARD. Any other value, or a missing extra read as -1, leaves it false.
     */
    private var mIsFromClipboard = false
    private lateinit var clipBoard: ClipboardManager
    private lateinit var mContainerView: LimitedWHLinearLayout

    companion object {
        val ACTION_TYPE_KEY_CLIPBOARD = "action_type_clipboard"
        val ACTION_TYPE_VALUE_CLIPBOARD = 1
        val COPY_LABEL = "Talpa_copy_label"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.translate_choose_text_activity)
        initView()
    }

    /**
     * The decor view's layout params can only be rewritten once the window is attached. Pinning
     * them to the bottom at full width and content height makes the activity appear as a bottom
     * sheet rather than a full screen.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val view = window.decorView
        val lp =
            (view.layoutParams as WindowManager.LayoutParams).apply {
                gravity = Gravity.BOTTOM
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }

        windowManager.updateViewLayout(view, lp)
    }

    private fun initView() {
        mContainerView = findViewById(R.id.container)
        mContainerView.setMaxHeight(resources.getDimensionPixelSize(R.dimen.talpaossdk_dialog_max_height))
        clipBoard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager //获得剪贴板管理器
        // Kept as a var because the language dialog updates it, so reopening the dialog pre-checks
        // the last chosen name.
        var nowLanguage = SharedPreferenceUtils.getLanguageName()

        findViewById<TextView>(R.id.target_language).text = nowLanguage
        val languageList = LanguageObject.languageMap.keys.toList()
        try {
            val text = intent.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT)
            findViewById<TextView>(R.id.source_text).text = text
            mIsFromClipboard =
                intent.getIntExtra(ACTION_TYPE_KEY_CLIPBOARD, -1) == ACTION_TYPE_VALUE_CLIPBOARD
            // A saved name missing from languageMap falls back to the "hi" code rather than
            // failing.
            var language = LanguageObject.languageMap.get(nowLanguage) ?: "hi"

            if (!TextUtils.isEmpty(text)) {
                translate(text, language)
            } else {
                finish()
                Log.e(Utils.TAG, "TranslateChooseTextActivity checkText text is empty")
            }

            findViewById<Button>(R.id.close_select_translate_view).setOnClickListener {
                finish()
            }

            findViewById<LinearLayout>(R.id.choose_language).setOnClickListener {
                TalpaOssdkListSingleCheckBottomDialog.showDialog(
                    this,
                    languageList,
                    getString(R.string.target_language),
                    nowLanguage,
                    object :
                        TalpaOssdkBottomDialog.OnDialogItemSelectListener<String> {
                        override fun onDialogItemSelect(
                            position: Int,
                            t: String
                        ) {
                            // Shows the placeholder string before the request, so the previous
                            // result is not taken for the new one until the listener replaces it.
                            findViewById<TextView>(R.id.target_language).text = t
                            nowLanguage = t
                            val language = LanguageObject.languageMap.get(t) ?: "hi"
                            findViewById<TextView>(R.id.trans_text).text =
                                getString(R.string.translating)
                            translate(text, language)
                        }
                    })
            }

            // Copies whatever trans_text shows at that moment, which can still be the placeholder
            // or the no-result message if pressed early.
            findViewById<Button>(R.id.copy_to_clip).setOnClickListener {
                val clipdata = ClipData.newPlainText(
                    COPY_LABEL,
                    findViewById<TextView>(R.id.trans_text).text
                ) //创建一个剪切对象 传入内容
                clipBoard.setPrimaryClip(clipdata) //通过剪切板管理器存入剪切对象
                finish()
                Toast.makeText(TranslateApp.application,getString(R.string.copied_toast),Toast.LENGTH_SHORT).show()
            }

        } catch (e: Exception) {
            Log.e(Utils.TAG, "TranslateChooseTextActivity exception", e)
            finish()
        }
    }

    /**
     * Sends one MSG_TRANSLATE_TEXT request through the shared AppTranslateHelper, which must
     * already exist or the !! throws. The result arrives later in the listener, not as a return
     * value.
     */
    fun translate(
        text: CharSequence,
        language: String
    ) {
        AppTranslateHelper.appTranslateHelper!!.translate(
            AppTranslateHelper.MSG_TRANSLATE_TEXT,
            TranslateObject(
                text.toString(), "", language,
                object : TranslateHelper.TranslateFinishedListener {
                    override fun onFinished(
                        translateResult: Int,
                        translateContent: String?,
                    ) {
                        LogHelper.log(
                            Utils.TAG,
                            "TranslateChooseTextActivity translate onFinished translateResult = $translateResult"
                        )
                        // Null or empty content shows translate_no_result instead of a blank
                        // field.
                        findViewById<TextView>(R.id.trans_text).text =
                            if (!TextUtils.isEmpty(translateContent)) translateContent.toString() else resources.getString(
                                R.string.translate_no_result
                            )

                        // Runs after every finished callback, so each language change counts as
                        // another translation event.
                        logTranslate()
                    }
                })
        )
    }

    private fun logTranslate() {
        if (mIsFromClipboard) {
            DataAnalysisHelper.logCopyTranslate()
        } else {
            DataAnalysisHelper.logSelectTranslate()
        }
    }

    /**
     * Leaving through a user action such as Home closes the panel, so it is not left open behind
     * whatever the user switches to.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        LogHelper.log(Utils.TAG, "TranslateChooseTextActivity onUserLeaveHint!")
        finish()
    }
}
