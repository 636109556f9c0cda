package com.ralvivo.mobile.widget.SwipeRefreshLayout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A spinner, centred and padded, that shows from startAnim to onFinish: SwipeRefreshLayout's
 * RefreshHeader and RefreshFooter.
 */
class RefreshSpinner extends FrameLayout {
    private final ProgressBar spinner;

    RefreshSpinner(Context context) {
        super(context);
        int pad = Math.round(8 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        spinner = new ProgressBar(context);
        spinner.setVisibility(INVISIBLE);
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public View getView() {
        return this;
    }

    public void startAnim() {
        spinner.setVisibility(VISIBLE);
    }

    public void onFinish() {
        spinner.setVisibility(INVISIBLE);
    }
}
