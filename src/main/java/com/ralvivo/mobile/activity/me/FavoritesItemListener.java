package com.ralvivo.mobile.activity.me;

import android.view.View;

import com.ralvivo.mobile.adapter.activity.FavoritesAdapter;

/**
 * Keeps FavoritesActivity's count showing how many favorites are checked for deletion; it is
 * hidden while none is.
 */
public class FavoritesItemListener implements FavoritesAdapter.FavoritesSelectionListener {
    private final FavoritesActivity activity;

    public FavoritesItemListener(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {
        showCheckedCount();
    }

    @Override
    public void onItemDeselected(int position) {
        showCheckedCount();
    }

    private void showCheckedCount() {
        if (activity.count == null || activity.recyclerView == null) return;
        int checked = ((FavoritesAdapter) activity.recyclerView.getAdapter()).getCheckedCount();
        activity.count.setText(String.valueOf(checked));
        activity.count.setVisibility(checked > 0 ? View.VISIBLE : View.GONE);
    }
}
