package com.ralvivo.mobile.activity.home;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Loads the next page of MoreVideoActivity's grid once the list comes to rest at its end.
 */
public class MoreVideoScrollListener extends RecyclerView.OnScrollListener {
    private final MoreVideoActivity activity;

    public MoreVideoScrollListener(MoreVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
            MoreVideoRefreshListener.loadNextPage(activity);
        }
    }
}
