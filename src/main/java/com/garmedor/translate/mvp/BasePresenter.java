/*
 * Base presenter that keeps its view, that view's activity, and two CompositeDisposable
 * containers. onDestroy disposes both containers through clearDisposables. onCreate is final and
 * only calls the initialize hook, and the other lifecycle callbacks are empty for subclasses to
 * override.
 */
package com.garmedor.translate.mvp;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.garmedor.translate.feature.base.BaseAppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import presenter.Presenter;

/**
 * Presenter基类
 *
 * @param <V> V : View层接口
 */
public abstract class BasePresenter<V extends BaseView> implements Presenter {

    /**
     * Subscriptions added through addDisposable end up here.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Subclasses add to this one directly; it is disposed together with disposables.
     */
    protected CompositeDisposable lifecycleDisposables = new CompositeDisposable();


    public StringBuilder logBuffer = new StringBuilder();
    /**
     * View层接口
     */
    protected final V view;
    /**
     * 获取当前Activity
     */
    private BaseAppCompatActivity activity;

    /**
     * 初始化
     *
     * @param view View接口
     */
    public BasePresenter(V view) {
        this.view = view;
        // A fragment view may not be attached yet, so this can be null; getActivity asks the view
        // again later.
        this.activity = view.getCurrentActivity();
    }

    protected void initialize() {

    }

    /**
     * 添加Disposable
     *
     * @param disposable Disposable
     */
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }


    /**
     * 获取当前Activity
     *
     * @return 获取当前Activity
     */
    @NonNull
    public BaseAppCompatActivity getActivity() {
        if (activity == null) {
            activity = view.getCurrentActivity();
        }

        return activity;
    }

    /**
     * 获取View层接口
     *
     * @return View层接口
     */
    public V getView() {
        return view;
    }

    @Override
    final public void onCreate(Bundle savedInstanceState) {

        // The saved state is not passed on to initialize.
        initialize();
    }

    /**
     * 销毁
     */
    @Override
    public void onDestroy() {
        clearDisposables();
    }

    /**
     * 回收引用
     */
    public void clearDisposables() {
        if (disposables != null) {
            // Disposing a CompositeDisposable is permanent: anything added afterwards is disposed
            // at once, so these containers cannot be reused after onDestroy.
            disposables.dispose();
        }
        if (lifecycleDisposables != null) {
            lifecycleDisposables.dispose();
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }
}
