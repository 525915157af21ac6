/*
 * Shows the splash layout under a transparent status bar with dark status icons, then opens
 * MainActivity and finishes itself after a 3-second delay posted on a Handler. MyHandler gives a
 * message-driven way to do the same jump: a message whose what is 1 starts the main screen and
 * removes the splash fragment, which it holds weakly along with a context.
 */
package com.garmedor.translate

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.app.FragmentActivity
import android.support.v7.app.AppCompatActivity
import android.view.ViewStub
import com.gyf.barlibrary.ImmersionBar
import java.lang.ref.WeakReference

class SplashActivity : AppCompatActivity() {

    private var viewStub: ViewStub? = null
    private var myHandler: MyHandler? = null
    private var splashFragment: SplashFragment? = null;
    private var handler: Handler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 将activity沉浸于status bar下,透明
        setContentView(R.layout.activity_splash)
        ImmersionBar.with(this).transparentBar().statusBarDarkFont(true).init()

        // Created on the main thread, so it is bound to that looper and the delayed block runs on
        // the UI thread.
        handler = Handler()
        // 延时跳转到主界面
        handler!!.postDelayed({
            val intent = Intent(this@SplashActivity, MainActivity::class.java)
            startActivity(intent)
            // Finishing takes the splash off the back stack, so Back from the main screen does not
            // return here.
            finish()
        }, 3000)
    }

    override fun onDestroy() {
        handler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * A handler that, on message 1, jumps to the main screen and removes the splash fragment
     */
    inner class MyHandler(context: Context, splashFragment: SplashFragment) : Handler() {
        /**
         * Weak references let the context and fragment be collected if a queued message outlives
         * them.
         */
        private val contextWeakReference: WeakReference<Context> = WeakReference(context)
        private val splashFragmentWeakReference: WeakReference<SplashFragment> = WeakReference(splashFragment)


        fun jump() {
            // Uses the outer activity through the inner-class reference, not the weakly held
            // context.
            val intent = Intent(this@SplashActivity, MainActivity::class.java)
            startActivity(intent)
            finish()
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                if (contextWeakReference != null) {
                    jump()
                    val adFragment = splashFragmentWeakReference.get()
                    // The fragment is removed only if it is still reachable. The context is cast
                    // to FragmentActivity to reach its support fragment manager.
                    if (adFragment != null) {
                        val context = contextWeakReference.get() as FragmentActivity?
                        val ft = context!!.supportFragmentManager.beginTransaction()
                        ft.remove(adFragment)
                        ft.commit()
                    }
                }
            }
        }
    }

}
