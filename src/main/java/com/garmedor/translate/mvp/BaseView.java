/*
 * Contract the base activity and base fragment implement. Presenters use it to finish the screen,
 * read its arguments, reach its activity, and show or hide the shared loading dialog.
 */
package com.garmedor.translate.mvp;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.garmedor.translate.feature.base.BaseAppCompatActivity;

public interface BaseView {
    /**
     * 关闭当前Activity
     */
    void finish();

    /**
     * The implementations in this package return an empty Bundle rather than null when there are
     * no extras or arguments.
     */
    Bundle getBundle();

    /**
     * 获取当前Activity实现类（如果当前类是Activity实现类，则返回this，否则返回基类Activity）
     *
     * @return 当前Activity实现类
     */
    BaseAppCompatActivity getCurrentActivity();

    /**
     * 隐藏加载Dialog
     */
    void hideLoadingDialog();

    /**
     * 显示加载Dialog
     *
     * @param msg 提示内容
     */
    void showLoadingDialog(@Nullable String msg, boolean canBack);
}
