/*
 * Shows the user's watch history in a pull-to-refresh list and lets them delete entries by
 * selection or all at once. The presenter loads and deletes, and its results come back through
 * onHistoryLoaded, onHistoryCleared and onItemsDeleted. Those methods update historyList, the list
 * the adapter was built over. The delete button toggles an edit mode, which shows a bottom menu
 * with select-all and delete actions and puts the adapter in edit mode; exitEditMode and the back
 * key leave it. The list's bottom padding is 60dp while the menu is shown and 0 otherwise.
 */
package com.ralvivo.mobile.activity.home;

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

import com.ralvivo.mobile.adapter.activity.WatchHistoryAdapter;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.base.BaseActivity;
import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.presenter.activity.WatchHistoryPresenter;
import com.ralvivo.mobile.util.VideoPlayerHelper;
import com.ralvivo.mobile.view.activity.WatchHistoryView;
import com.ralvivo.mobile.widget.SwipeRefreshLayout.SwipeRefreshLayout;
import com.tellato.xmedia.elements.ElementContentInfo;

import java.util.ArrayList;
import java.util.List;

public class WatchHistoryActivity extends BaseActivity implements WatchHistoryView {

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

  /**
   * True while the bottom menu is shown; item clicks then do not start playback.
   */
  private boolean editMode;
  /**
   * Page number sent to the presenter; a refresh resets it to 0, and page 0 results replace the
   * list instead of appending.
   */
  int page = 0;
  List<ElementContentInfo> historyList;
  private WatchHistoryAdapter adapter;

  /**
   * Total reported by the last load; onDeleteItemClick compares it with the selected count and
   * onAllClick displays it.
   */
  int totalCount;

  @Override
  protected BasePresenter createPresenter() {
    return new WatchHistoryPresenter(this);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_watch_history;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setToolbarTitle(getString(R.string.activity_watch_history));

    historyList = new ArrayList<>();
    LinearLayoutManager layoutManger = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    layoutManger.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(layoutManger);
    // The adapter is built over historyList itself; onHistoryLoaded later passes that same list
    // back through setContentList.
    adapter = new WatchHistoryAdapter(R.layout.item_watch_history, historyList, WatchHistoryActivity.this);
    adapter.setOnItemActionListener(new WatchHistoryAdapter.OnItemActionListener() {
      @Override
      public void onItemChecked(int position) {
        // The adapter keeps the checks; they are read when deleting.
      }

      @Override
      public void onItemClick(int position) {
        // position indexes historyList, so it must match the adapter's rows.
        onClick(historyList.get(position));
      }

      public boolean onClick(ElementContentInfo contentInfo) {
        if (editMode) {
          return false;
        } else {
          VideoPlayerHelper.startPlayIntent(WatchHistoryActivity.this, contentInfo);
          return true;
        }
      }

    });
    recyclerView.setAdapter(adapter);
    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        page = 0;
        ((WatchHistoryPresenter) presenter).getWatchHistory(page);
      }
    });
    // Called after the refresh listener is set, so any refresh it triggers loads page 0.
    swipeRefreshLayout.startRefresh();
  }

  @Override
  public void onHistoryLoaded(ArrayList<ElementContentInfo> list, int totalCount) {
    if (page == 0) {
      historyList.clear();
    }
    swipeRefreshLayout.finishRefreshing();
    this.totalCount = totalCount;
    historyList.addAll(list);
    // Results only ever show the delete button here; an empty first page leaves its visibility as
    // it was.
    if (historyList.size() > 0) {
      delete.setVisibility(View.VISIBLE);
    }

    adapter.setContentList(historyList);
    if (page == 0) {
      swipeRefreshLayout.finishLoadmore();
    }
    // A reload ends any edit mode still open.
    exitEditMode();
  }

  @Override
  public void onHistoryCleared() {
    historyList.clear();
    adapter.notifyDataSetChanged();
    exitEditMode();
  }

  @Override
  public void onItemsDeleted() {
    editMode = false;
    // Each selected entry is removed from historyList by equality, so an entry present twice loses
    // only its first occurrence.
    List<ElementContentInfo> selectedList = adapter.getSelectedItems();
    for (int i = 0; i < selectedList.size(); i++) {
      historyList.remove(selectedList.get(i));
    }
    if (!(historyList.size() > 0)) {
      delete.setVisibility(View.GONE);
    } else {
      delete.setVisibility(View.VISIBLE);
    }
    adapter.notifyDataSetChanged();
    exitEditMode();
    recyclerView.setPadding(AppUtil.dpToPx(this, 16), AppUtil.dpToPx(this, 16),
            AppUtil.dpToPx(this, 20), 0);
  }

  /**
   * Returns true only if the bottom menu was visible and has now been hidden. Delete clicks are
   * always re-enabled. Hiding the menu also clears editMode and the bottom padding.
   */
  private boolean exitEditMode() {
    delete.setClickable(true);
    if (bottomMenu.getVisibility() == View.VISIBLE) {
      editMode = false;
      recyclerView.setPadding(AppUtil.dpToPx(this, 16), AppUtil.dpToPx(this, 16),
              AppUtil.dpToPx(this, 20), 0);
      bottomMenu.setVisibility(View.GONE);
      adapter.setEditMode(false);
      setDeleteButtonState(false);
      count.setVisibility(View.GONE);
      return true;
    } else {
      return false;
    }
  }

  private void setDeleteButtonState(boolean delete) {
    if (!delete) {
      this.delete.setText("");
      Drawable drawable = getResources().getDrawable(R.drawable.delete, null);
      this.delete.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    } else {
      this.delete.setText(getString(R.string.view_cancel));
      this.delete.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }
  }

  @OnClick(R.id.delete)
  public void onDeleteClick() {
    // From normal mode, the first click sets editMode, shows the menu and adds 60dp of bottom
    // padding. A second click reverses all three and hides the count label.
    editMode = !editMode;
    if (editMode) {
      bottomMenu.setVisibility(View.VISIBLE);
      setDeleteButtonState(editMode);
      recyclerView.setPadding(AppUtil.dpToPx(this, 16), AppUtil.dpToPx(this, 16),
              AppUtil.dpToPx(this, 20), AppUtil.dpToPx(this, 60));
    } else {
      count.setVisibility(View.GONE);
      bottomMenu.setVisibility(View.GONE);
      setDeleteButtonState(editMode);
      recyclerView.setPadding(AppUtil.dpToPx(this, 16), AppUtil.dpToPx(this, 16),
              AppUtil.dpToPx(this, 20), 0);
    }
    // The adapter is notified in both directions so every row redraws in the new mode.
    adapter.setEditMode(editMode);
    adapter.notifyDataSetChanged();
  }

  @OnClick(R.id.delete_parent)
  public void onDeleteItemClick() {
    // A selected count equal to the whole history takes the delete-all path. Any other count
    // deletes by ids.
    if (adapter.getSelectedCount() > 0 && adapter.getSelectedCount() == totalCount) {
      //删除所有历史
      ((WatchHistoryPresenter) presenter).deleteAllHistory();
    } else {
      // With totalCount 12, selecting 3 rows reaches here and sends their ids; an empty id string
      // sends no request.
      String ids = adapter.getSelectedIds();
      if (ids.isEmpty()) {
        return;
      }
      ((WatchHistoryPresenter) presenter).deleteHistory(ids);
    }
  }

  @OnClick(R.id.all)
  public void onAllClick() {
    // The label shows totalCount, not the number of loaded rows: with totalCount 7 it reads "7".
    // Otherwise it is hidden.
    if (adapter.toggleSelectAll() && totalCount > 0) {
      count.setText(totalCount + "");
      count.setVisibility(View.VISIBLE);
    } else {
      count.setVisibility(View.GONE);
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Keys other than back get the default handling.
    if (keyCode != KeyEvent.KEYCODE_BACK) {
      return super.onKeyDown(keyCode, event);
    }
    // While the bottom menu is visible, a back press leaves edit mode instead of closing the
    // screen.
    if (bottomMenu.getVisibility() == View.VISIBLE) {
      // The menu is still visible when exitEditMode runs, so it also resets the adapter and the
      // delete button.
      editMode = false;
      exitEditMode();
      count.setVisibility(View.GONE);
      bottomMenu.setVisibility(View.GONE);
      recyclerView.setPadding(AppUtil.dpToPx(this, 16), AppUtil.dpToPx(this, 16),
              AppUtil.dpToPx(this, 20), 0);
    } else {
      finish();
    }
    // Back is handled here in both branches and never passed to the superclass.
    return false;
  }
}
