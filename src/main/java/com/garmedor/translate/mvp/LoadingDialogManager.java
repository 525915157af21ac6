/*
 * Process-wide holder of a single LoadingDialog. Each create call first dismisses the current
 * dialog, then builds and shows a new one. showLoading and showLoadingWithTitle then set both
 * cancel flags from canBack. dismissDialog closes the dialog and forgets it, and the setters do
 * nothing when no dialog is held.
 */
package com.garmedor.translate.mvp;

import android.app.Activity;
import android.content.DialogInterface;

public class LoadingDialogManager {

    private static LoadingDialogManager instance;
    /**
     * The only tracked dialog. It is replaced on each create call and is null after dismissDialog.
     */
    private volatile LoadingDialog dialog;

    private LoadingDialogManager() {

    }

    public static LoadingDialogManager getInstance() {
        // Created on the first call and reused after that.
        if (instance == null) {
            instance = new LoadingDialogManager();
        }
        return instance;
    }

    // [功能：如未显示则显示加载动画Dialog]
    private void showDialogIfNeeded() {
        // build already shows the dialog, so this shows it again only if it was hidden in between.
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    // [功能：显示加载动画，并自定义文本提示]
    public LoadingDialog showLoading(Activity activity, boolean canBack, String message) {
        createDialog(activity, message, null, null);
        showDialogIfNeeded();
        // canBack false makes the dialog modal: neither the back key nor an outside touch closes
        // it. This overrides the cancelable true set in createDialog.
        setCancelable(canBack);
        setCanceledOnTouchOutside(canBack);
        return dialog;
    }

    public LoadingDialog showLoadingWithTitle(Activity activity, boolean canBack, String message, String title) {
        createDialogWithTitle(activity, message, title, null, null);
        showDialogIfNeeded();
        setCancelable(canBack);
        setCanceledOnTouchOutside(canBack);
        return dialog;
    }

    // [功能：dialog创建]
    public LoadingDialog createDialog(Activity activity, String message, DialogInterface.OnCancelListener cancelListener,
                                      DialogInterface.OnDismissListener dismissListener) {
        dismissDialog();
        dialog = new LoadingDialog.Builder(activity).setMessage(message).build();
        // A null cancel listener here removes any cancel listener that build attached.
        dialog.setOnCancelListener(cancelListener);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The wrapper forwards to dismissListener only when one was given; with null it
                // does nothing.
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialogInterface);
                }
            }
        });
        dialog.setCancelable(true);
        return dialog;
    }

    public LoadingDialog createDialogWithTitle(Activity activity, String message,String title, DialogInterface.OnCancelListener cancelListener,
                                      DialogInterface.OnDismissListener dismissListener) {
        dismissDialog();
        dialog = new LoadingDialog.Builder(activity).setMessageAndTitle(message, title).build();
        dialog.setOnCancelListener(cancelListener);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialogInterface);
                }
            }
        });
        dialog.setCancelable(true);
        return dialog;
    }

    // [功能：移除加载动画]
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Dropping the reference means repeated calls are harmless; only the first one
            // dismisses.
            dialog = null;
        }
    }

    // [功能：isCancelable]
    public void setCancelable(Boolean isCancelable) {
        if (dialog != null) {
            dialog.setCancelable(isCancelable);
        }
    }

    // [功能：canceledOnTouchOutside]
    public void setCanceledOnTouchOutside(Boolean isCanceledOnTouchOutside) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        }
    }
}
