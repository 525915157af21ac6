/*
 * Shows a centered dialog as an overlay window, built on the first showDialog call and reused
 * later. Its two buttons only pass clicks to the registered listener. Neither button dismisses the
 * dialog, so the caller closes it through dismissDialog.
 */
package com.garmedor.translate.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.garmedor.translate.utils.AppUtils;
import language.translate.stylish.text.R;

public class DialogTipMessage2 implements View.OnClickListener {
    private Context mContext;
    public OnClickButtonListener mOnClickButtonListener;
    private AlertDialog mAlertDialog;

    public DialogTipMessage2(Context context) {
        this.mContext = context;
    }

    /**
     * 以悬浮窗类型显示的提示弹窗
     */
    public void showDialog() {
        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialog.Builder(mContext).create();
            // The window type must be set before the first show. From API 26 on only
            // TYPE_APPLICATION_OVERLAY is accepted for such windows; the older branches pick
            // TYPE_PHONE or TYPE_TOAST by the AppUtils check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mAlertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else if (AppUtils.INSTANCE.isAndroidAboveN()) {
                mAlertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);
            } else {
                mAlertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
            }

            // setFlags changes only the bits in its mask, here FLAG_NOT_FOCUSABLE, so this call
            // clears that flag and leaves FLAG_NOT_TOUCH_MODAL as it was. The next line clears it
            // again along with FLAG_ALT_FOCUSABLE_IM, leaving the window able to take focus and
            // the soft keyboard.
            mAlertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            mAlertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            mAlertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE);
            mAlertDialog.getWindow().setGravity(Gravity.CENTER);
            mAlertDialog.setCancelable(true);
            // Inflated with a null parent, so layout params on the root of dialog_tip_message2 are
            // dropped; the window attributes set below decide the size.
            final View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_tip_message2, null);
            contentView.setFocusableInTouchMode(true);
            // A window of an overlay type needs the draw-over-other-apps permission; without it
            // the window manager rejects the window here.
            mAlertDialog.show();
            mAlertDialog.getWindow().setContentView(contentView);
            WindowManager.LayoutParams params = mAlertDialog.getWindow().getAttributes();
            if (null != params) {
                // Leaves 150 pixels of total margin: a 1080-pixel-wide display gives a
                // 930-pixel-wide dialog.
                params.width = getScreenWidth(mContext) - 150;
                params.gravity = Gravity.CENTER;
            }
            mAlertDialog.getWindow().setAttributes(params);
            TextView btn_cancel = (TextView) contentView.findViewById(R.id.btn_cancel);
            btn_cancel.setOnClickListener(this);
            // Takes the platform's cancel string, so the label follows the device language without
            // an app resource.
            btn_cancel.setText(mContext.getResources().getString(android.R.string.cancel));

            TextView btn_go = (TextView) contentView.findViewById(R.id.btn_go);
            btn_go.setOnClickListener(this);
        } else {
            mAlertDialog.show();
        }

    }

    public int getScreenWidth(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        return display.getWidth();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                if (mOnClickButtonListener != null) {
                    mOnClickButtonListener.onClickCancelButton();
                }
                break;
            case R.id.btn_go:
                if (mOnClickButtonListener != null) {
                    mOnClickButtonListener.onClickGoButton();
                }
                break;
        }
    }

    /**
     * Does nothing if showDialog was never called. The dialog object is kept, so a later
     * showDialog shows it again.
     */
    public void dismissDialog() {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
    }

    /**
     * 回调监听
     */
    public interface OnClickButtonListener {
        void onClickCancelButton();

        void onClickGoButton();
    }

    public void setOnClickButtonListener(OnClickButtonListener onClickButtonListener) {
        this.mOnClickButtonListener = onClickButtonListener;
    }
}
