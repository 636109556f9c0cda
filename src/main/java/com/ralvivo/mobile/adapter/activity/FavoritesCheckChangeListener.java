package com.ralvivo.mobile.adapter.activity;

import android.widget.CompoundButton;

/**
 * Records a favorite row's check state in the adapter and tells the adapter's selection
 * listener.
 */
public class FavoritesCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final FavoritesAdapter adapter;
    private final int position;

    public FavoritesCheckChangeListener(FavoritesAdapter adapter, int position) {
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
