/*
 * Binds RowCheckChangeListener to a FavoritesAdapter. The base class records the check state and
 * picks selected or deselected, while these overrides point it at the adapter's checkedMap and
 * listener, read anew at each change.
 */
package com.ralvivo.mobile.adapter.activity;

import java.util.Map;

/**
 * Records a favorite row's check state in the adapter and tells the adapter's selection
 * listener.
 */
public class FavoritesCheckChangeListener extends RowCheckChangeListener {
    private final FavoritesAdapter adapter;

    public FavoritesCheckChangeListener(FavoritesAdapter adapter, int position) {
        super(position);
        this.adapter = adapter;
    }

    @Override
    Map<Integer, Boolean> checkedMap() {
        return adapter.checkedMap;
    }

    @Override
    boolean hasListener() {
        // The base class checks this before either callback, so the two calls below never run
        // against a null listener.
        return adapter.listener != null;
    }

    @Override
    void onItemSelected() {
        adapter.listener.onItemSelected(position);
    }

    @Override
    void onItemDeselected() {
        adapter.listener.onItemDeselected(position);
    }
}
