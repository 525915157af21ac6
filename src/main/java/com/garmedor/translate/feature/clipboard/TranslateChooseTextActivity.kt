/*
 * Bottom-docked activity that translates the text passed as Intent.EXTRA_PROCESS_TEXT, flagged by
 * actionTypeExtraKey when the request comes from the clipboard flow. onCreate inflates the layout,
 * then initViews reads the intent, starts a translation into the saved target language and wires
 * the close, language-picker and copy buttons. translateText hands the text to TranslateManager
 * and fills the result view from its callback, then logs an analytics event chosen by
 * isClipboardAction. Leaving the screen through a user action finishes it.
 */
package com.garmedor.translate.feature.clipboard

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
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
import app.permission.TranslateManager
import app.analytics.DataAnalysisHelper
import com.garmedor.translatelib.LogHelper
import app.translate.TranslateConstants
import app.translate.TranslateHelper
import language.translate.stylish.text.R
import language.translate.stylish.text.R.id
import com.garmedor.translate.TranslateApp
import com.garmedor.translate.data.TranslateObject
import app.popup.LanguagePrefs
import com.bellanix.trans.dialog.view.LimitedWHLinearLayout
import dialog.LanguageDialog
import dialog.ListDialog

class TranslateChooseTextActivity : Activity() {
    private var isClipboardAction = false
    private lateinit var clipBoard: ClipboardManager
    private lateinit var translateContainer: LimitedWHLinearLayout

    private fun initViews() {
        translateContainer = findViewById(R.id.container)
        translateContainer.setMaxHeight(
            resources.getDimensionPixelSize(language.translate.stylish.text.R.dimen.talpaossdk_dialog_max_height)
        )
        clipBoard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // This is a var because the language picker replaces it, so later openings of the dialog
        // show the current choice as selected.
        var nowLanguage = LanguagePrefs.getLanguageName()
        findViewById<TextView>(id.target_language).text = nowLanguage

        // Keys of languageMap are the display names offered in the picker; its values are the
        // language codes sent for translation, with "hi" as the fallback.
        val languageList = com.garmedor.translate.data.LanguageObject.languageMap.keys.toList()

        val text: CharSequence?
        try {
            text = intent.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT)
            findViewById<TextView>(id.source_text).text = text
            // A missing extra yields -1, so only an explicit clipboardActionType marks this run as
            // clipboard-triggered for analytics.
            isClipboardAction =
                intent.getIntExtra(actionTypeExtraKey, -1) == clipboardActionType
            val nowLangCode =
                com.garmedor.translate.data.LanguageObject.languageMap[nowLanguage] ?: "hi"
            if (!TextUtils.isEmpty(text)) {
                text?.let {
                    translateText(text, nowLangCode)
                }
            } else {
                // finish() does not return from initViews, so the buttons below are still wired
                // while the activity closes.
                finish()
                Log.e(
                    TranslateConstants.libraryName,
                    "TranslateChooseTextActivity checkText text is empty"
                )
            }
            findViewById<Button>(id.close_select_translate_view).setOnClickListener {
                finish()
            }

            findViewById<LinearLayout>(id.choose_language).setOnClickListener {
                LanguageDialog.show(
                    this,
                    languageList,
                    getString(language.translate.stylish.text.R.string.target_language),
                    nowLanguage,
                    ListDialog.OnItemSelectedListener<String> { _: Int, t: String ->
                        findViewById<TextView>(id.target_language).text = t
                        nowLanguage = t
                        val langCode =
                            com.garmedor.translate.data.LanguageObject.languageMap[nowLanguage]
                                ?: "hi"
                        findViewById<TextView>(id.trans_text).text =
                            getString(language.translate.stylish.text.R.string.translating)
                        // Retranslates the original source text, not the previous result, into the
                        // newly chosen code.
                        text?.let {
                            translateText(text, langCode)
                        }
                    }
                )

            }
            findViewById<Button>(id.copy_to_clip).setOnClickListener {
                // The copy carries clipLabel so ClipMonitorService recognises it and does not
                // offer to translate the translation again.
                val clip =
                    ClipData.newPlainText(
                        clipLabel,
                        findViewById<TextView>(id.trans_text).text
                    )
                clipBoard.setPrimaryClip(clip)
                finish()
                // The toast uses the application context because this activity has just been
                // finished.
                Toast.makeText(
                    TranslateApp.getAppContext(),
                    getString(language.translate.stylish.text.R.string.copied_toast), Toast.LENGTH_SHORT
                ).show()
            }
        } catch (e: Exception) {
            Log.e(TranslateConstants.libraryName, "TranslateChooseTextActivity exception", e)
            finish()
        }

    }

    private fun dispatchResultAction() {
        if (isClipboardAction) {
            DataAnalysisHelper.onClipboardTranslated()
        } else {
            DataAnalysisHelper.onSelectionTranslated()
        }
    }

    /**
     * The result comes back through the listener; TranslateObject gets the source as a String, an
     * empty second argument and companyCode as the target.
     */
    private fun translateText(text: CharSequence, companyCode: String) {
        val listener: TranslateHelper.TranslateListener = object : TranslateHelper.TranslateListener {
            override fun onFinished(translateResult: Int, text: String?) {
                LogHelper.log(
                    TranslateConstants.libraryName,
                    "TranslateChooseTextActivity translate onFinished translateResult = $translateResult"
                )
                // A null or empty result shows the translate_no_result string instead, and the
                // analytics event fires either way.
                findViewById<TextView>(id.trans_text).text =
                    if (!TextUtils.isEmpty(text)) text
                    else resources.getString(language.translate.stylish.text.R.string.translate_no_result)
                dispatchResultAction()
            }
        }
        TranslateManager.getInstance()!!.sendMessage(
            TranslateManager.msgTranslate,
            TranslateObject("$text", "", companyCode, listener)
        )
    }

    /**
     * Called when the user sends the activity to the background, for example with Home, so the
     * popup is closed instead of staying behind other apps.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        LogHelper.log(
            TranslateConstants.libraryName,
            "TranslateChooseTextActivity onUserLeaveHint!"
        )
        finish()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val decor = this.window.decorView
        (decor.layoutParams as WindowManager.LayoutParams).apply {
            gravity = Gravity.BOTTOM
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        this.windowManager.updateViewLayout(decor, decor.layoutParams)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initViews, which looks up its views by id.
        setContentView(language.translate.stylish.text.R.layout.translate_choose_text_activity)
        initViews()
    }

    companion object {
        const val clipboardActionType = 1
        const val actionTypeExtraKey = "action_type_clipboard"
        /**
         * Shared with ClipMonitorService, which skips clips carrying this label.
         */
        val clipLabel = "Talpa_copy_label"
    }
}
