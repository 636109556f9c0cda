package com.ralvivo.mobile.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Dividers between the rows of the logged-in device list.
 */
public class DeviceListDecoration extends DividerItemDecoration {

    public DeviceListDecoration(Context context, LinearLayoutManager layoutManager) {
        super(context, layoutManager);
    }
}
