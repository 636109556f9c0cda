package com.ralvivo.mobile.activity.home;

import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Searches for the tapped popular tag by putting its name in the search box, which starts the
 * search through SearchTextWatcher.
 */
public class PopularTagClickListener implements TagFlowLayout.OnTagClickListener {
    private final SearchActivity activity;

    public PopularTagClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        if (position < 0 || position >= activity.popularTags.size()) return false;
        HistoryTagClickListener.searchFor(activity, activity.popularTags.get(position).name);
        return true;
    }
}
