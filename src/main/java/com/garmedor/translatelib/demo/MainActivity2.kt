/*
 * Runs a demo screen for TranslateHelper. The translate button sends the typed text as a
 * TranslateData request, the play button asks for audio of the shown result and plays the returned
 * path with MediaPlayer, and handleTest starts a loop that translates the sample words one after
 * another. Listener callbacks never touch views; they post STATE_* messages to the handler, which
 * sets button labels and enabled state and shows results. translatedText links the two flows: a
 * new translation clears it, and an audio response fills it so a repeat play reuses the file.
 */
package com.garmedor.translatelib.demo

import android.app.Activity
import android.app.AlertDialog
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.garmedor.translatelib.LogHelper
import app.translate.TranslateConstants
import app.translate.TranslateHelper
import app.translate2.ValueHolder
import language.translate.stylish.text.R
import com.garmedor.translatelib.data.TranslateData

class MainActivity2 : Activity() {
    private lateinit var inputEditText: EditText
    private lateinit var resultTextView: TextView
    private lateinit var translateButton: Button
    private lateinit var playButton: Button
    /**
     * Set once in onCreate; every request, the start call and the cancel in onDestroy go through
     * it.
     */
    private lateinit var translateClient: TranslateHelper
    /**
     * Holds the string an audio request returned, which playAudio uses as a file path; while null
     * or empty, play must ask the client again.
     */
    private var translatedText: String? = null
    private var mediaPlayer: MediaPlayer? = null
    private var pendingData: TranslateData? = null

    /**
     * Created on the thread that creates the activity, so messages posted from listener callbacks
     * are handled there and may update views.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                STATE_IDLE -> {
                    translateButton.isEnabled = true
                    translateButton.setText(R.string.translate)
                }

                STATE_TRANSLATING -> {
                    translateButton.isEnabled = false
                    translateButton.setText(R.string.translate_in_progress)
                }

                // displayResult handles the null or empty case.
                STATE_TRANSLATE_FINISHED -> displayResult(msg.obj as String?)

                STATE_AUDIO_IDLE -> {
                    playButton.isEnabled = true
                    playButton.setText(R.string.play)
                }

                STATE_AUDIO_IN_PROGRESS -> {
                    playButton.isEnabled = false
                    playButton.setText(R.string.translate_in_progress)
                }

                STATE_AUDIO_FINISHED -> {
                    // The idle state is only queued, so the play button is re-enabled after
                    // playAudio below has returned.
                    sendState(STATE_AUDIO_IDLE)
                    // Keeping the path lets a later play click skip a new request.
                    translatedText = msg.obj as String?
                    playAudio(translatedText)
                }
                STATE_AUTO_TRANSLATE -> translateAndAdvance(msg.obj as String)

            }
        }
    }

    private fun playAudio(filePath: String?) {
        Log.i(TranslateConstants.libraryName, "MainActivity playAudio filePath = $filePath")
        // A failed audio request with a null result stops here and leaves the current player
        // untouched.
        if (filePath == null) {
            return
        }

        // Both branches end with a fresh, unprepared player; releasing first frees the old one
        // even if it is still playing.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer()
        } else {
            mediaPlayer?.release()
            mediaPlayer = MediaPlayer()
        }
        // prepare runs synchronously, so a bad path or unreadable file throws and is only logged.
        try {
            mediaPlayer?.setDataSource(filePath)
            mediaPlayer?.prepare()
            mediaPlayer?.start()
        } catch (e: Exception) {
            Log.e(TranslateConstants.libraryName, "MainActivity", e)
        }
    }

    /**
     * Words cycled by the auto-translate loop; with 71 entries the index wraps, so a count of 75
     * picks entry 4.
     */
    private val sampleTexts = arrayOf(
        "测试",
        "晴天",
        "雨天",
        "星期天",
        "夏天",
        "秋天",
        "冬天",
        "寒冷",
        "发烧",
        "感冒",
        "体育课",
        "下班",
        "放假",
        "水塘",
        "咖啡",
        "苹果",
        "熊猫",
        "梨子",
        "洞穴",
        "狗熊",
        "电视剧",
        "校园",
        "班长",
        "老师",
        "板栗",
        "月亮",
        "地球",
        "等待",
        "索取",
        "依赖",
        "相信",
        "赋值",
        "迟到",
        "难吃",
        "听",
        "武术",
        "肯定",
        "打开",
        "客厅柜",
        "阳台",
        "投影",
        "欢迎",
        "好远",
        "回邮件",
        "动画",
        "电影",
        "商场",
        "葡萄",
        "水蜜桃",
        "西红柿",
        "柚子",
        "猕猴桃",
        "樱桃",
        "柿子",
        "香蕉",
        "柠檬",
        "柑桔",
        "龙眼",
        "桂圆",
        "哈密瓜",
        "李子",
        "桃子",
        "橘子",
        "臭豆腐",
        "杏",
        "芒果",
        "荔枝",
        "百香果",
        "榴莲",
        "南瓜",
        "绿豆糕"
    )
    private fun scheduleAutoTranslate(delay: Int) {
        val message = handler.obtainMessage(STATE_AUTO_TRANSLATE)
        // translateCount lives in the companion, so a recreated activity continues from the word
        // where the last one stopped.
        message.obj = sampleTexts[translateCount % sampleTexts.size]
        handler.sendMessageDelayed(message, delay.toLong())
    }

    private fun translate() {
        if (TextUtils.isEmpty(inputEditText.text)) {
            AlertDialog.Builder(this)
                .setMessage(R.string.no_translate_content)
                .setNegativeButton(android.R.string.yes, null).show()
            return
        }
        // Clearing the cached path makes the next play click request audio for the new result.
        translatedText = null
        sendState(STATE_TRANSLATING)
        // The callback only posts STATE_TRANSLATE_FINISHED with the result, so the view is updated
        // on the handler's thread; nothing is posted once the activity is destroyed.
        val listener: TranslateHelper.TranslateListener = object : TranslateHelper.TranslateListener {
            override fun onFinished(status: Int, result: String?) {
                LogHelper.info(TranslateConstants.libraryName, "MainActivity onFinished")

                // 若演示app退出则不显示结果
                if (resultTextView != null && !isDestroyed) {
                    val message = handler.obtainMessage(STATE_TRANSLATE_FINISHED)
                    message.obj = result
                    handler.sendMessage(message)
                } else {
                    Log.w(
                        TranslateConstants.libraryName,
                        "MainActivity onFinished mTranslateResultTv is null, or activity is destoryed!"
                    )
                }
            }
        }
        // The last request is kept so onDestroy can cancel it.
        pendingData = TranslateData(inputEditText.text.toString(), "", "en", "com.example.translatelib", listener)
        translateClient.translate(pendingData!!)
    }

    /**
     * One step of the auto-translate loop; the text comes from the STATE_AUTO_TRANSLATE message
     * and the result is not displayed.
     */
    private fun translateAndAdvance(sourceText: String?) {
        val listener: TranslateHelper.TranslateListener = object : TranslateHelper.TranslateListener {
            override fun onFinished(status: Int, result: String?) {
                // The index advances and, while the activity is alive, the next sample is queued
                // 2000 ms later whatever the status, so the loop keeps one request in flight at a time.
                translateCount++
                if (!isDestroyed) {
                    scheduleAutoTranslate(2000)
                }
            }
        }
        // This request is not stored in pendingData; the loop ends through the isDestroyed check
        // and the message removal in onDestroy.
        translateClient.translate(TranslateData(sourceText!!, "", "en", "", listener))
    }

    /**
     * The state is posted, not applied, so the change happens on a later turn of the handler, in
     * order with other queued messages.
     */
    private fun sendState(state: Int) {
        val msg = handler.obtainMessage(state)
        handler.sendMessage(msg)
    }

    private fun displayResult(res: String?) {
        // The translate button is re-enabled whether or not a result arrived.
        sendState(STATE_IDLE)
        if (TextUtils.isEmpty(res)) {
            resultTextView.setText(R.string.no_translate_result)
        } else {
            resultTextView.text = res
        }
    }

    private fun onTranslateClick(view: View) {
        translate()
    }

    private fun onPlayClick(view: View) {
        play()
    }

    /**
     * Audio is requested for the text shown as the result, not for the input field.
     */
    private fun play() {
        if (TextUtils.isEmpty(resultTextView.text)) {
            AlertDialog.Builder(this)
                .setMessage(R.string.no_play_content)
                .setNegativeButton(android.R.string.yes, null).show()
            return
        }
        // A non-empty translatedText is a path from an earlier audio response for the same result,
        // so it is played directly.
        if (!TextUtils.isEmpty(translatedText)) {
            playAudio(translatedText)
            return
        }
        // The play button stays disabled until STATE_AUDIO_FINISHED queues STATE_AUDIO_IDLE.
        sendState(STATE_AUDIO_IN_PROGRESS)
        val listener: TranslateHelper.TranslateListener = object : TranslateHelper.TranslateListener {
            override fun onFinished(status: Int, result: String?) {
                Log.i(TranslateConstants.libraryName, "MainActivity request audio onFinished")

                // 若演示app退出则不显示结果
                if (resultTextView != null && !isDestroyed) {
                    val message = handler.obtainMessage(STATE_AUDIO_FINISHED)
                    message.obj = result
                    handler.sendMessage(message)
                } else {
                    Log.w(
                        TranslateConstants.libraryName,
                        "MainActivity request audio onFinished mTranslateResultTv is null, or activity is destoryed!"
                    )
                }
            }
        }
        // The extra typeTranslateResult argument makes this an audio request; its result string
        // later goes to playAudio as a file path.
        val data = TranslateData(
            resultTextView.text.toString(), "", "en", "", listener,
            TranslateConstants.typeTranslateResult
        )
        translateClient.translate(data)
    }

    /**
     * A zero delay starts the loop at once; each later step waits 2000 ms after the previous one
     * finishes.
     */
    fun handleTest(view: View) {
        Log.i("autotranslate", "handleTest contents.length = " + sampleTexts.size)
        scheduleAutoTranslate(0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main2)
        inputEditText = findViewById(R.id.translate_et)
        resultTextView = findViewById(R.id.translate_result_tv)
        translateButton = findViewById(R.id.translate_btn)
        translateButton.setOnClickListener { view -> onTranslateClick(view) }
        // The !! fails at creation if getInstance returns null.
        translateClient = TranslateHelper.getInstance(this)!!
        playButton = findViewById(R.id.play_btn)
        playButton.setOnClickListener { view -> onPlayClick(view) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a queued loop step; a step already in flight stops itself through its isDestroyed
        // check.
        handler.removeMessages(STATE_AUTO_TRANSLATE)
        // Only the last manual translation is cancelled; audio and loop requests are not kept.
        if (translateClient != null && pendingData != null) {
            translateClient.cancel(pendingData!!)
        }
        if (mediaPlayer != null) {
            mediaPlayer?.pause()
            mediaPlayer?.release()
        }
    }

    /**
     * Calls start on the client; nothing is done with any result here.
     */
    fun requestTkk(view: View) {
        translateClient.start()
    }

    /**
     * Stores the fixed string "0000" with ValueHolder.setValue.
     */
    fun setTkkCodeWrong(view: View) {
        ValueHolder.setValue("0000")
    }

    /**
     * The codes 0 to 6 must stay distinct, since handleMessage and removeMessages pick behaviour
     * by value alone.
     */
    companion object {
        private const val STATE_IDLE = 0
        private const val STATE_TRANSLATING = 1
        private const val STATE_TRANSLATE_FINISHED = 2
        private const val STATE_AUDIO_IDLE = 3
        private const val STATE_AUDIO_IN_PROGRESS = 4
        private const val STATE_AUDIO_FINISHED = 5
        private const val STATE_AUTO_TRANSLATE = 6

        // Index of the next sample text, shared across activity instances
        private var translateCount = 0
    }
}
