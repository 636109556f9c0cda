package com.ralvivo.mobile.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages that are the fragments of a list, page k being fragment k. The list is read on each call,
 * so a caller may fill it after setting the adapter and then call notifyDataSetChanged. Home's,
 * Live's, the VOD detail's, a VOD section's and catch-up's pager adapters are this one.
 */
public class FragmentListPagerAdapter extends FragmentPagerAdapter {
    protected final List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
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
