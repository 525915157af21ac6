/*
 * Dialog that shows an animated loading image with an optional tip and title. Its views are looked
 * up in onCreate, which Dialog runs on the first show, so setTips and setTipsAndTitle work only
 * after show. For that reason Builder.build shows the dialog before setting any text. The
 * animation starts in onCreate and stops when the window is detached.
 */
package com.garmedor.translate.mvp;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import language.translate.stylish.text.R;

public class LoadingDialog extends Dialog {

    private ImageView loadingImage; // 加载图
    private TextView tipsText; // 提示内容
    private TextView titleText; // 标题

    private AnimationDrawable loadingAnimation;

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setTips (String text) {
        // tipsText is null until onCreate has run, so calling this before show throws a
        // NullPointerException.
        tipsText.setText(text);
        tipsText.setVisibility(View.VISIBLE);
    }
    public void setTipsAndTitle (String text, String title) {
        tipsText.setText(text);
        tipsText.setVisibility(View.VISIBLE);
        titleText.setText(title);
        titleText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_load);
        loadingImage = (ImageView) findViewById(R.id.dialog_loading_iv);
        tipsText = (TextView) findViewById(R.id.dialog_loading_tvtips);
        titleText = (TextView) findViewById(R.id.dialog_video_title);

        // 通过ImageView对象拿到背景显示的AnimationDrawable
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
        loadingAnimation.start();
    }

    public static class Builder {

        private Context context;
        private String message;
        private String title;
        /**
         * Defaults: back-key cancel allowed, outside touch does not cancel. Callers may override
         * both after build.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = false;
        private DialogInterface.OnCancelListener cancelListener;
        private int styleRes = R.style.dialog_not_dim;

        public Builder(Context context) {
            this.context = context;
        }

        public LoadingDialog build() {
            LoadingDialog dialog = new LoadingDialog(context, styleRes);
            // The dialog is shown first so that onCreate has bound the text views before any text
            // is set.
            dialog.show();
            if (!TextUtils.isEmpty(message)) {
                dialog.setTips(message);
                // The title is shown only together with a non-empty message; a title given with an
                // empty message is dropped.
                if (!TextUtils.isEmpty(title)) {
                    dialog.setTipsAndTitle(message,title);
                }
            }
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            if (cancelListener != null) {
                // Without a listener, any cancel listener already on the dialog is left in place.
                dialog.setOnCancelListener(cancelListener);
            }
            return dialog;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;

        }
        public Builder setMessageAndTitle(String message, String title) {
            this.message = message;
            this.title = title;
            return this;

        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Null when onCreate never ran, for example when the dialog was never shown.
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
    }
}
