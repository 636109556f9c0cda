/*
 * Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout), which no registry serves;
 * it holds only the members the app calls.
 */
package com.lcodecore.tkrefreshlayout;

import android.view.View;

/** The view a TwinklingRefreshLayout shows at its top while it refreshes. */
public interface IHeaderView {
    View getView();

    /** The refresh has started. */
    void startAnim();

    /** The refresh has finished. */
    void onFinish();
}
