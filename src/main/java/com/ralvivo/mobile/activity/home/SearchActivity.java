/*
 * Runs content search with popular and history tag suggestions, a paged result list and
 * pull-to-refresh. onCreate sets up the two tag flows and the result list, each on a list the
 * activity keeps and refills in place. It requests popular tags every time and history only when a
 * session token exists. Results arrive in onSearchResults, where the page field decides whether
 * they replace the list or extend it. Once the search box has text, the results are shown and the
 * suggestion area is hidden. Deleting history goes through a confirmation dialog, and confirming
 * asks the presenter to clear it.
 */
package com.ralvivo.mobile.activity.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvivo.mobile.adapter.activity.SearchResultAdapter;
import com.ralvivo.mobile.adapter.activity.TagFlowAdapter;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.base.BaseActivity;
import com.ralvivo.mobile.presenter.activity.SearchPresenter;
import com.ralvivo.mobile.view.activity.SearchView;
import com.ralvivo.mobile.util.UserSession;
import com.ralvivo.mobile.widget.Dialogs.AppTipsDialog;
import com.ralvivo.mobile.widget.SwipeRefreshLayout.SwipeRefreshLayout;
import com.tellato.xmedia.elements.ElementGlobalContentInfo;
import com.tellato.xmedia.elements.ElementGroupLableInfo;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements SearchView {

    @BindView(R.id.history_layout)
    View historyLayoutParent;
    @BindView(R.id.popular_layout)
    View popularLayoutParent;

    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.filter_parent)
    View filterView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.popular_flow)
    TagFlowLayout flowPopular;
    @BindView(R.id.history_flow)
    TagFlowLayout flowHistory;
    @BindView(R.id.delete_history)
    ImageView deleteHistory;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The adapters receive these lists once, and the callbacks clear and refill them in place
     * before notifying the adapter.
     */
    List<ElementGlobalContentInfo> searchResults;
    List<ElementGroupLableInfo> popularTags, historyTags;

    private TagFlowAdapter popularAdapter, historyAdapter;
    private SearchResultAdapter resultAdapter;
    private AppTipsDialog tipsDialog;
    /**
     * page is the index of the page being loaded and decides between replacing and appending.
     * resultPageCount keeps the total from the latest result.
     */
    int page=0, resultPageCount;

    @Override
    protected BasePresenter createPresenter() {
        return new SearchPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        popularTags = new ArrayList<>();
        popularAdapter = new TagFlowAdapter(popularTags, flowPopular, this);
        flowPopular.setAdapter(popularAdapter);
        flowPopular.setOnTagClickListener(new PopularTagClickListener(this));

        historyTags = new ArrayList<>();
        historyAdapter = new TagFlowAdapter(historyTags, flowHistory, this);
        flowHistory.setAdapter(historyAdapter);
        flowHistory.setOnTagClickListener(new HistoryTagClickListener(this));

        searchResults = new ArrayList<>();
        resultAdapter = new SearchResultAdapter(R.layout.item_search_result, searchResults, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(resultAdapter);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.adapter_empty_tips, null);
        // When the result list is empty, the adapter shows this empty-tips view instead of a blank
        // list.
        resultAdapter.setEmptyView(emptyView);
        resultAdapter.setOnItemClickListener(new SearchResultClickListener(this));

        swipeRefreshLayout.setLoadMore(true);
        swipeRefreshLayout.setOnRefreshListener(new SearchRefreshListener(this));

        searchEdit.addTextChangedListener(new SearchTextWatcher(this));

        // History is requested only when a token exists; popular tags are requested either way.
        if (!UserSession.getToken().isEmpty()) {
            ((SearchPresenter) presenter).loadSearchHistory();
        }
        ((SearchPresenter) presenter).loadPopularTags();
    }

    @Override
    public void onHistoryLoaded(ArrayList<ElementGroupLableInfo> tags) {
        historyTags.clear();
        historyLayoutParent.setVisibility(View.VISIBLE);
        historyTags.addAll(tags);
        // The history section is made visible even for an empty list; only the delete icon hides
        // when there are no tags.
        deleteHistory.setVisibility((tags.size() > 0) ? View.VISIBLE : View.GONE);
        historyAdapter.notifyDataChanged();
    }

    @Override
    public void onPopularLoaded(ArrayList<ElementGroupLableInfo> tags) {
        popularTags.clear();
        popularLayoutParent.setVisibility(View.VISIBLE);
        popularTags.addAll(tags);
        popularAdapter.notifyDataChanged();
    }

    @Override
    public void onLoginStateChanged() {
        // After a login, history is loaded. With an empty token nothing is requested and the
        // current history view stays as it is.
        if (!UserSession.getToken().isEmpty()) {
            ((SearchPresenter) presenter).loadSearchHistory();
        }
    }

    @Override
    public void onSearchResults(ArrayList<ElementGlobalContentInfo> searchResults, int pageCount) {
        if (page == 0) {
            // Page 0 replaces the list. Example: page 0 with 10 results shows 10, and page 1 with
            // 10 more shows 20.
            this.searchResults.clear();
        }
        swipeRefreshLayout.finishLoadmore();
        this.resultPageCount = pageCount;
        this.searchResults.addAll(searchResults);
        resultAdapter.notifyDataSetChanged();
        // With an empty search box the visibility is left unchanged, so the suggestion area stays
        // in place.
        if (searchEdit.getText().toString().length() > 0) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            filterView.setVisibility(View.GONE);
        }
        if (page == 0) {
            swipeRefreshLayout.finishRefreshing();
        }
    }

    @OnClick(R.id.delete_history)
    public void onDeleteHistoryClick() {
        // A new dialog is built on each tap, and the field keeps the latest one so that onDestroy
        // can dismiss it.
        tipsDialog = new AppTipsDialog(this);
        tipsDialog.setOkOnly(getString(R.string.sure));
        tipsDialog.setCancelText(getString(R.string.no));
        tipsDialog.setMessage(getString(R.string.search_clear_history));
        // Cancel does nothing here; confirm asks the presenter to clear the stored search history.
        tipsDialog.setListener(new AppTipsDialog.AppTipsListener() {
                          @Override
                          public void onCancel() {}

                          @Override
                          public void onConfirm() {
                              ((SearchPresenter) presenter).clearSearchHistory();
                          }
                      });
        tipsDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed so the dialog's window does not outlive the activity. The field is null when
        // the delete button was never tapped.
        if (tipsDialog != null){
            tipsDialog.dismiss();
        }
    }
}
