/*
 * Rx observer that drives one network request: onStart shows a loading dialog if openLoading was
 * called, onNext hides it and sorts the response into null, business success or business error,
 * and onError hides it, logs, reports a network error and calls onCompleted(true). All user-facing
 * side effects go through the OnNetworkNoticeListener registered in Network under getModuleName();
 * when none is registered those steps do nothing. Subclasses supply the module name and override
 * the DataCallback hooks.
 */
package com.garmedor.translate.service.trans;

import android.app.Activity;
import android.util.Log;

import io.reactivex.observers.DisposableObserver;

public abstract class BaseObserver<P extends BaseResponseInterface> extends DisposableObserver<P> implements DataCallback<P> {

    /**
     * Set only by openLoading; showDialog and hideDialog both check it, so dialogs appear only for
     * observers that asked for one.
     */
    private boolean isNeedShowDialog = false;
    private boolean canCancel = true;
    private String loadingTips = "";
    private Activity mActivity;

    public abstract String getModuleName();

    public BaseObserver() {

    }

    /**
     * Turns loading on with a null Activity and non-cancelable; the two-argument constructor then
     * overwrites canCancel with its own value.
     */
    public BaseObserver(String loadingTips) {
        this();
        openLoading(null, loadingTips, false);
    }

    public BaseObserver(String loadingTips, boolean canCancel) {
        this(loadingTips);
        this.canCancel = canCancel;
    }

    private OnNetworkNoticeListener getOnNetworkNoticeListener() {
        return Network.getInstance().getOnNetworkNoticeListener(getModuleName());
    }

    /**
     * 打开Activity 等待loading
     */
    public void openLoading(Activity activity, String loadingTips, boolean canCancel) {
        isNeedShowDialog = true;
        this.loadingTips = loadingTips;
        this.canCancel = canCancel;
        mActivity = activity;
    }

    /**
     * 显示Dialog
     */
    public void showDialog() {
        if (isNeedShowDialog) {
            OnNetworkNoticeListener listener = getOnNetworkNoticeListener();
            if (listener != null) {
                listener.showLoading(mActivity, loadingTips, canCancel);
            }
        }
    }

    public void hideDialog() {
        if (isNeedShowDialog) {
            OnNetworkNoticeListener listener = getOnNetworkNoticeListener();
            if (listener != null) {
                listener.dismissLoading();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        showDialog();
    }

    /**
     * Final so the dialog is hidden first and the null, success and error branches cannot be
     * skipped; dealDataAllBack sees every non-null response before the branch is chosen.
     */
    @Override
    public final void onNext(P p) {
        hideDialog();
        if (p == null) {
            onNullResponse();
            return;
        }
        OnNetworkNoticeListener listener = getOnNetworkNoticeListener();
        if (listener != null) {
            listener.dealDataAllBack(p);
        }
        if (p.isRightCodeResponse()) {
            onBizSuccess(p);
        } else {
            onBizError(p);
        }
    }

    @Override
    public void onBizSuccess(P p) {

    }

    /**
     * 接口请求正常，但是失败
     */
    public void toastBizError(P p) {
        OnNetworkNoticeListener listener = getOnNetworkNoticeListener();
        if (listener != null) {
            listener.onBusinessError(p.getErrorCodeMsg());
        }
    }

    /**
     * Token expiry is checked before intercept codes, and only responses matching neither are
     * passed to onBusinessError as a message.
     */
    @Override
    public void onBizError(P p) {
        if (p.isTokenOutTime()) {
            OnNetworkNoticeListener listener = getOnNetworkNoticeListener();
            if (listener != null) {
                listener.onTokenOutTime();
            }
        } else if (p.isInterceptErrorCode()) {
            OnNetworkNoticeListener listener = getOnNetworkNoticeListener();
            if (listener != null) {
                listener.interceptError();
            }
        } else {
            toastBizError(p);
        }
    }

    /**
     * onComplete maps to onCompleted(false) and onError to onCompleted(true), so subclasses learn
     * which way the stream ended.
     */
    @Override
    public void onComplete() {
        onCompleted(false);
    }

    @Override
    public void onCompleted(boolean isError) {

    }


    @Override
    public void onNullResponse() {
        // A null item is reported through onNetError, wrapped in an IllegalArgumentException.
        onNetError(new IllegalArgumentException("response is null"));
    }

    @Override
    public void onError(Throwable e) {
        hideDialog();
        Log.e("BaseObserver", "HTTP ERROR:", e);
        onNetError(e);
        onCompleted(true);
    }

    @Override
    public void onNetError(Throwable e) {
        OnNetworkNoticeListener listener = getOnNetworkNoticeListener();
        if (listener != null) {
            listener.onNetworkError(e);
        }
    }

    public abstract void setData(P p);
}
