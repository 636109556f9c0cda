/*
 * Builds one VodFragment page per child menu of the home activity's menu entry at this fragment's
 * position, and shows them in a pager whose tabs are the home activity's TabLayout. The pager and
 * its adapter are set up with empty lists first, so the pager is in place even when the activity
 * has no menus. The lists are then filled and the adapter told to refresh.
 */
package com.ralvivo.mobile.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.ralvivo.mobile.activity.home.HomeActivity;
import com.ralvivo.mobile.adapter.fragment.Vod.VodPagerAdapter;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.base.BaseFragment;
import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.presenter.fragment.VodParentPresenter;
import com.tellato.xmedia.elements.ElementMenuInfo;

import java.util.ArrayList;
import java.util.List;

public class VodParentFragment extends BaseFragment {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private TabLayout tabLayout;
    private List<ElementMenuInfo> menuInfos;
    private List<Fragment> fragments;
    private ArrayList<ElementMenuInfo> childMenus;
    private VodPagerAdapter pagerAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vod_parent;
    }

    @Override
    protected void initView() {
        HomeActivity homeActivity = getHomeActivity();

        // The TabLayout belongs to the activity, not to this fragment's layout, so it is bound to
        // this pager here and again in onVisibleChanged.
        tabLayout = getHomeActivity().getTabLayout();
        fragments = new ArrayList<>();
        menuInfos = new ArrayList<>();

        pagerAdapter = new VodPagerAdapter(getChildFragmentManager(), fragments, menuInfos);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // With no menus the pager stays empty and shows no pages.
        if (homeActivity.getMenuList() == null || homeActivity.getMenuList().size() == 0) {
            return;
        }
        childMenus = homeActivity.getMenuList().get(position).childMenus;

        // Each page gets its child menu's menuId and categoryId before it is attached.
        for (int i = 0; i < childMenus.size(); i++) {
            VodFragment fragment = new VodFragment();
            fragment.setMenuId(childMenus.get(i).menuId);
            fragment.setCategoryId(childMenus.get(i).categoryId);
            fragments.add(fragment);
        }
        // menuInfos gets the same entries in the same order, so page i and its tab describe the
        // same child menu.
        menuInfos.addAll(childMenus);
        pagerAdapter.notifyDataSetChanged();
        // Keeps every child page alive once created, however many there are.
        viewPager.setOffscreenPageLimit(fragments.size());
    }


    /**
     * The home activity's one TabLayout shows the child menus of the VOD section on screen.
     */
    @Override
    protected void onVisibleChanged(boolean isVisibleToUser) {
        // Rebinding each time the fragment is shown makes the shared TabLayout list this pager's
        // pages again.
        if (isVisibleToUser) {
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return new VodParentPresenter(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

}
