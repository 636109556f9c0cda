package com.ralvivo.mobile.activity.home;

import com.ralvivo.mobile.presenter.activity.MoreVideoPresenter;
import com.ralvivo.mobile.widget.SwipeRefreshLayout.SwipeRefreshLayout;

/**
 * Pull-to-refresh reloads page 0; load-more asks for the next page while the server reports more.
 */
public class MoreVideoRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Page size of the grid, the same 21 (seven rows of three) that the activity's first load uses.
     */
    static final int PAGE_SIZE = 21;

    private final MoreVideoActivity activity;

    public MoreVideoRefreshListener(MoreVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.page = 0;
        ((MoreVideoPresenter) activity.presenter).loadContents(PAGE_SIZE, 0, activity.queryText, activity.categoryId);
    }

    @Override
    public void onLoadMore() {
        if (!loadNextPage(activity)) {
            activity.swipeRefreshLayout.finishLoadmore();
        }
    }

    /**
     * Requests the next page only when one exists and the current page has fully arrived (the
     * list holds whole pages), so the scroll listener and the footer never ask for the same page
     * twice. Returns whether a request was sent.
     */
    static boolean loadNextPage(MoreVideoActivity activity) {
        boolean pageLoaded = activity.contentList != null && activity.contentList.size() >= (activity.page + 1) * PAGE_SIZE;
        if (!pageLoaded || activity.page + 1 >= activity.pageCount) {
            return false;
        }
        activity.page++;
        ((MoreVideoPresenter) activity.presenter).loadContents(PAGE_SIZE, activity.page, activity.queryText, activity.categoryId);
        return true;
    }
}
