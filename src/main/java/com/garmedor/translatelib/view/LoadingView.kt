/*
 * A FrameLayout that inflates the loading layout into itself and starts the loading_anim animation
 * on its loading_view image as soon as it is built. Callers can later clear that animation or
 * start it again. Touches are logged and then handled as in FrameLayout.
 */
package com.garmedor.translatelib.view

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import language.translate.stylish.text.R
import app.popup.Logger

class LoadingView
/**
 * 构造方法。
 *
 * @param context 上下文环境。
 */
    (context: Context) : FrameLayout(context) {
    private fun initView() {
        val view = View.inflate(context, R.layout.layout_loading, this)
        // Assigned to this view's own animation property, which startLoadingAnimation reads back
        // to start the same Animation on the image again.
        animation = AnimationUtils.loadAnimation(context, R.anim.loading_anim)
        view.findViewById<ImageView>(R.id.loading_view).startAnimation(animation)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        Logger.log("触摸进度条了。。。。")
        return super.onTouchEvent(event)
    }

    /**
     * 初始化视图。
     */
    init {
        initView()
    }

    fun startLoadingAnimation() {
        findViewById<ImageView>(R.id.loading_view).startAnimation(animation)
    }

    fun stopLoadingAnimation() {
        // Clears only the image's animation, so startLoadingAnimation can restart it later.
        findViewById<ImageView>(R.id.loading_view).clearAnimation()
    }
}
