/*
 * Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout), which no registry serves;
 * it holds only the members the app calls.
 */
package com.lcodecore.tkrefreshlayout;

import android.view.View;

/** The view a TwinklingRefreshLayout shows at its bottom while it loads more. */
public interface IBottomView {
    View getView();

    /** Loading more has started. */
    void startAnim();

    /** Loading more has finished. */
    void onFinish();
}
