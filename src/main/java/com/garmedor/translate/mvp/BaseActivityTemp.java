/*
 * Base activity for MVP screens. Its final onCreate runs a fixed sequence: pre-hook, super,
 * presenter creation, layout, status bar setup, then presenter onCreate and the subclass hooks
 * findViews, setupView and setListeners. Lifecycle callbacks, activity results and focus changes
 * are forwarded to the presenter whenever one exists. Loading dialogs go through the shared
 * LoadingDialogManager, which holds one dialog, so showing a new one replaces the old.
 */
package com.garmedor.translate.mvp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;

import com.garmedor.translate.feature.base.BaseAppCompatActivity;

import language.translate.stylish.text.R;
import presenter.Presenter;
import statusbar.StatusBarUtils;

/**
 * Activity基类（提供创建Presenter的抽象方法，子类必须实现）
 *
 * @param <P> P : Presenter 业务类
 */
public abstract class BaseActivityTemp<P extends Presenter> extends BaseAppCompatActivity implements BaseView {

    /**
     * Lock used only by the double-checked creation in getPresenter.
     */
    private final Object synObj = new Object();
    /**
     * Volatile so that a presenter written under the lock in getPresenter is visible to threads
     * that read it without the lock.
     */
    private volatile P presenter =null;
    private LoadingView mLoadingView;


    /**
     * Runs before super.onCreate, so no content view exists yet when a subclass overrides this.
     */
    protected void onCreatePrepare(Bundle savedInstanceState) {

    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {

        onCreatePrepare(savedInstanceState);

        super.onCreate(savedInstanceState);

        // The presenter is created before setContentView and init, so the view hooks can already
        // use it. setTitleBarModel comes after setContentView because imitateStatusBar looks up
        // layout_top_view in the content.
        initPresenter();

        setContentView(getLayoutResId());

        setTitleBarModel();

        init(savedInstanceState);

    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Never returns null. With no intent extras a fresh empty Bundle is returned each time, so
     * values put into it are not kept with the intent.
     */
    public Bundle getBundle() {
        if (getIntent().getExtras()!=null){
            return getIntent().getExtras();
        }else {
            return new Bundle();
        }
    }

    /**
     * 获取当前Activity
     *
     * @return 当前Activity
     */
    @Override
    public BaseAppCompatActivity getCurrentActivity() {
        return this;
    }

    public LoadingView getLoadingView() {
        return null;
    }

    /**
     * 创建P（Presenter 业务类）
     */
    protected abstract P createPresenter();

    /**
     * 懒加载Presenter（双重检查加锁，只创建一次）
     */
    public P getPresenter() {
        // The outer check skips locking once a presenter exists. The inner check stops two threads
        // that both saw null from each creating one. If createPresenter returns null, every call
        // tries again.
        if(presenter==null){
            synchronized (synObj){
                if(presenter==null) {
                    presenter = createPresenter();
                }
            }
        }
        return presenter;
    }

    @Override
    public void hideLoadingDialog() {
        LoadingDialogManager.getInstance().dismissDialog();
    }

    /**
     * 模拟状态栏高度，如果用透明状态栏则需要添加一个View在顶部
     */
    public void imitateStatusBar() {
        try {
            // layout_top_view is resized to the status bar height. LayoutParams must match the
            // parent type, so only RelativeLayout and LinearLayout parents are handled; under any
            // other parent the view keeps its size.
            View dateView = findViewById(R.id.layout_top_view);
            if (dateView != null) {
                if (dateView.getParent() instanceof RelativeLayout) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            StatusBarUtils.getStatusBarHeight(this));
                    dateView.setLayoutParams(params);
                } else if (dateView.getParent() instanceof LinearLayout) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            StatusBarUtils.getStatusBarHeight(this));
                    dateView.setLayoutParams(params);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化Presenter
     */
    private void initPresenter() {
        // Assigned on every onCreate, replacing any instance that getPresenter may have created
        // earlier.
        presenter = createPresenter();
    }

    /**
     * 初始化
     */
    protected final void init(Bundle savedInstanceState) {

        if (presenter != null) {
            // The presenter's onCreate runs before the subclass looks up and wires its views.
            presenter.onCreate(savedInstanceState);
        }

        findViews();

        // Both setupView overloads run every time, the Bundle version first.
        setupView(savedInstanceState);

        setupView();

        setListeners();

    }

    /**
     * 查找View
     */
    protected abstract void findViews();

    /**
     * 初始化View的状态
     */
    protected abstract void setupView();

    protected void setupView(Bundle savedInstanceState) {

    }

    /**
     * 布局文件id
     *
     * @return 布局文件id
     */
    @LayoutRes
    protected abstract int getLayoutResId();

    /**
     * 初始化事件
     * 页面里面注视事件监听
     */
    protected abstract void setListeners();

    /**
     * 是否使用透明状态栏
     */
    public boolean isTransparentStatusBar() {
        // Default false. A subclass returning true gets a transparent status bar plus the resized
        // layout_top_view placeholder.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every forward to the presenter is null-checked because createPresenter may return null.
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.onStop();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (presenter != null) {
            presenter.onWindowFocusChanged(hasFocus);
        }
    }

    public void setLoadingView(LoadingView loadingView) {
    }

    public void setTitleBarModel() {
        // Transparent mode draws content under the status bar and relies on the placeholder view.
        // Otherwise fitsSystemWindows keeps the content below the bar.
        if (isTransparentStatusBar()) {
            StatusBarUtils.setTransparentStatusBar(this);
            imitateStatusBar();
        } else {
            StatusBarUtils.setFitsSystemWindows(this, true);
        }
        // 状态栏颜色取决于深色文字模式是否设置成功
        if (!StatusBarUtils.setDarkStatusBarText(this, true)) {
            // 0x55000000 is black at alpha 0x55 (85 of 255, about one third opaque), which keeps
            // light status text readable. White is used only when dark text was applied.
            StatusBarUtils.setStatusBarColor(this, 0x55000000);
        } else {
            StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white));
        }
    }

    @Override
    public void showLoadingDialog(String msg, boolean canBack) {
        // The manager holds a single dialog, so any open one is closed before the new one is
        // shown.
        hideLoadingDialog();
        LoadingDialogManager.getInstance().showLoading(this, canBack, msg);
    }

    public void showLoadingDialog(String msg, String title, boolean canBack) {
        hideLoadingDialog();
        LoadingDialogManager.getInstance().showLoadingWithTitle(this, canBack, msg, title);
    }
}
