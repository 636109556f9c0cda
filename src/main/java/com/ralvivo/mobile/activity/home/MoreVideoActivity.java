/*
 * Shows one category's videos in a three-column grid, with filter conditions, paging and
 * pull-to-refresh. onCreate reads the category name and id from the launching intent. It then asks
 * the presenter for the first page and the filter groups, and wires the adapter, scroll, filter
 * and refresh listeners. Results come back through onContentLoaded, where the page field decides
 * whether a result replaces contentList or extends it. onFilterGroupsLoaded hands the groups to
 * the filter view together with the category name.
 */
package com.ralvivo.mobile.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralvivo.mobile.adapter.activity.MoreVideoAdapter;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.base.BaseActivity;
import com.ralvivo.mobile.presenter.activity.MoreVideoPresenter;
import com.ralvivo.mobile.view.activity.MoreVideoView;
import com.ralvivo.mobile.widget.FilterConditionView;
import com.ralvivo.mobile.widget.SwipeRefreshLayout.SwipeRefreshLayout;
import com.tellato.xmedia.elements.ElementContentInfo;
import com.tellato.xmedia.elements.ElementFilterGroup;
import com.tellato.xmedia.elements.ReturnDefaultElement;

import java.util.ArrayList;
import java.util.List;

public class MoreVideoActivity extends BaseActivity implements MoreVideoView {

    @BindView(R.id.filter_condition_view)
    FilterConditionView conditionView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.filter)
    CheckBox filter;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * page is the zero-based index of the page whose result is awaited, and onContentLoaded uses
     * it to choose between replacing and appending. pageCount stores the total reported by the
     * latest result.
     */
    int page = 0, pageCount;
    private RecyclerView.OnScrollListener scrollListener;
    List<ElementContentInfo> contentList;
    /**
     * queryText starts empty, so the first content request carries no query text. categoryId is
     * overwritten from the intent in onCreate.
     */
    String queryText = "", categoryId = "";
    private MoreVideoAdapter adapter;
    private String categoryName;

    @Override
    protected BasePresenter createPresenter() {
        return new MoreVideoPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_video;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        categoryName = intent.getStringExtra("categoryName");
        setToolbarTitle(categoryName);
        // getStringExtra gives null when the intent has no categoryId, and that null is what the
        // first content request then receives.
        categoryId = intent.getStringExtra("categoryId");
        ((MoreVideoPresenter) presenter).loadContents(MoreVideoRefreshListener.PAGE_SIZE, 0, queryText, categoryId);
        ((MoreVideoPresenter) presenter).loadFilterGroups();
        contentList = new ArrayList<>();
        adapter = new MoreVideoAdapter(R.layout.item_more_video, contentList, this);

        // Three columns per row, with the grid scrolling vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MoreVideoItemClickListener(this));
        scrollListener = new MoreVideoScrollListener(this);
        recyclerView.addOnScrollListener(scrollListener);
        conditionView.setOnFilterChangeListener(new FilterChangeListener(this));
        // Turns on the load-more gesture as well as pull-to-refresh.
        swipeRefreshLayout.setLoadMore(true);
        swipeRefreshLayout.setOnRefreshListener(new MoreVideoRefreshListener(this));
    }

    @Override
    public void onFilterGroupsLoaded(ArrayList<ElementFilterGroup> filterGroups) {

        conditionView.setFilterGroups(filterGroups, categoryName);
    }

    @Override
    public void onContentLoaded(ReturnDefaultElement contentsResult) {
        // A first page clears the list, so an empty first result shows an
        // empty grid instead of stale items.
        if (page == 0) {
            contentList.clear();
        }
        swipeRefreshLayout.finishLoadmore();
        // Every result overwrites pageCount, including a result with no contents.
        pageCount = contentsResult.pageCount;
        // A null or empty contents list adds nothing, so on page 0 the list stays empty after the
        // clear above. Example: page 0 with 12 items shows 12, and page 1 with 12 more shows 24.
        if (contentsResult.contents != null && contentsResult.contents.size() > 0) {
            contentList.addAll(contentsResult.contents);
        }
        // The same list instance is passed each time, so the adapter always receives the whole
        // accumulated list and not only the new page.
        adapter.setNewData(contentList);
        // Only a page-0 load ends the pull-to-refresh. Later pages end through finishLoadmore above.
        if (page == 0) {
            swipeRefreshLayout.finishRefreshing();
        }
    }

    @Override
    protected void onDestroy() {
        // The binding's unbind sets recyclerView to null, so the guard skips listener removal in
        // that case. Removal runs before super.onDestroy.
        if (recyclerView != null){
            recyclerView.removeOnScrollListener(scrollListener);
        }
        super.onDestroy();
    }
}
