/*
 * Shows the user's favourites in a paged pull-to-refresh list and lets the user select and delete
 * them. FavoritesPresenter loads a page and reports through onContentsLoaded, which fills the
 * favorites list and pushes it to the adapter. Deletes go out through deleteFavorites and come
 * back through onItemsDeleted. Edit mode is spread across the editing flag, the adapter's edit
 * mode, the bottom menu, the count badge, the delete button's look and the list's bottom padding.
 * The paths that leave edit mode reset these together.
 */
package com.ralvivo.mobile.activity.me;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvivo.mobile.util.AppUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvivo.mobile.adapter.activity.FavoritesAdapter;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.base.BaseActivity;
import com.ralvivo.mobile.presenter.activity.FavoritesPresenter;
import com.ralvivo.mobile.view.activity.FavoritesView;
import com.ralvivo.mobile.widget.SwipeRefreshLayout.SwipeRefreshLayout;
import com.tellato.xmedia.elements.ElementContentInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;

import java.util.ArrayList;
import java.util.List;

public class FavoritesActivity extends BaseActivity implements FavoritesView {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.delete)
    TextView delete;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.bottom_menu)
    LinearLayout bottomMenu;

    private boolean editing;
    private FavoritesAdapter adapter;
    /**
     * The list shared with the adapter. It is also passed to replaceItems after each load.
     */
    List<ElementContentInfo> favorites;
    /**
     * Total page count from the last load. onAllClick shows the count badge only while this is
     * positive.
     */
    int pageCount;
    /**
     * Page requested from the presenter. At page 0, onContentsLoaded replaces the list instead of
     * appending to it.
     */
    int pageIndex = 0;

    @Override
    protected BasePresenter createPresenter() {
        return new FavoritesPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(getString(R.string.activity_favorites));

        favorites = new ArrayList<>();

        LinearLayoutManager layoutManager =
                new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new FavoritesAdapter(R.layout.item_favorites, favorites, this);
        adapter.setListener(new FavoritesItemListener(this));
        recyclerView.setAdapter(adapter);

        // Load-more is enabled, and startRefresh shows the refresh indicator while the first page
        // is requested.
        swipeRefreshLayout.setLoadMore(true);
        swipeRefreshLayout.setOnRefreshListener(new FavoritesRefreshListener(this));
        swipeRefreshLayout.startRefresh();

        ((FavoritesPresenter) presenter).loadFavorites(pageIndex);
    }

    @OnClick(R.id.all)
    public void onAllClick() {
        // count shows how many favourites are checked, all of those loaded, only when toggleAll
        // returns true and pageCount is positive; otherwise count is hidden.
        if (adapter.toggleAll() && pageCount > 0) {
            count.setText(favorites.size() + "");
            count.setVisibility(View.VISIBLE);
        } else
            count.setVisibility(View.GONE);
    }

    @OnClick(R.id.delete)
    public void onDeleteClick() {
        editing = !editing;

        if (editing) {
            bottomMenu.setVisibility(View.VISIBLE);
            updateDeleteButton(editing);
            // Edit mode adds 60dp of bottom padding while the bottom menu shows; leaving edit mode
            // sets it back to 0.
            recyclerView.setPadding(AppUtil.dpToPx(this, 16), AppUtil.dpToPx(this, 16), AppUtil.dpToPx(this, 20), AppUtil.dpToPx(this, 60));
        } else {
            count.setVisibility(View.GONE);
            bottomMenu.setVisibility(View.GONE);
            updateDeleteButton(editing);
            recyclerView.setPadding(AppUtil.dpToPx(this, 16), AppUtil.dpToPx(this, 16), AppUtil.dpToPx(this, 20), 0);
        }

        adapter.setEditMode(editing);
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.delete_parent)
    public void onDeleteItemClick() {
        // Asks the adapter for the checked ids as one string. An empty string means nothing is
        // checked, so no request is sent.
        String contentIds = adapter.getCheckedContentIds();
        if (contentIds.isEmpty()) {
            return;
        }

        ((FavoritesPresenter) presenter).deleteFavorites(contentIds);
    }

    /**
     * Back leaves edit mode while the bottom menu shows; otherwise the activity finishes. Other
     * keys get the default handling. Returns true for back, so the event is reported as handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (bottomMenu.getVisibility() == View.VISIBLE) {
            editing = false;
            // dismissBottomMenu must run while the menu is still visible, because it resets the
            // adapter and the delete button only in that case. Hiding the menu first would skip
            // both.
            dismissBottomMenu();
            count.setVisibility(View.GONE);
            bottomMenu.setVisibility(View.GONE);
            recyclerView.setPadding(AppUtil.dpToPx(this, 16), AppUtil.dpToPx(this, 16), AppUtil.dpToPx(this, 20), 0);
        } else
            finish();
        return true;
    }

    /**
     * Returns true only when the menu was visible and has now been hidden. It does not touch
     * editing or padding, so callers reset those themselves.
     */
    private boolean dismissBottomMenu() {
        if (bottomMenu.getVisibility() == View.VISIBLE) {
            bottomMenu.setVisibility(View.GONE);
            adapter.setEditMode(false);
            updateDeleteButton(false);

            count.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    private void updateDeleteButton(boolean editing) {
        if (!editing) {
            delete.setText("");
            Drawable image = getResources().getDrawable(R.drawable.delete, null);
            delete.setCompoundDrawablesWithIntrinsicBounds(image, null, null, null);
        } else {
            delete.setText(getString(R.string.view_cancel));
            delete.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_favorites;
    }

    @Override
    public void onContentsLoaded(ReturnDefaultElement contents) {
        // Page 0 replaces the list, so a refresh does not duplicate entries.
        if (pageIndex == 0) {
            favorites.clear();
        }
        // Load-more is finished for every page, while refreshing is finished only for page 0
        // below.
        swipeRefreshLayout.finishLoadmore();
        pageCount = contents.pageCount;
        favorites.addAll(contents.contents);
        // Shows the delete button once there are favourites. Only onItemsDeleted hides it again,
        // when the list becomes empty.
        if (favorites.size() > 0) delete.setVisibility(View.VISIBLE);
        adapter.replaceItems(favorites);

        if (pageIndex == 0) {
            swipeRefreshLayout.finishRefreshing();
        }

        // Every completed load ends edit mode and restores the normal padding.
        editing = false;
        dismissBottomMenu();
        recyclerView.setPadding(AppUtil.dpToPx(this, 16), AppUtil.dpToPx(this, 16), AppUtil.dpToPx(this, 20), 0);
    }

    @Override
    public void onItemsDeleted() {
        editing = false;

        // Each checked item is removed by equals, so only its first match in favorites is removed.
        // Deleting two of five leaves three.
        List<ElementContentInfo> checkedItems = adapter.getCheckedItems();
        for (int i = 0; i < checkedItems.size(); i++) {
            favorites.remove(checkedItems.get(i));
        }

        // Hides the delete button when nothing is left to edit.
        delete.setVisibility(favorites.size() > 0 ? View.VISIBLE : View.GONE);

        adapter.notifyDataSetChanged();
        dismissBottomMenu();
        recyclerView.setPadding(AppUtil.dpToPx(this, 16), AppUtil.dpToPx(this, 16), AppUtil.dpToPx(this, 20), 0);
    }
}
