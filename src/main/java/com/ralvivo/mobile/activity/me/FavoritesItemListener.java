package com.ralvivo.mobile.activity.me;

import android.widget.TextView;

import com.ralvivo.mobile.adapter.activity.FavoritesAdapter;

/**
 * Keeps FavoritesActivity's count showing how many favorites are checked for deletion; it is
 * hidden while none is.
 */
public class FavoritesItemListener extends CheckedCountListener implements FavoritesAdapter.FavoritesSelectionListener {
    private final FavoritesActivity activity;

    public FavoritesItemListener(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    TextView count() {
        return activity.recyclerView == null ? null : activity.count;
    }

    @Override
    int checkedCount() {
        return ((FavoritesAdapter) activity.recyclerView.getAdapter()).getCheckedCount();
    }
}
