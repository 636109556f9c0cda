package com.ralvivo.mobile.activity.me;

import com.ralvivo.mobile.presenter.activity.FavoritesPresenter;
import com.ralvivo.mobile.widget.SwipeRefreshLayout.SwipeRefreshLayout;

/**
 * Pull-to-refresh reloads the favorites from the first page.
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
}
