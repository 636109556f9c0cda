/*
 * Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout), which no registry serves;
 * it holds only the members the app calls.
 */
package com.lcodecore.tkrefreshlayout;

/** Told when a TwinklingRefreshLayout starts a refresh or a load of more items. */
public abstract class RefreshListenerAdapter {
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
