/*
 * Shows one VOD menu page as a list whose header holds a banner and a horizontal category strip,
 * followed by one row per recommendation group. initView builds the views and starts a
 * pull-to-refresh. The presenter then calls showCategories and showMenus, and later calls
 * updateMaterial for each ad row whose material it loads. Rows live in videoItems, which the list
 * adapter reads; because of the header, each adapter position is one higher than the matching
 * videoItems index.
 */
package com.ralvivo.mobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralvivo.mobile.adapter.fragment.Vod.VodRecyclerViewAdapter;
import com.ralvivo.mobile.adapter.fragment.Vod.VodTypeHeadViewAdapter;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.base.BaseFragment;
import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.bean.HomeVideoMultipleData;
import com.ralvivo.mobile.presenter.fragment.VodPresenter;
import com.ralvivo.mobile.view.fragment.VodView;
import com.ralvivo.mobile.widget.RecyclerViewBanner;
import com.ralvivo.mobile.widget.SwipeRefreshLayout.SwipeRefreshLayout;
import com.tellato.xmedia.elements.ElementCategoryInfo;
import com.tellato.xmedia.elements.ElementMaterialsInfo;
import com.tellato.xmedia.elements.ElementMenuInfo;

import java.util.ArrayList;
import java.util.List;

public class VodFragment extends BaseFragment implements VodView {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    VodRecyclerViewAdapter vodAdapter;
    /**
     * Set by VodParentFragment from its child menu before the page is attached.
     */
    String categoryId;
    List<ElementMenuInfo.MenuRecommendContentInfo> bannerContents;
    int menuId;
    private RecyclerViewBanner banner;
    private List<HomeVideoMultipleData> videoItems;
    private LinearLayout headerView;
    RecyclerView typeRecyclerView;
    ArrayList<ElementCategoryInfo> categories;
    private VodTypeHeadViewAdapter typeHeadAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vod;
    }


    @Override
    protected void initView() {
        // Inflated without a parent, so the header is a detached view until it is handed to the
        // adapter through setHeaderView.
        headerView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.vod_banner_view, null);
        banner =headerView.findViewById(R.id.banner2);
        typeRecyclerView=headerView.findViewById(R.id.vod_type_view);
        // Adds 16dp of space under the banner, converted to pixels for this device.
        banner.setPadding(0, 0, 0, com.ralvivo.mobile.util.AppUtil.dpToPx(getContext(),16));
        bannerContents =new ArrayList<>();
        banner.setOnSwitchRvBannerListener(new VodBannerSwitchListener(this));
        banner.setOnRvBannerClickListener(new VodBannerClickListener(this));
        // List owned by the strip adapter; showCategories refills it in place.
        categories =new ArrayList<>();
        typeHeadAdapter =new VodTypeHeadViewAdapter(R.layout.item_vod_type_head_view,categories,getContext());
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        typeRecyclerView.setLayoutManager(linearLayoutManager);
        typeRecyclerView.setAdapter(typeHeadAdapter);
        typeHeadAdapter.setOnItemClickListener(new VodTypeItemClickListener(this));
        // Rows list shared with vodAdapter; showMenus rebuilds it in place.
        videoItems = new ArrayList<>();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        vodAdapter = new VodRecyclerViewAdapter(videoItems, getContext());
        vodAdapter.setHeaderView(headerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(vodAdapter);
        vodAdapter.setOnVideoClickListener(new VodItemClickListener(this));
        // Only the ad rows register a child tap (their picture): it opens the row's target.
        vodAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            HomeVideoMultipleData data = (HomeVideoMultipleData) adapter.getItem(position);
            ElementMenuInfo.MenuRecommendInfo row = data.getData();
            getHomeActivity().handleClickEvent(row.rType, row.rLink, data.getMaterial(), row.categoryId, row.scheduleId);
        });
        swipeRefreshLayout.setOnRefreshListener(new VodRefreshListener(this));


        // Shows the refresh indicator as soon as the page is built; showMenus or onRefreshFinished
        // takes it down.
        swipeRefreshLayout.startRefresh();
    }

    @Override
    protected BasePresenter createPresenter() {
        return new VodPresenter(getActivity());
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }


    @Override
    public void showCategories(ArrayList<ElementCategoryInfo> categoryList) {
        // The list is refilled rather than swapped, because the strip adapter was built around
        // this same list.
        categories.clear();
        categories.addAll(categoryList);
        typeHeadAdapter.notifyDataSetChanged();
    }


    @Override
    public void showMenus(ArrayList<ElementMenuInfo.MenuRecommendInfo> menuInfoList) {

        // An empty result leaves the old rows and the refresh indicator as they are.
        if (menuInfoList.size() == 0) {
            return;
        }

        videoItems.clear();
        // the first entry holds the banner contents
        ArrayList<ElementMenuInfo.MenuRecommendContentInfo> contentInfos = menuInfoList.get(0).rContent;
        // If the first entry has no banner items, the banner keeps its earlier data.
        if (contentInfos.size() != 0) {
            bannerContents.clear();
            bannerContents.addAll(contentInfos);
            banner.setBannerData(bannerContents);
        }
        // This removes the banner entry from the caller's own list, so the loop sees only the row
        // groups.
        menuInfoList.remove(0);


        for (int i = 0; i < menuInfoList.size(); i++) {
            ElementMenuInfo.MenuRecommendInfo menuInfo = menuInfoList.get(i);
            // Groups with no content add no row, so videoItems indexes can differ from
            // menuInfoList indexes; with groups [empty, ad], the ad row gets index 0, not 1.
            if (menuInfo.rContent == null || menuInfo.rContent.isEmpty()) {
                continue;
            }
            HomeVideoMultipleData multipleData = new HomeVideoMultipleData();
            multipleData.setData(menuInfo);
            // style must not be null. Ads are item type 1 and everything else type 2. An ad row
            // also asks the presenter for its material, with the title as ad id and the row's
            // position in videoItems handed back to updateMaterial.
            if (menuInfo.style.equals("ad")) {
                multipleData.setItemType(HomeVideoMultipleData.AD);
                VodPresenter vodPresenter = (VodPresenter) this.presenter;
                String adId = menuInfo.title;
                int position = videoItems.size();
                vodPresenter.loadAdMaterial(adId, position);
            }
            else {
                multipleData.setItemType(HomeVideoMultipleData.HORIZONTAL);
            }
            videoItems.add(multipleData);
        }

        // One full redraw after all rows are added; material answers come later and redraw single
        // rows.
        vodAdapter.notifyDataSetChanged();
        //清除下拉刷新图标
        swipeRefreshLayout.finishRefreshing();
    }



    @Override
    public void updateMaterial(ElementMaterialsInfo materialsInfo, int adPosition) {
        // adPosition indexes videoItems directly. The material is
        // written into the row's own data object, then only that row is redrawn: the adapter's
        // header row comes before it. An answer for a list that a refresh has since rebuilt is
        // dropped.
        if (adPosition >= videoItems.size() || videoItems.get(adPosition).getItemType() != HomeVideoMultipleData.AD) {
            return;
        }
        ElementMenuInfo.MenuRecommendInfo recommendInfo = videoItems.get(adPosition).getData();

        // Only url and description change, and description takes the material's link url.
        recommendInfo.url = materialsInfo.url;
        recommendInfo.description = materialsInfo.linkUrl;

        vodAdapter.notifyItemChanged(adPosition + 1);
    }


    @Override
    public void onRefreshFinished() {
        // Closes the indicator only when a pull refresh is showing.
        if (swipeRefreshLayout.isHeaderRefreshing())
            swipeRefreshLayout.finishRefreshing();
    }
}
