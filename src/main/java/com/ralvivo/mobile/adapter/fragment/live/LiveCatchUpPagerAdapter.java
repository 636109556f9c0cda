/*
 * Pager adapter over the catch-up day fragments, whose page titles come from the matching
 * ScheduleInfo's getWeek.
 */
package com.ralvivo.mobile.adapter.fragment.live;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ralvivo.mobile.adapter.FragmentListPagerAdapter;
import com.ralvivo.mobile.bean.ScheduleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The seven catch-up day pages, each titled by its weekday.
 */
public class LiveCatchUpPagerAdapter extends FragmentListPagerAdapter {
    private final ArrayList<ScheduleInfo> days;

    public LiveCatchUpPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments, ArrayList<ScheduleInfo> days) {
        super(fragmentManager, fragments);
        this.days = days;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position past the end of days gets a null title, so a fragments list longer than days
        // shows untitled pages instead of throwing.
        return position < days.size() ? days.get(position).getWeek() : null;
    }
}
