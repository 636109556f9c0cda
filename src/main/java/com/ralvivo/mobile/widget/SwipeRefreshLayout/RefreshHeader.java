package com.ralvivo.mobile.widget.SwipeRefreshLayout;

import android.content.Context;

import com.lcodecore.tkrefreshlayout.IHeaderView;

/**
 * The spinner SwipeRefreshLayout shows at its top while a refresh runs.
 */
public class RefreshHeader extends RefreshSpinner implements IHeaderView {
    private boolean refreshing;

    public RefreshHeader(Context context) {
        super(context);
    }

    @Override
    public void startAnim() {
        refreshing = true;
        super.startAnim();
    }

    @Override
    public void onFinish() {
        refreshing = false;
        super.onFinish();
    }

    public boolean isRefreshing() {
        return refreshing;
    }
}
