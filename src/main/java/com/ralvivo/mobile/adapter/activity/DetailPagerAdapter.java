package com.ralvivo.mobile.adapter.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ralvivo.mobile.adapter.FragmentListPagerAdapter;
import com.ralvivo.mobile.fragment.VideoDetailBottomFragment;

import java.util.List;

/**
 * Pages of VodDetailActivity's bottom tabs (episodes, recommended, trailers, clips, stills), each
 * titled by its fragment. The activity inserts the recommended page into the list after the
 * others, so every page is identified by its fragment rather than its position.
 */
public class DetailPagerAdapter extends FragmentListPagerAdapter {

    public DetailPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager, fragments);
    }

    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Fragment fragment = fragments.get(position);
        return fragment instanceof VideoDetailBottomFragment ? ((VideoDetailBottomFragment) fragment).getTitle() : null;
    }
}
