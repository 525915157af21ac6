/*
 * Collects written feedback, optional tag choices and a contact, then posts them as a form to the
 * feedback endpoint. submitFeedback checks the input, disables the send button and passes a
 * PostFeedbackTask to the TranslateExecutor. The task makes the blocking OkHttp call and reports
 * back through mainHandler with message codes that MessageCodes supplies. The handler restores the
 * send button and shows a toast that depends on the result code. Checking a tag toggle adds it to
 * sendTags, and that list is written into the form. Every view getter calls findViewById again, so
 * setupViews has to run after setContentView.
 */
package com.garmedor.translate.feature.feedback

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.Toast
import android.widget.Toast.LENGTH_SHORT
import android.widget.ToggleButton
import com.garmedor.translate.TranslateApp
import com.garmedor.translate.feature.base.BaseActivity
import feedback.FeedbackValidator
import com.garmedor.translate.helper.NetworkHelper
import app.popup.LanguagePrefs
import com.garmedor.translatelib.LogHelper
import app.translate2.TranslateExecutor
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import network.NetworkFetcher
import language.translate.stylish.text.R
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

class FeedbackActivity : BaseActivity() {

    private var loadingDialog: Dialog? = null
    private var tagLayout: AutoNewLineLayout? = null

    /**
     * Each request passes through the NetworkFetcher.hostRewrite interceptor; this client is given
     * to every PostFeedbackTask by postRequest.
     */
    private val httpClient = OkHttpClient.Builder().addInterceptor(NetworkFetcher.hostRewrite).build()
    /**
     * These getters repeat the findViewById lookup on every access and cache no view.
     */
    private val back_button get() = findViewById<View>(R.id.back_button)
    private val feedback_send_button get() = findViewById<Button>(R.id.feedback_send_button)
    private val feedback_content_edit get() = findViewById<EditText>(R.id.feedback_content_edit)
    private val feedback_contact_edit get() = findViewById<EditText>(R.id.feedback_contact_edit)
    private val feedback_content_length get() = findViewById<TextView>(R.id.feedback_content_length)
    private val tv_contact_us get() = findViewById<TextView>(R.id.tv_contact_us)

    /**
     * Bound to the main looper, so the background task can update views by sending messages here.
     */
    private val mainHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                messageCodes.finishedWhat() -> {
                    // arg1 carries the code that FeedbackValidator.parseErrorCode produced from
                    // the response body.
                    val errorCode: Int = msg.arg1
                    dismissLoading()
                    feedback_send_button.isEnabled = true
                    feedback_send_button.text = getString(R.string.feedback_send)
                    // Any code other than these three only restores the button and shows no toast.
                    when (errorCode) {
                        FeedbackValidator.successCode ->
                            {
                                Toast.makeText(this@FeedbackActivity, this@FeedbackActivity.getString(R.string.feedback_send_ok), LENGTH_SHORT).show()
                                finish()
                            }
                        FeedbackValidator.defaultError ->
                            {
                                Toast.makeText(this@FeedbackActivity, this@FeedbackActivity.getString(R.string.feedback_send_fail), LENGTH_SHORT).show()
                            }
                        FeedbackValidator.errorCodeOther ->
                            {
                                Toast.makeText(this@FeedbackActivity, this@FeedbackActivity.getString(R.string.feedback_invalid_content), LENGTH_SHORT).show()
                            }
                    }
                }
                messageCodes.tagsWhat() -> {
                    // The object's string form is parsed into a tag list, and the toggle row is
                    // rebuilt from it; a null object changes nothing.
                    val obj = msg.obj
                    if (obj != null) {
                        val list = FeedbackValidator.parseTags(obj.toString())
                        updateTagsOn(this@FeedbackActivity, list)
                    }
                }
                // Sent on an exception or an empty body; it does the same reset as the finished
                // case and shows the generic failure toast.
                messageCodes.failWhat() -> {
                    dismissLoading()
                    feedback_send_button.isEnabled = true
                    feedback_send_button.text = getString(R.string.feedback_send)
                    Toast.makeText(this@FeedbackActivity, this@FeedbackActivity.getString(R.string.feedback_send_fail), LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * 持有每条消息的what：完成、标签、失败
     */
    private class MessageCodes constructor() {
        fun failWhat() = whatFailed

        fun tagsWhat() = whatTags

        fun finishedWhat() = MSG_POST_FEEDBACK_FINISHED
    }

    private var executor: TranslateExecutor? = null
    /**
     * Selected tags in the order they were checked. tagsString relies on ArrayList.toString, so
     * the form field looks like "[a, b]" and is "[]" when nothing is selected.
     */
    private val sendTags = ArrayList<String>()
    private fun tagsString() = sendTags.toString()
    /**
     * Both values are filled in onCreate after setupViews. showTags unwraps them with !!, so it is
     * only safe after onCreate has finished.
     */
    private var tagHeight: Int? = 0
    private var tagPadding: Int? = 0

    private fun setupViews() {
        // The executor is created only once, even if setupViews runs again.
        if (executor == null) {
            executor = TranslateExecutor()
        }

        back_button.setOnClickListener { onBackClick(this@FeedbackActivity, it) }
        feedback_send_button.setOnClickListener { onSendClick(this@FeedbackActivity, it) }
        feedback_content_edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {}

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            // The counter label changes only while the length is within
            // FeedbackValidator.maxLength. Past that limit it keeps showing the last allowed
            // count.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                val content = feedback_content_edit.text.toString()
                if (content.length <= FeedbackValidator.maxLength) {
                    feedback_content_length.text = resources.getString(R.string.feekback_input_textlength, "" + content.length)
                }
            }
        })

        initPresenter(executor)

        // Throws ClassCastException unless the view with this id is an AutoNewLineLayout.
        tagLayout = findViewById<View>(R.id.feedback_tag) as AutoNewLineLayout
        if (!TranslateApp.isInternational()) {
            // In non-international builds the contact label loses its drawable, and the label and
            // the contact hint are set to fixed text.
            tv_contact_us.setCompoundDrawables(null, null, null, null)
            tv_contact_us.text = "联系我们: contact@support.example"
            feedback_contact_edit.hint = "手机/邮箱/微信"
        }
    }

    private fun isContentEmpty(): Boolean {
        // Counts as empty only when the trimmed text is blank and no tag is selected, so a
        // selected tag alone is enough to send.
        return TextUtils.isEmpty(feedback_content_edit.text.trim()) && sendTags.isEmpty()
    }

    private fun initPresenter(executor: TranslateExecutor?) {
    }

    /**
     * Clears the row and adds one ToggleButton for each tag, with the same text in both states.
     * LinearLayout.LayoutParams extends MarginLayoutParams, so AutoNewLineLayout's cast succeeds.
     * A null list leaves the row empty.
     */
    private fun showTags(list: List<String>?) {
        tagLayout?.removeAllViews()
        if (list != null) {
            for (tag in list) {
                val button = ToggleButton(this)
                button.text = tag
                button.textOn = tag
                button.textOff = tag
                button.stateListAnimator = null
                button.setOnCheckedChangeListener { buttonView, isChecked -> onTagCheckedChanged(this@FeedbackActivity, tag, buttonView, isChecked) }
                val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, tagHeight!!)
                layoutParams.gravity = Gravity.CENTER
                button.setPadding(tagPadding!!, 0, tagPadding!!, 0)
                tagLayout?.addView(button, layoutParams)
            }
        }
    }

    private fun submitFeedback() {
        // Checks run in order: network, then content, then contact. Each failure shows a toast and
        // returns before the loading dialog appears, so the button stays enabled.
        if (NetworkHelper.noNetwork(this.applicationContext)) {
            Toast.makeText(this, getString(R.string.feedback_no_network), LENGTH_SHORT).show()
            return
        }
        if (isContentEmpty()) {
            Toast.makeText(this, getString(R.string.feedback_no_content), LENGTH_SHORT).show()
            return
        }
        val string = feedback_contact_edit.text.toString()
        if (FeedbackValidator.isInvalidContact(string)) {
            Toast.makeText(this, getString(R.string.feedback_contact_error), LENGTH_SHORT).show()
            return
        }
        showLoading()
        val string2 = feedback_content_edit.text.toString()
        // The button stays disabled until a finished or failed message reaches mainHandler.
        feedback_send_button.isEnabled = false
        feedback_send_button.text = "sending"
        val currentTimeMillis = "" + System.currentTimeMillis()
        // Form fields: the text, the bracketed tag list, the contact, the saved language and the
        // current time in milliseconds as a decimal string.
        val formBody = FormBody.Builder().add("content", string2).add("tags", tagsString()).add("contact", string).add("language", LanguagePrefs.getLanguage()).add("timestamp", currentTimeMillis).add("appName", "9").build()
        val build = Request.Builder().url(FeedbackValidator.feedbackUrl).post(formBody).build()
        // The request is handed to the executor later through the main handler.
        mainHandler.post { postRequest(this@FeedbackActivity, build) }
    }

    fun showLoading() {
        // The dialog is built once and shown again on later calls; a touch outside it does not
        // dismiss it.
        if (loadingDialog != null) {
            loadingDialog!!.show()
            return
        }
        loadingDialog = Dialog(this)
        val view = layoutInflater.inflate(R.layout.dialog_loading, null)
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        loadingDialog!!.setContentView(view)
        loadingDialog!!.show()
    }

    fun dismissLoading() {
        // Does nothing if showLoading has never run.
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The layout is set before setupViews because the view getters depend on it; the tag
        // dimensions are read afterwards.
        setContentView(R.layout.feedback_activity)
        setupViews()
        tagHeight = resources.getDimensionPixelSize(R.dimen.feedback_tag_height)
        tagPadding = resources.getDimensionPixelSize(R.dimen.feedback_tag_padding)
    }

    companion object {
        /**
         * Shared by the handler and PostFeedbackTask so both use the same what values.
         */
        private val messageCodes = MessageCodes()

        private val MSG_POST_FEEDBACK_FINISHED = 0

        private val whatTags = 1

        private val whatFailed = 2

        private fun onBackClick(activity: FeedbackActivity, view: View) {
            activity.finish()
        }

        private fun onSendClick(activity: FeedbackActivity, view: View) {
            activity.submitFeedback()
        }

        /**
         * Unchecking removes one matching entry from sendTags.
         */
        private fun onTagCheckedChanged(activity: FeedbackActivity, tag: String, buttonView: CompoundButton?, isChecked: Boolean) {
            if (isChecked) {
                activity.sendTags.add(tag)
            } else {
                activity.sendTags.remove(tag)
            }
        }

        private fun updateTagsOn(activity: FeedbackActivity, list: List<String>?) {
            activity.showTags(list)
        }

        private fun postRequest(activity: FeedbackActivity, request: Request) {
            // Nothing is submitted when executor is null; setupViews normally creates it.
            activity.executor?.submit(PostFeedbackTask(activity.httpClient, request, activity.mainHandler))
        }
    }

    /**
     * Takes the shared client, a fully built request and the main-thread handler, which receives
     * the outcome.
     */
    class PostFeedbackTask constructor(private val client: OkHttpClient, private val request: Request, private val handler: Handler) : Runnable {
        /**
         * Runs off the main thread because execute() blocks. A response with a body posts its
         * result; a null body or an exception is logged and posts the failure.
         */
        override fun run() {
            var resp: Response? = null
            var body: ResponseBody? = null
            try {
                resp = client.newCall(request).execute()
                if (resp != null) {
                    body = resp.body
                    if (body != null) {
                        // The result code goes back as arg1 of the finished message.
                        val errorCode = FeedbackValidator.parseErrorCode(body.string())
                        val msg = handler.obtainMessage(messageCodes.finishedWhat())
                        msg.arg1 = errorCode
                        handler.sendMessage(msg)
                    } else {
                        LogHelper.log("translateApp", "PostFeedback run body is null!")
                        handler.sendEmptyMessage(messageCodes.failWhat())
                    }
                } else {
                    LogHelper.log("translateApp", "PostFeedback run response is null!")
                }
            } catch (e: Exception) {
                Log.e("translateApp", "PostFeedback run exception", e)
                handler.sendEmptyMessage(messageCodes.failWhat())
            } finally {
                // The finally block closes the body whether parsing succeeds or throws.
                if (body != null) {
                    body!!.close()
                }
            }
        }
    }
}
