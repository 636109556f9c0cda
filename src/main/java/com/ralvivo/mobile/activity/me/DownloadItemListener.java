package com.ralvivo.mobile.activity.me;

import android.widget.TextView;

import com.ralvivo.mobile.adapter.activity.DownloadAdapter;

/**
 * Keeps DownloadActivity's count showing how many downloads are checked; it is hidden while none
 * is.
 */
public class DownloadItemListener extends CheckedCountListener implements DownloadAdapter.DownloadSelectionListener {
    private final DownloadActivity activity;

    public DownloadItemListener(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    TextView count() {
        return activity.recyclerView == null ? null : activity.count;
    }

    @Override
    int checkedCount() {
        return ((DownloadAdapter) activity.recyclerView.getAdapter()).getCheckedItems().size();
    }
}
