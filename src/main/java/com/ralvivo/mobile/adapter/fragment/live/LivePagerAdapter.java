package com.ralvivo.mobile.adapter.fragment.live;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ralvivo.mobile.adapter.FragmentListPagerAdapter;

import java.util.List;

/**
 * LiveParentFragment's two pages: the channel list and the catch-up schedule.
 */
public class LivePagerAdapter extends FragmentListPagerAdapter {

    public LivePagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager, fragments);
    }
}
