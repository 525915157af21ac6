/*
 * Collects a feedback message, an optional contact string and any chosen tag labels, then posts
 * them as a form to a feedback endpoint off the main thread. The send button runs a chain of
 * checks (network, empty content, contact format) before it builds an OkHttp form request and
 * hands a PostFeedback runnable to the executor service. The worker thread reports back only
 * through mMainHandler messages: the what code picks the branch, and arg1 or obj carries the
 * outcome. The handler then dismisses the loading dialog and shows a toast or closes the screen.
 * The tag toggles and sendTags are shared state: checking a button adds its label, unchecking
 * removes it, and that list feeds both the emptiness check and the form.
 */
package com.garmedor.translate.feedback

import android.annotation.SuppressLint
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
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton

import com.garmedor.translate.BaseActivity
import com.garmedor.translate.R
import com.garmedor.translate.SharedPreferenceUtils
import com.garmedor.translate.helper.NetworkHelper
import com.garmedor.translatelib.LogHelper
import com.garmedor.translatelib.transaction.TranslateExecutorService

import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

class FeedbackActivity:BaseActivity() {
    /**
     * Created once in initView if still null, and reused for every feedback submission from this
     * screen.
     */
    private var service: TranslateExecutorService? = null
    private var tagsLayout: AutoNewLineLayout?= null
    /**
     * Holds the labels of the currently checked tag buttons in the order they were checked.
     * ArrayList.remove drops only the first equal entry, so two buttons with the same label each
     * add and remove one copy.
     */
    var sendTags= arrayListOf<String>()
    private var loadingDialog:Dialog?=null
    /**
     * A single client is shared by every request this activity builds.
     */
    private val client= OkHttpClient()

    /**
     * These start at 0 and are replaced with pixel sizes in onCreate. showTags uses them as each
     * tag button's height and left and right padding.
     */
    private var mFeedbackTagHeight:Int? = 0
    private var mFeedbakcTagPadding :Int? =0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.feedback_activity)
        initView()

        mFeedbackTagHeight = resources.getDimensionPixelSize(R.dimen.feedback_tag_height)
        mFeedbakcTagPadding = resources.getDimensionPixelSize(R.dimen.feedback_tag_padding)
    }

    /**
     * Wires the back, send and text-watch listeners, and looks up the tag container that showTags
     * fills later.
     */
    private fun initView(){
        if (service==null){
            service = TranslateExecutorService()
        }
        findViewById<ImageView>(R.id.back_button).setOnClickListener { finish() }
        findViewById<Button>(R.id.feedback_send_button).setOnClickListener {submitFeedbackContent()}
        findViewById<EditText>(R.id.feedback_content_edit).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // The length is read from the field rather than from s. Once it passes
            // FeedbackHelper.MAX_CONTENT_LENGTH the counter stops updating. For a limit of N,
            // typing N+1 characters leaves N on screen.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val content = findViewById<EditText>(R.id.feedback_content_edit).text.toString()
                val length = content.length
                if (length > FeedbackHelper.MAX_CONTENT_LENGTH) {
                    return
                }

                findViewById<TextView>(R.id.feedback_content_length).text =
                        resources.getString(R.string.feekback_input_textlength, length.toString() + "")
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        requestFeedbackTags(service)
        // showTags reaches this layout only through ?. calls, so tags delivered while it is still
        // null add no views.
        tagsLayout = findViewById<View>(R.id.feedback_tag) as AutoNewLineLayout

    }

    @SuppressLint("SetTextI18n")
    private fun submitFeedbackContent(){
        // The checks run in order: network, then content, then contact. The first one that fails
        // shows its toast, and nothing is sent.
        if (NetworkHelper.noNetwork(applicationContext)){
            Toast.makeText(this,getString(R.string.feedback_no_network), Toast.LENGTH_SHORT).show()
        }else if (isContentEmpty()){
            Toast.makeText(this,getString(R.string.feedback_no_content), Toast.LENGTH_SHORT).show()
        }else{
            val contact = findViewById<EditText>(R.id.feedback_contact_edit).text.toString()
            // Returning here happens before the dialog is shown or the button is changed, so the
            // screen stays ready for another try.
            if (FeedbackHelper.isNotValidContact(contact)){
                Toast.makeText(this,getString(R.string.feedback_contact_error),Toast.LENGTH_SHORT).show()
                return
            }
            // The dialog goes away only when the handler receives MSG_POST_FEEDBACK_FINISHED.
            loadingDialog()
            val content = findViewById<EditText>(R.id.feedback_content_edit).text.toString()
            findViewById<Button>(R.id.feedback_send_button).isEnabled = false
            findViewById<Button>(R.id.feedback_send_button).text = "sending"
            // Milliseconds since the epoch, as a decimal string.
            val time = System.currentTimeMillis().toString()
            // The tags field is the list's toString form. For example, "a" and "b" checked gives
            // "[a, b]", and no tags gives "[]".
            val requestBody = FormBody.Builder()
                    .add("content",content)
                    .add("tags",getSelectedTags())
                    .add("contact",contact)
                    .add("language",SharedPreferenceUtils.getTargetLanguage())
                    .add("timestamp",time)
                    .add("appName","9")
                    .build()

            val request = Request.Builder()
                    .url(FeedbackHelper.SEND_FEEDBACK_URL)
                    .post(requestBody)
                    .build()
            // Posting to the main handler defers the submit to a later main-loop pass. The
            // blocking execute inside PostFeedback runs on whatever thread the service gives it.
            mMainHandler.post {
                service?.submit(PostFeedback(client,request,mMainHandler))
            }
        }

    }

    /**
     * Bound to the main looper, so the toasts, dialog dismissal and finish in handleMessage run on
     * the UI thread whichever thread sent the message.
     */
    internal val mMainHandler = @SuppressLint("HandlerLeak")
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            val msgWhich = msg.what
            if (msgWhich == MSG_POST_FEEDBACK_FINISHED) {
                // arg1 carries the code PostFeedback got from FeedbackHelper.parsePostResult. Only
                // FEEDBACK_RESULT_OK closes the screen. A code matching none of the three branches
                // just dismisses the dialog.
                val postResult = msg.arg1
                dismissDialog()
                findViewById<Button>(R.id.feedback_send_button).isEnabled=true
                findViewById<Button>(R.id.feedback_send_button).text=getString(R.string.feedback_send)
                if (postResult == FeedbackHelper.FEEDBACK_RESULT_OK) {
                    Toast.makeText(this@FeedbackActivity, getString(R.string.feedback_send_ok),
                            Toast.LENGTH_SHORT).show()
                    finish()
                } else if (postResult == FeedbackHelper.FEEDBACK_RESULT_ERROR) {
                    Toast.makeText(this@FeedbackActivity, getString(R.string.feedback_send_fail),
                            Toast.LENGTH_SHORT).show()
                } else if (postResult == FeedbackHelper.FEEDBACK_RESULT_OTHER_ERROR) {
                    Toast.makeText(this@FeedbackActivity, getString(R.string.feedback_invalid_content),
                            Toast.LENGTH_SHORT).show()
                }
            } else if (msgWhich == MSG_GET_TAG_FINISHED) {
                // obj is the raw response body string. A message with no obj leaves the current
                // tag buttons in place.
                if (msg.obj != null) {
                    val rcvTags = FeedbackHelper.parseTags(msg.obj.toString())
                    showTags(rcvTags)
                }
            } else if (msgWhich == MSG_GETFAIL) {
                Toast.makeText(this@FeedbackActivity, getString(R.string.feedback_send_fail),
                        Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun requestFeedbackTags(service: TranslateExecutorService?){
    }

    private fun getSign(tags:String,
                        content:String,
                        contact:String,
                        time:String,
                        imei:String):String{
        return FeedbackHelper
                .generateMd5Str(("tags=" + tags
                        + "&content=" + content
                        + "&contact=" + contact
                        + "&imei=" + imei
                        + "&language="+SharedPreferenceUtils.getTargetLanguage()
                        + "&timestamp=" + time
                        + "&token=" + FeedbackHelper.FEEDBACK_TOKEN).toByteArray(Charsets.UTF_8))
                .toUpperCase()
    }

    /**
     * ArrayList.toString wraps the elements in brackets and separates them with a comma and a
     * space.
     */
    private fun getSelectedTags(): String{
        return sendTags.toString()
    }

    /**
     * Counts as empty only when the trimmed text is blank and no tag is checked. Checked tags with
     * no text still allow sending, while whitespace-only text with no tags does not.
     */
    private fun isContentEmpty():Boolean{
        val content=findViewById<EditText>(R.id.feedback_content_edit).text.trim()
        return TextUtils.isEmpty(content)&&sendTags.isEmpty()
    }

    class GetTags(private val client: OkHttpClient,private val request: Request,private val handler: Handler): Runnable{
        override fun run() {
            var response: Response? = null
            var body: ResponseBody? = null
            try {
                response = client.newCall(request).execute()
                if (response != null){
                    if (response.isSuccessful){
                        body = response.body()
                        if (body != null){
                            val msg = handler.obtainMessage(MSG_GET_TAG_FINISHED)
                            msg.obj = body.string()
                            handler.sendMessage(msg)
                        }else{
                            LogHelper.log(APP_TAG, "FeedbackActivity GetTags run body is null!!")
                        }
                    }else{
                        body = response.body()
                        LogHelper.log(APP_TAG, "FeedbackActivity GetTags run response is not success!!")
                    }

                }else{
                    LogHelper.log(APP_TAG, "FeedbackActivity GetTags response is null!")
                }
            }catch (e:Exception){
                Log.e(APP_TAG, "FeedbackActivity GetTags run exception", e)
            }finally {
                body?.close()
            }
        }

    }

    /**
     * Runs the request with a blocking execute on the calling thread. It does not check
     * isSuccessful, so any response body is passed to parsePostResult. If the body is null, only a
     * log entry is written and the handler gets no message. If the call throws, the handler gets
     * FEEDBACK_RESULT_ERROR.
     */
    class PostFeedback(private val client:OkHttpClient,private val request: Request,private val handler: Handler):Runnable{
        override fun run() {
            var response:Response? = null
            var body:ResponseBody? = null
            try {
                response=client.newCall(request).execute()
                if (response!=null){
                    body = response.body()
                    if (body!=null){
                        val rcvResult = body.string()
                        // body.string() reads the whole body into memory before it is parsed.
                        val result = FeedbackHelper.parsePostResult(rcvResult)
                        val msg = handler.obtainMessage(MSG_POST_FEEDBACK_FINISHED)
                        msg.arg1 = result
                        handler.sendMessage(msg)
                    }else{
                        LogHelper.log(APP_TAG,"PostFeedback run body is null!")
                    }
                }else{
                    LogHelper.log(APP_TAG,"PostFeedback run response is null!")
                }
            }catch (e:Exception){
                Log.e(APP_TAG,"PostFeedback run exception",e)
                val msg = handler.obtainMessage(MSG_POST_FEEDBACK_FINISHED)
                msg.arg1 = FeedbackHelper.FEEDBACK_RESULT_ERROR
                handler.sendMessage(msg)
            }finally {
                // Closing in finally releases the response's connection whether parsing succeeded
                // or threw.
                body?.close()
            }
        }

    }

    /**
     * Clearing first means each delivery replaces the earlier buttons instead of adding to them. A
     * null list leaves the container empty.
     */
    private fun showTags(tags: List<String>?) {
        tagsLayout?.removeAllViews()
        if (tags == null){
            return
        }
        for (tag in tags){
            val toggleButton = ToggleButton(this)
            toggleButton.text = tag
            // The same label in all three slots keeps the button's text fixed when toggled,
            // instead of switching between the on and off captions.
            toggleButton.textOn = tag
            toggleButton.textOff = tag
            // Removing the state list animator drops the default press elevation animation, so the
            // tags stay flat.
            toggleButton.stateListAnimator = null
            // This listener is the only place sendTags changes, which keeps the list in step with
            // the visible checked state.
            toggleButton.setOnCheckedChangeListener { _, checked ->
                if (checked){
                    sendTags.add(tag)
                }else{
                    sendTags.remove(tag)
                }
            }
            // Width wraps the label, and height is the fixed feedback_tag_height read in onCreate.
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,mFeedbackTagHeight!!)
            params.gravity = Gravity.CENTER
            toggleButton.setPadding(mFeedbakcTagPadding!!, 0, mFeedbakcTagPadding!!, 0)
            tagsLayout?.addView(toggleButton, params)
        }
    }

    /**
     * Builds one Dialog on first use and only re-shows it on later calls. requestWindowFeature
     * comes before setContentView because the window feature has to be requested before content is
     * set.
     */
    fun loadingDialog() {
        if (loadingDialog != null) {
            loadingDialog!!.show()
        } else {
            loadingDialog = Dialog(this)
            val v = layoutInflater.inflate(R.layout.dialog_loading, null)
            // A tap outside the dialog does not cancel it, so it normally stays until
            // dismissDialog runs.
            loadingDialog!!.setCanceledOnTouchOutside(false)
            loadingDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            loadingDialog!!.setContentView(v)
            loadingDialog!!.show()
        }
    }
    /**
     * Does nothing if loadingDialog was never shown, because the dialog is created lazily.
     */
    fun dismissDialog(){
        if (loadingDialog!=null){
            loadingDialog!!.dismiss()
        }
    }

    /**
     * The what codes here tell mMainHandler which branch handles a message, and APP_TAG labels the
     * log lines from both runnables.
     */
    private companion object {
        private const val APP_TAG = "translateApp"
        private val MSG_POST_FEEDBACK_FINISHED = 0
        private var MSG_GET_TAG_FINISHED = 1
        private var MSG_GETFAIL = 2
    }
}
