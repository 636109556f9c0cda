package com.ralvivo.mobile.activity.home;

import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Searches again for the tapped history tag by putting its name in the search box, which starts
 * the search through SearchTextWatcher.
 */
public class HistoryTagClickListener implements TagFlowLayout.OnTagClickListener {
    private final SearchActivity activity;

    public HistoryTagClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        if (position < 0 || position >= activity.historyTags.size()) return false;
        searchFor(activity, activity.historyTags.get(position).name);
        return true;
    }

    /**
     * The cursor goes to the end so the user can go on typing after the tag.
     */
    static void searchFor(SearchActivity activity, String keyword) {
        activity.searchEdit.setText(keyword);
        activity.searchEdit.setSelection(activity.searchEdit.getText().length());
    }
}
