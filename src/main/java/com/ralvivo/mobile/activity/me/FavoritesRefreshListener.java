package com.ralvivo.mobile.activity.me;

import com.ralvivo.mobile.presenter.activity.FavoritesPresenter;
import com.ralvivo.mobile.widget.SwipeRefreshLayout.SwipeRefreshLayout;

/**
 * Pull-to-refresh reloads the favorites from the first page; load-more asks for the next page.
 */
public class FavoritesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final FavoritesActivity activity;

    public FavoritesRefreshListener(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.pageIndex = 0;
        ((FavoritesPresenter) activity.presenter).loadFavorites(0);
    }

    /**
     * Asks for the next page while the last response reports more pages.
     */
    @Override
    public void onLoadMore() {
        if (activity.pageIndex + 1 >= activity.pageCount) {
            activity.swipeRefreshLayout.finishLoadmore();
            return;
        }
        activity.pageIndex++;
        ((FavoritesPresenter) activity.presenter).loadFavorites(activity.pageIndex);
    }
}
