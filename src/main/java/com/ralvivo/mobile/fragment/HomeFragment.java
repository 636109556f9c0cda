/*
 * Shows a banner header above a list of recommendation rows. onActivityCreated builds the banner,
 * the adapter over videoList and the refresh listener, then starts the refresh indicator.
 * showRecommendList fills the banner from the first entry and one row from each later entry that
 * has content. For each "ad" row it asks the presenter for material, and updateMaterial later
 * patches that row by the same index. recommendContents is shared by the banner data and its click
 * listener. videoList is the adapter's backing list, so every change to it is followed by
 * notifyDataSetChanged.
 */
package com.ralvivo.mobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.ralvivo.mobile.util.AppUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralvivo.mobile.activity.home.HomeActivity;
import com.ralvivo.mobile.adapter.fragment.HomeRecyclerViewAdapter;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.base.BaseFragment;
import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.bean.HomeVideoMultipleData;
import com.ralvivo.mobile.presenter.fragment.HomePresenter;
import com.ralvivo.mobile.view.fragment.HomeView;
import com.ralvivo.mobile.widget.RecyclerViewBanner;
import com.ralvivo.mobile.widget.SwipeRefreshLayout.SwipeRefreshLayout;
import com.tellato.xmedia.elements.ElementMaterialsInfo;
import com.tellato.xmedia.elements.ElementMenuInfo.MenuRecommendContentInfo;
import com.tellato.xmedia.elements.ElementMenuInfo.MenuRecommendInfo;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements HomeView {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    List<HomeVideoMultipleData> videoList;
    List<MenuRecommendContentInfo> recommendContents;
    HomeRecyclerViewAdapter adapter;
    LinearLayout headerView;
    private RecyclerViewBanner banner;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void showRecommendList(ArrayList<MenuRecommendInfo> list) {
        // An empty list keeps the current rows and skips finishRefreshing, so the spinner then stops
        // only through stopRefresh.
        if (list.size() == 0) {
            return;
        }

        // Rows are cleared only after the empty check, so a non-empty result always replaces the
        // whole list.
        videoList.clear();
        //Banner
        MenuRecommendInfo title = list.get(0);
        // The first entry feeds the banner only; an entry with no content leaves the previous
        // banner items in place.
        ArrayList<MenuRecommendContentInfo> bannerContent = title.rContent;
        if (bannerContent.size() != 0) {
            recommendContents.clear();
            recommendContents.addAll(bannerContent);
            banner.setBannerData(recommendContents);
        }
        //列表数据
        list.remove(0);
        // The i-- after a removal re-checks the entry that shifted into slot i; for sizes
        // [2,0,0,3] both empties go and [2,3] remains.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).rContent.isEmpty()) {
                list.remove(i);
                i--;
            }
        }
        // After the filtering above, every remaining entry becomes a row, so loop index i equals
        // that row's position in videoList; updateMaterial depends on this.
        for (int i = 0; i < list.size(); i++) {
            MenuRecommendInfo data = list.get(i);
            if (data.rContent != null && !data.rContent.isEmpty()) {
                HomeVideoMultipleData homeVideoMultipleData = new HomeVideoMultipleData();
                homeVideoMultipleData.setData(data);
                // style must be non-null here; only the exact value "ad" gives an AD row, and
                // every other value gives a HORIZONTAL row.
                if (data.style.equals("ad")) {
                    homeVideoMultipleData.setItemType(HomeVideoMultipleData.AD);
                    ((HomePresenter) presenter).loadAdMaterial(data.title, i);
                } else {
                    homeVideoMultipleData.setItemType(HomeVideoMultipleData.HORIZONTAL);
                }
                videoList.add(homeVideoMultipleData);
            }
        }
        adapter.notifyDataSetChanged();

        //停止刷新动画
        swipeRefreshLayout.finishRefreshing();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The banner layout is inflated with no parent and handed to the adapter as a header.
        headerView = (LinearLayout) inflater.inflate(R.layout.vod_banner_view, null);
        banner = headerView.findViewById(R.id.banner2);
        banner.setPadding(0, 0, 0, AppUtil.dpToPx(getContext(), 16));
        recommendContents = new ArrayList<>();

        //轮播可点击
        banner.setOnSwitchRvBannerListener(
                (index, view) -> {

                });
        banner.setOnRvBannerClickListener(
                position -> {
                    // Bounds are checked against the current banner items, because a refresh may
                    // have cleared them.
                    if (position < 0 || position >= recommendContents.size()) {
                        return;
                    }
                    MenuRecommendContentInfo data = recommendContents.get(position);
                    HomeActivity.handleScheme(getActivity(), data.rLink, "banner");
                });
        // The activity is captured once here and used by both listeners below; onRefresh treats
        // null by only ending the spinner.
        HomeActivity activity = getHomeActivity();

        videoList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());

        adapter = new HomeRecyclerViewAdapter(videoList, getContext());
        adapter.setHeaderView(headerView);

        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        // HORIZONTAL rows pass their whole content list; AD rows open their link unless the tapped
        // child is R.id.test, and they are always logged.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            HomeVideoMultipleData data = (HomeVideoMultipleData) (adapter1.getItem(position));
            if (data == null) {
                return;
            }
            MenuRecommendInfo recommendData = data.getData();
            if (data.getItemType() == HomeVideoMultipleData.HORIZONTAL) {
                activity.handleClickEvent(recommendData.rContent, -1, -1);
            } else {
                if (view.getId() != R.id.test) {
                    activity.handleClickEvent(recommendData.rType, recommendData.rLink, data.getMaterial(), recommendData.categoryId, recommendData.scheduleId);
                }

                //数据上报
                activity.log("Position|" + (position - 1), (position - 1));
                activity.log("Keyword|" + recommendData.categoryId, recommendData.id);
            }
        });

        //下拉刷新事件的监听
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The lists are emptied before reloading, and the adapter is notified at once.
                recommendContents.clear();
                videoList.clear();
                adapter.notifyDataSetChanged();
                if (activity == null) {
                    swipeRefreshLayout.finishRefreshing();
                    return;
                }
                activity.refresh();
            }
        });
        // stopRefresh or a non-empty showRecommendList ends this indicator.
        swipeRefreshLayout.startRefresh();
    }

    @Override
    protected BasePresenter createPresenter() {
        return new HomePresenter(getActivity());
    }

    @Override
    protected void onVisibleChanged(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            recyclerView.scrollBy(0, 1);
        }
    }

    /**
     * Ignores stale indexes, including those from before a refresh emptied videoList, and rows
     * that are not AD.
     */
    @Override
    public void updateMaterial(ElementMaterialsInfo info, int index) {
        if (index < 0 || index >= videoList.size() || videoList.get(index).getItemType() != HomeVideoMultipleData.AD) {
            return;
        }
        MenuRecommendInfo data = videoList.get(index).getData();
        // The material's linkUrl is stored in the row's description field.
        data.url = info.url;
        data.description = info.linkUrl;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void stopRefresh() {
        // stopRefresh is a no-op when the spinner is not showing.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.finishRefreshing();
        }
    }
}
