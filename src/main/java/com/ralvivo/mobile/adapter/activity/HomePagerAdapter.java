package com.ralvivo.mobile.adapter.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ralvivo.mobile.adapter.FragmentListPagerAdapter;

import java.util.List;

/**
 * HomeActivity's pages, one fragment per menu entry. HomeActivity fills the list after setting
 * the adapter and then calls notifyDataSetChanged.
 */
public class HomePagerAdapter extends FragmentListPagerAdapter {

    public HomePagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager, fragments);
    }
}
