package com.ralvivo.mobile.activity.home;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ralvivo.mobile.presenter.activity.SearchPresenter;

/**
 * Searches as the user types. Non-empty text asks for the first page of results; empty text
 * hides the results and shows the history and popular tags again.
 */
public class SearchTextWatcher implements TextWatcher {
    private final SearchActivity activity;

    public SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        // Only the finished text matters.
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Only the finished text matters.
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String keyword = editable.toString().trim();
        if (keyword.isEmpty()) {
            activity.searchResults.clear();
            activity.recyclerView.getAdapter().notifyDataSetChanged();
            activity.swipeRefreshLayout.setVisibility(View.GONE);
            activity.filterView.setVisibility(View.VISIBLE);
            return;
        }
        activity.page = 0;
        ((SearchPresenter) activity.presenter).search(keyword, 0);
    }
}
