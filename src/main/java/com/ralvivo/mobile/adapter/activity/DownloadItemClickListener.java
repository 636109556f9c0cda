package com.ralvivo.mobile.adapter.activity;

import android.view.View;
import android.widget.CheckBox;

/**
 * In edit mode a tap anywhere on a download row toggles its check box.
 */
public class DownloadItemClickListener implements View.OnClickListener {
    private final DownloadAdapter adapter;
    private final CheckBox checkBox;

    public DownloadItemClickListener(DownloadAdapter adapter, CheckBox checkBox, int position) {
        this.adapter = adapter;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View view) {
        if (adapter.editMode) {
            checkBox.toggle();
        }
    }
}
