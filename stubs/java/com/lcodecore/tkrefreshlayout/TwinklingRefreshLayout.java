/*
 * Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout), which no registry serves;
 * it holds only the members the app calls.
 */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Container around one scrolling content view. A refresh starts from startRefresh or from pulling
 * the content down past its top; loading more starts from startLoadMore, from pulling it up past
 * its bottom, or (with auto load-more) from scrolling to its end. Each start tells the listener
 * and shows the header or bottom view until finishRefreshing or finishLoadmore.
 */
public class TwinklingRefreshLayout extends RelativeLayout {

    private IHeaderView headerView;
    private IBottomView bottomView;
    private RefreshListenerAdapter listener;
    private boolean enableLoadmore = true, autoLoadMore, refreshing, loadingMore;
    private boolean downAtTop, downAtBottom;
    private float downY;
    private final float pullDistance;

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pullDistance = 60 * getResources().getDisplayMetrics().density;
    }

    /**
     * Here the header and bottom views only switch between shown and gone. Nothing moves while the
     * user pulls, whereas the library drags the content and these views with the finger.
     */
    public void setHeaderView(IHeaderView header) {
        place(headerView == null ? null : headerView.getView(), header.getView(), ALIGN_PARENT_TOP);
        headerView = header;
    }

    public void setBottomView(IBottomView bottom) {
        place(bottomView == null ? null : bottomView.getView(), bottom.getView(), ALIGN_PARENT_BOTTOM);
        bottomView = bottom;
    }

    private void place(View old, View view, int rule) {
        if (old != null) {
            removeView(old);
        }
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(rule);
        view.setVisibility(GONE);
        addView(view, params);
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setAutoLoadMore(boolean auto) {
        autoLoadMore = auto;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        if (headerView != null) {
            headerView.getView().setVisibility(VISIBLE);
            headerView.getView().bringToFront();
            headerView.startAnim();
        }
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    public void finishRefreshing() {
        refreshing = false;
        if (headerView != null) {
            headerView.onFinish();
            headerView.getView().setVisibility(GONE);
        }
    }

    public void startLoadMore() {
        if (!enableLoadmore || loadingMore || refreshing) {
            return;
        }
        loadingMore = true;
        if (bottomView != null) {
            bottomView.getView().setVisibility(VISIBLE);
            bottomView.getView().bringToFront();
            bottomView.startAnim();
        }
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    public void finishLoadmore() {
        loadingMore = false;
        if (bottomView != null) {
            bottomView.onFinish();
            bottomView.getView().setVisibility(GONE);
        }
    }

    /** The first child that is neither the header nor the bottom view. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((headerView == null || child != headerView.getView())
                    && (bottomView == null || child != bottomView.getView())) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View content = content();
        if (content != null) {
            content.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
                if (autoLoadMore && v.canScrollVertically(-1) && !v.canScrollVertically(1)) {
                    startLoadMore();
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View content = content();
        if (content != null) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downY = event.getY();
                downAtTop = !content.canScrollVertically(-1);
                downAtBottom = !content.canScrollVertically(1);
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                float pulled = event.getY() - downY;
                // A refresh or a load of more items starts only when the finger lifts after a
                // fixed pull of 60 dp, and there is no feedback during the pull.
                if (downAtTop && pulled >= pullDistance) {
                    startRefresh();
                } else if (downAtBottom && -pulled >= pullDistance) {
                    startLoadMore();
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
