package com.ralvivo.mobile.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The theme's list divider between the rows of a linear list, laid out along the orientation
 * that the list's layout manager has when the decoration is made.
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, LinearLayoutManager layoutManager) {
        super(context, layoutManager.getOrientation());
    }
}
