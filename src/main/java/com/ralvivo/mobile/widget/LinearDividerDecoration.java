package com.ralvivo.mobile.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Dividers between the rows of the phone area list.
 */
public class LinearDividerDecoration extends DividerItemDecoration {

    public LinearDividerDecoration(Context context, LinearLayoutManager layoutManager) {
        super(context, layoutManager);
    }
}
