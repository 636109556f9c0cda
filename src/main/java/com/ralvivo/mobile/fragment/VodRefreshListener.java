package com.ralvivo.mobile.fragment;

import com.ralvivo.mobile.presenter.fragment.VodPresenter;
import com.ralvivo.mobile.widget.SwipeRefreshLayout.SwipeRefreshLayout;

/**
 * Pull-to-refresh (and the automatic first refresh) reloads the page's category strip and
 * recommended rows for its child menu.
 */
public class VodRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final VodFragment fragment;

    public VodRefreshListener(VodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        ((VodPresenter) fragment.presenter).refresh(fragment.menuId, fragment.categoryId);
    }
}
