package com.ralvivo.mobile.activity.me;

import android.view.View;

import com.ralvivo.mobile.adapter.activity.DownloadAdapter;

/**
 * Keeps DownloadActivity's count showing how many downloads are checked; it is hidden while none
 * is.
 */
public class DownloadItemListener implements DownloadAdapter.DownloadSelectionListener {
    private final DownloadActivity activity;

    public DownloadItemListener(DownloadActivity activity) {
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
        int checked = ((DownloadAdapter) activity.recyclerView.getAdapter()).getCheckedItems().size();
        activity.count.setText(String.valueOf(checked));
        activity.count.setVisibility(checked > 0 ? View.VISIBLE : View.GONE);
    }
}
