/*
 * Wraps TwinklingRefreshLayout with this app's RefreshHeader as the pull header, and starts with
 * load-more turned off. setLoadMore(true) turns on automatic load-more and installs a new
 * RefreshFooter. setOnRefreshListener adapts the library's two callbacks to the simpler
 * OnRefreshListener interface.
 */
package com.ralvivo.mobile.widget.SwipeRefreshLayout;

import android.content.Context;
import android.util.AttributeSet;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class SwipeRefreshLayout extends TwinklingRefreshLayout {

    private RefreshHeader headerView;
    private RefreshFooter footerView;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        headerView = new RefreshHeader(getContext());
        setHeaderView(headerView);
        // Callers opt in to loading more with setLoadMore(true).
        setLoadMore(false);
    }

    public void setLoadMore(boolean loadMore) {
        if (loadMore) {
            setEnableLoadmore(true);
            setAutoLoadMore(true);
            // Each true call builds a new footer and replaces the bottom view.
            footerView = new RefreshFooter(getContext());
            setBottomView(footerView);
        } else {
            // Only the feature is switched off; any footer already set stays in place.
            setEnableLoadmore(false);
        }
    }

    /**
     * Reports the refresh state of the header installed in the constructor.
     */
    public boolean isHeaderRefreshing(){
        if (headerView == null){
            return false;
        }else{
            return headerView.isRefreshing();
        }
    }

    /**
     * Told when a pull or startRefresh starts a refresh, and when more items are to load.
     */
    public interface OnRefreshListener {
        void onRefresh();

        /** Called only while load-more is on (setLoadMore(true)). */
        default void onLoadMore() {
        }
    }

    /**
     * listener must be non-null, or the first library callback throws.
     */
    public void setOnRefreshListener(final OnRefreshListener listener) {
        setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                listener.onRefresh();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                listener.onLoadMore();
            }
        });
    }
}
