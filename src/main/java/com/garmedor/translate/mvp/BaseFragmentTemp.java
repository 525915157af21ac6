/*
 * Base fragment for MVP screens, built like BaseActivityTemp. onCreate creates the presenter,
 * onCreateView inflates the layout, and onViewCreated runs init (presenter onCreate, findViews,
 * setupViews, setListeners). With lazy loading on, onViewCreated skips init, and
 * setUserVisibleHint runs it the first time the fragment is visible with a view. Lifecycle
 * callbacks and activity results reach the presenter through getPresenter. Layout-finish listeners
 * added before the root view's first global layout are queued and run together at that layout;
 * listeners added later run at once.
 */
package com.garmedor.translate.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garmedor.translate.feature.base.BaseAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import language.translate.stylish.text.R;
import presenter.Presenter;
import statusbar.StatusBarUtils;

/**
 * Fragment基类（提供创建Presenter的抽象方法，子类必须实现）
 *
 * @param <P> P : Presenter 业务类
 */
public abstract class BaseFragmentTemp<P extends Presenter> extends Fragment implements BaseView {

    /**
     * Root view set by inflateView, null until onCreateView has run.
     */
    protected View view;
    private final Object synObj = new Object();
    private volatile P presenter =null;
    private LoadingView mLoadingView;

    /**
     * When isLazyLoad is true, onViewCreated skips init. init then runs on the first visible hint,
     * and isLoaded keeps it to one run per created view.
     */
    private volatile boolean isLazyLoad;
    private volatile boolean isLoaded;
    /**
     * Set to true on the root view's first global layout; nothing in this class sets it back to
     * false.
     */
    private boolean isLayoutFinish = false;

    //布局完成后回调的监听列表
    private List<OnLayoutFinishListener> mOnLayoutFinishListenerList = new ArrayList<>();
    /**
     * 获取当前Activity
     */
    private BaseAppCompatActivity activity = (BaseAppCompatActivity) getActivity();

    public void addOnHelperListener(OnLayoutFinishListener onLayoutFinishListener) {
        if (onLayoutFinishListener == null) {
            return;
        }
        // After layout the listener runs immediately instead of being queued, because the one-shot
        // global layout listener has already been removed.
        if (isLayoutFinish()) {
            onLayoutFinishListener.onLayoutFinish();
        } else {
            mOnLayoutFinishListenerList.add(onLayoutFinishListener);
        }
    }

    @Override
    public void finish() {
        // Needs getCurrentActivity to be non-null, which means the fragment must be attached.
        getCurrentActivity().finish();
    }

    public Bundle getBundle () {
        // Never returns null. Without arguments a fresh empty Bundle is returned, and it is not
        // stored as the fragment's arguments.
        if (getArguments() == null) {
            return new Bundle();
        } else {
            return getArguments();
        }
    }

    /**
     * 获取当前Activity
     */
    public BaseAppCompatActivity getCurrentActivity () {
        if (activity == null) {
            activity = (BaseAppCompatActivity) getActivity();
        }

        return activity;
    }
    public LoadingView getLoadingView() {
        return null;
    }

    /**
     * 创建P（Presenter 业务类）
     */
    @NonNull
    protected abstract P createPresenter();

    /**
     * 懒加载Presenter（双重检查加锁，只创建一次）
     */
    public P getPresenter() {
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
    public void imitateStatusBar () {
        try {
            if (view != null) {
                View dateView = view.findViewById(R.id.layout_top_view);
                if (dateView != null) {
                    if (dateView.getParent() instanceof RelativeLayout) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                StatusBarUtils.getStatusBarHeight(activity));
                        dateView.setLayoutParams(params);
                    } else if (dateView.getParent() instanceof LinearLayout) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                StatusBarUtils.getStatusBarHeight(activity));
                        dateView.setLayoutParams(params);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public View inflateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout_ attributes on the XML root are not resolved
        // against the container.
        view = inflater.inflate(getLayoutResId(), null);

        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                isLayoutFinish = true;
                // Removing itself makes this listener one-shot, so the queue is drained only on
                // the first layout.
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                for (OnLayoutFinishListener onLayoutFinishListener : mOnLayoutFinishListenerList) {
                    onLayoutFinishListener.onLayoutFinish();
                }
                // Cleared so that already-notified listeners never fire a second time.
                mOnLayoutFinishListenerList.clear();
            }
        });
        return view;
    }

    /**
     * 初始化Presenter
     */
    private void initPresenter () {
        presenter = createPresenter();
    }

    /**
     * 初始化
     */
    protected final void init (Bundle savedInstanceState){

        if (presenter != null) {
            presenter.onCreate(savedInstanceState);
        }
        findViews();
        setupViews();
        setListeners();
    }

    /**
     * 查找View
     */
    protected abstract void findViews ();

    /**
     * 设置View
     */
    protected abstract void setupViews ();

    /**
     * 布局文件id
     * @return 布局文件id
     */
    @LayoutRes
    protected abstract int getLayoutResId ();

    /**
     * 初始化事件
     * 页面里面注视事件监听
     */
    protected abstract void setListeners ();


    public boolean isLayoutFinish() {
        return isLayoutFinish;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Fragment callbacks go through getPresenter, which calls createPresenter again while the
        // presenter is still null.
        P p = getPresenter();
        if (p != null) {
            p.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (BaseAppCompatActivity) getActivity();
    }

    protected void onCreatePrepare (Bundle savedInstanceState) {

    }
    @Override
    public final void onCreate (Bundle ables) {
        onCreatePrepare(ables);
        super.onCreate(ables);
        // The presenter is created after super.onCreate and before any view exists. Replaces any
        // instance getPresenter made earlier.
        initPresenter();
    }

    @Nullable
    @Override
    public View onCreateView (LayoutInflater inflater, @Nullable ViewGroup container,
                              @Nullable Bundle savedInstanceState) {
        return inflateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending layout listeners are dropped so none run after the fragment is destroyed.
        mOnLayoutFinishListenerList.clear();
        P p = getPresenter();
        if (p != null) {
            p.onDestroy();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    protected void onNavLeftClick (View view) {
        // Finishes the host activity only when the clicked view is visible.
        if (view.getVisibility() == View.VISIBLE) {
            getActivity().finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        P p = getPresenter();
        if (p != null) {
            p.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        P p = getPresenter();
        if (p != null) {
            p.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        P p = getPresenter();
        if (p != null) {
            p.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        P p = getPresenter();
        if (p != null) {
            p.onStop();
        }
    }

    @Override
    public final void onViewCreated (View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isLazyLoad) {
            // In lazy mode isLoaded is reset, so each newly created view gets exactly one init on
            // its next visible hint.
            isLoaded = false;
            return;
        }
        init(savedInstanceState);
    }

    public void setIsLazyLoad (boolean isLazyLoad) {
        this.isLazyLoad = isLazyLoad;
    }

    public void setLoadingView(LoadingView loadingView) {
    }

    @Override
    public void setUserVisibleHint (boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Lazy init runs only when the fragment is visible, lazy loading is on, a view exists and
        // that view has not been loaded yet. It receives null as its saved state.
        if (!isVisibleToUser) {
            return;
        }
        if (!isLazyLoad) {
            return;
        }
        if (view == null) {
            return;
        }
        if (isLoaded) {
            return;
        }

        init(null);

        // Set after init returns, so a visible hint that arrives during init would run it again.
        isLoaded = true;
    }

    @Override
    public void showLoadingDialog(String msg, boolean canBack) {
        hideLoadingDialog();
        LoadingDialogManager.getInstance().showLoading(getActivity(), canBack, msg);
    }

    public void showLoadingDialog(String msg, String title, boolean canBack) {
        hideLoadingDialog();
        LoadingDialogManager.getInstance().showLoadingWithTitle(getActivity(), canBack, msg, title);
    }

    public interface OnLayoutFinishListener {
        void onLayoutFinish();
    }
}
