/*
 * Shows a full-width bottom dialog with one confirm button, built on the first showDialog call and
 * reused afterwards. A click on that button first calls the registered listener, if there is one,
 * and then dismisses the dialog, so a later showDialog shows the same instance again.
 */
package com.garmedor.translate.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import language.translate.stylish.text.R;

public class DialogTipMessage implements View.OnClickListener {
    private Context mContext;
    public OnClickMyKnowButtonListener mOnClickMyKnowButtonListener;
    private AlertDialog shareDialog;

    public DialogTipMessage(Context context) {
        this.mContext = context;
    }

    /**
     * 显示底部提示弹窗，已创建过则直接复用
     */
    public void showDialog(Context mContext) {
        // The dialog is cached, so a context passed on later calls is ignored and the dialog built
        // with the first one stays in use.
        if (shareDialog == null) {
            shareDialog = new AlertDialog.Builder(mContext, R.style.Theme_Dialog).create();
            shareDialog.setCanceledOnTouchOutside(true);
            // show comes before setContentView because showing installs the dialog's own layout;
            // setting the content afterwards replaces that layout with dialog_tip_message.
            shareDialog.show();
            Window window = shareDialog.getWindow();
            window.setWindowAnimations(R.style.window_anim_style);
            window.setContentView(R.layout.dialog_tip_message);
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams param = window.getAttributes();
            // Width matches the default display in pixels, so the dialog spans the screen edge to
            // edge.
            param.width = getScreenWidth(mContext);
            shareDialog.getWindow().setAttributes(param);

            Button btn_yes = (Button)window.findViewById(R.id.btn_yes);
            btn_yes.setOnClickListener(this);
        } else {
            shareDialog.show();
        }
    }

    /**
     * Returns the default display's width in pixels, taken from the window manager of the given
     * context.
     */
    public int getScreenWidth(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        return display.getWidth();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_yes:
                //监听到点击了我知道了按钮
                if (mOnClickMyKnowButtonListener != null) {
                    mOnClickMyKnowButtonListener.onClickMyKnowButton();
                }
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
                break;
        }
    }

    /**
     * 回调监听
     */
    public interface OnClickMyKnowButtonListener {
        void onClickMyKnowButton();
    }

    public void setClickMyKnowButtonListener(OnClickMyKnowButtonListener onClickMyKnowButtonListener){
        this.mOnClickMyKnowButtonListener = onClickMyKnowButtonListener;
    }
}
