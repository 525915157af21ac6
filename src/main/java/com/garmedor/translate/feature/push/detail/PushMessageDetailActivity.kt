/*
 * Shows the time, title and content of a single push message taken from an Intent extra. start
 * stores the entity under the "message" key, and onCreate reads it back with getParcelableExtra.
 * If that extra is missing, the text views keep their layout defaults. The toolbar's title is
 * cleared before it becomes the action bar, and its navigation button closes the screen.
 */
package com.garmedor.translate.feature.push.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.garmedor.translate.feature.base.BaseAppCompatActivity
import com.garmedor.translate.feature.push.PushMessageEntity
import language.translate.stylish.text.R
import language.translate.stylish.text.R.id
import java.text.SimpleDateFormat
import java.util.Date

class PushMessageDetailActivity : BaseAppCompatActivity(){

    var message : PushMessageEntity ?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_push_message_detail)

        findViewById<Toolbar>(id.toolbar)?.apply {
            title = ""
        }
        setSupportActionBar(findViewById<Toolbar>(id.toolbar))

        findViewById<Toolbar>(id.toolbar)?.setNavigationOnClickListener {
            finish()
        }
        message = intent.getParcelableExtra(PARAMS_MESSAGE)
        // time is treated as epoch milliseconds. It is formatted with the default locale and time
        // zone as year, month and day separated by spaces, followed by a 24-hour hour and minute.
        message?.let {

            //格式化时间
            val sdf = SimpleDateFormat("yyyy MM dd HH:mm")
            //设置时间
            findViewById<TextView>(id.tv_time).text = sdf.format(Date(it.time))
            //设置标题
            findViewById<TextView>(id.tv_title).text = it.title
            //设置内容
            findViewById<TextView>(id.tv_content).text = it.content
        }

    }

    companion object {
        private const val PARAMS_MESSAGE = "message"
        /**
         * Exposes the private key so other code can read or write the same extra.
         */
        fun getMessageKey() = PARAMS_MESSAGE

        fun start(context: Context, message: PushMessageEntity) {
            val intent = Intent(context, PushMessageDetailActivity::class.java)
            intent.putExtra(getMessageKey(),message)
            context.startActivity(intent)
        }
    }
}
