package com.ralvivo.mobile.activity.home;

import com.ralvivo.mobile.presenter.activity.MoreVideoPresenter;
import com.ralvivo.mobile.widget.FilterConditionView;

/**
 * Reloads MoreVideoActivity's grid from its first page whenever the chosen filter labels change.
 * The labels become the activity's query text, which every later page request sends as well.
 */
public class FilterChangeListener implements FilterConditionView.OnFilterChangeListener {
    private final MoreVideoActivity activity;

    public FilterChangeListener(MoreVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterChanged(String labelIds) {
        activity.queryText = labelIds == null ? "" : labelIds;
        activity.page = 0;
        ((MoreVideoPresenter) activity.presenter).loadContents(MoreVideoRefreshListener.PAGE_SIZE, 0, activity.queryText, activity.categoryId);
    }
}
