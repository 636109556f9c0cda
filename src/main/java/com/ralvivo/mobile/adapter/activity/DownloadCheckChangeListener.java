package com.ralvivo.mobile.adapter.activity;

import android.widget.CompoundButton;

/**
 * Records a download row's check state in the adapter and tells the adapter's selection
 * listener.
 */
public class DownloadCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final DownloadAdapter adapter;
    private final int position;

    public DownloadCheckChangeListener(DownloadAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        adapter.checkedMap.put(position, isChecked);
        if (adapter.listener == null) return;
        if (isChecked) {
            adapter.listener.onItemSelected(position);
        } else {
            adapter.listener.onItemDeselected(position);
        }
    }
}
