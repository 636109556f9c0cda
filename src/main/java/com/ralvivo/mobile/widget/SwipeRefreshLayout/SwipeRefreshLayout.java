package com.ralvivo.mobile.widget.SwipeRefreshLayout;

import android.content.Context;
import android.util.AttributeSet;

import com.lcodecore.tkrefreshlayout.i;

/**
 * Refresh layout that always gets a RefreshHeader at construction and starts with load-more off.
 */
public class SwipeRefreshLayout extends i {

    private RefreshHeader headerView;
    private RefreshFooter footerView;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        headerView = new RefreshHeader(getContext());
        D(headerView);
        setLoadMore(false);
    }

    public void setLoadMore(boolean loadMore) {
        if (loadMore) {
            // Each call that enables load-more builds and attaches a new footer. Disabling leaves
            // the last footer in place.
            C(true);
            A(true);
            footerView = new RefreshFooter(getContext());
            B(footerView);
        } else {
            C(false);
        }
    }

    /**
     * False when no header exists; otherwise the header's own refreshing state.
     */
    public boolean isHeaderRefreshing(){
        if (headerView == null){
            return false;
        }else{
            return headerView.isRefreshing();
        }
    }
}
