package com.ralvivo.mobile.fragment.Live;

import com.google.android.material.tabs.TabLayout;
import com.ralvivo.mobile.presenter.fragment.LiveCatchUpParentPresenter;

/**
 * Makes the selected day's page the one that receives schedules and, once a channel is known,
 * loads that day's schedule for it. The day's stored selection is kept (no UI refresh).
 */
public class CatchUpTabSelectedListener implements TabLayout.OnTabSelectedListener {
    private final LiveCatchUpParentFragment fragment;

    public CatchUpTabSelectedListener(LiveCatchUpParentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int index = tab.getPosition();
        if (index < 0 || index >= fragment.fragments.size()) return;
        fragment.todayIndex = index;
        fragment.currentFragment = (LiveCatchUpFragment) fragment.fragments.get(index);
        if (fragment.pendingLoad && fragment.pendingDate != null) {
            // Index 3 is today, so the offset runs from -3 to +3 days.
            ((LiveCatchUpParentPresenter) fragment.presenter).loadSchedule(fragment.pendingDate, index - 3, false);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Only the newly selected day matters.
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // The day is already loaded.
    }
}
