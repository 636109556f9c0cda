package com.ralvivo.mobile.widget.SwipeRefreshLayout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lcodecore.tkrefreshlayout.IBottomView;

/**
 * The spinner SwipeRefreshLayout shows at its bottom while more items load.
 */
public class RefreshFooter extends FrameLayout implements IBottomView {
    private final ProgressBar spinner;

    public RefreshFooter(Context context) {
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
        spinner.setVisibility(VISIBLE);
    }

    @Override
    public void onFinish() {
        spinner.setVisibility(INVISIBLE);
    }
}
