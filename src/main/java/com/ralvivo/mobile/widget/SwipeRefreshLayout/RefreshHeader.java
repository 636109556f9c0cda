package com.ralvivo.mobile.widget.SwipeRefreshLayout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lcodecore.tkrefreshlayout.IHeaderView;

/**
 * The spinner SwipeRefreshLayout shows at its top while a refresh runs.
 */
public class RefreshHeader extends FrameLayout implements IHeaderView {
    private final ProgressBar spinner;
    private boolean refreshing;

    public RefreshHeader(Context context) {
        super(context);
        int pad = Math.round(8 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        spinner = new ProgressBar(context);
        spinner.setVisibility(INVISIBLE);
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void startAnim() {
        refreshing = true;
        spinner.setVisibility(VISIBLE);
    }

    @Override
    public void onFinish() {
        refreshing = false;
        spinner.setVisibility(INVISIBLE);
    }

    public boolean isRefreshing() {
        return refreshing;
    }
}
