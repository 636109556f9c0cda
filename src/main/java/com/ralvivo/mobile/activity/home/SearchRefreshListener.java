/*
 * Drives paging of SearchActivity's results from the swipe layout: both callbacks read the trimmed
 * search box text, keep activity.page in step with the request they send, and stop the spinner
 * themselves whenever they send nothing, since no response comes back to stop it.
 */
package com.ralvivo.mobile.activity.home;

import com.ralvivo.mobile.presenter.activity.SearchPresenter;
import com.ralvivo.mobile.widget.SwipeRefreshLayout.SwipeRefreshLayout;

/**
 * Pull-to-refresh repeats the current search from page 0; load-more asks for the next page while
 * the last response reports more pages.
 */
public class SearchRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final SearchActivity activity;

    public SearchRefreshListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        String keyword = activity.searchEdit.getText().toString().trim();
        if (keyword.isEmpty()) {
            activity.swipeRefreshLayout.finishRefreshing();
            return;
        }
        activity.page = 0;
        ((SearchPresenter) activity.presenter).search(keyword, 0);
    }

    @Override
    public void onLoadMore() {
        String keyword = activity.searchEdit.getText().toString().trim();
        // Example: with resultPageCount 3 and page 2, 2 + 1 >= 3 stops loading; an empty box also
        // stops, as there is nothing to search.
        if (keyword.isEmpty() || activity.page + 1 >= activity.resultPageCount) {
            activity.swipeRefreshLayout.finishLoadmore();
            return;
        }
        activity.page++;
        ((SearchPresenter) activity.presenter).search(keyword, activity.page);
    }
}
