package com.ralvivo.mobile.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralvivo.mobile.activity.home.HomeActivity;

import java.lang.ref.WeakReference;

/**
 * Base for fragments, the counterpart of BaseActivity: it inflates getLayoutId(), binds views
 * with ButterKnife, gives the presenter a weak reference to this fragment and clears it again
 * when the fragment is destroyed.
 * <p>
 * Visibility follows the user-visible hint that a pager gives its pages: onUserVisibleChanged
 * reports every hint, onVisibleChanged only those that arrive once the views exist. onLazyLoad
 * runs once, the first time the views exist while the fragment is visible.
 */
public abstract class BaseFragment<V, T extends BasePresenter<V>> extends Fragment {
    public T presenter;
    /**
     * Index of this page in the host's menu, given by HomeActivity.
     */
    protected int position;
    private Unbinder unbinder;
    private boolean viewCreated;
    private boolean lazyLoaded;

    protected abstract T createPresenter();

    protected abstract int getLayoutId();

    /**
     * Called once the views are bound. Empty by default.
     */
    protected void initView() {
    }

    /**
     * Called once, the first time the views exist while the fragment is visible. Empty by default.
     */
    protected void onLazyLoad() {
    }

    /**
     * Called when the visibility changes while the views exist. Empty by default.
     */
    protected void onVisibleChanged(boolean isVisibleToUser) {
    }

    /**
     * Called for every user-visible hint, with or without views. Empty by default.
     */
    protected void onUserVisibleChanged(boolean isVisibleToUser) {
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public HomeActivity getHomeActivity() {
        return (HomeActivity) getActivity();
    }

    public HomeActivity getHostActivity() {
        return getHomeActivity();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.viewReference = new WeakReference<>((V) this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        initView();
        lazyLoadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        onUserVisibleChanged(isVisibleToUser);
        if (viewCreated) {
            onVisibleChanged(isVisibleToUser);
            lazyLoadIfVisible();
        }
    }

    private void lazyLoadIfVisible() {
        if (viewCreated && !lazyLoaded && getUserVisibleHint()) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        lazyLoaded = false;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
