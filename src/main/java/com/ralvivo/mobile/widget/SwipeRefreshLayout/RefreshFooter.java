package com.ralvivo.mobile.widget.SwipeRefreshLayout;

import android.content.Context;

import com.lcodecore.tkrefreshlayout.IBottomView;

/**
 * The spinner SwipeRefreshLayout shows at its bottom while more items load.
 */
public class RefreshFooter extends RefreshSpinner implements IBottomView {

    public RefreshFooter(Context context) {
        super(context);
    }
}
