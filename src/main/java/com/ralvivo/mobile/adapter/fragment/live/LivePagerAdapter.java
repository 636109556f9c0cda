package com.ralvivo.mobile.adapter.fragment.live;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * LiveParentFragment's two pages: the channel list and the catch-up schedule.
 */
public class LivePagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public LivePagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
