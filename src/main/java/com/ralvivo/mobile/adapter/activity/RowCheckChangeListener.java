package com.ralvivo.mobile.adapter.activity;

import android.widget.CompoundButton;

import java.util.Map;

/**
 * Records a row's check state in its adapter and tells the adapter's selection listener, if it
 * has one. DownloadCheckChangeListener and FavoritesCheckChangeListener say where those are.
 */
abstract class RowCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final int position;

    RowCheckChangeListener(int position) {
        this.position = position;
    }

    /** The adapter's checked state of each row, as it holds it now. */
    abstract Map<Integer, Boolean> checkedMap();

    abstract boolean hasListener();

    abstract void onItemSelected();

    abstract void onItemDeselected();

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        checkedMap().put(position, isChecked);
        if (!hasListener()) return;
        if (isChecked) {
            onItemSelected();
        } else {
            onItemDeselected();
        }
    }
}
