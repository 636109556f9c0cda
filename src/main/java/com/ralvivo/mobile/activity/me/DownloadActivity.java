/*
 * Shows a download list in a vertical RecyclerView and lets the user switch it into an edit mode
 * for selecting entries. The activity owns the editing flag and keeps it in step with the
 * adapter's edit mode, the bottom menu, the device memory panel and the delete button's look.
 * onDeleteClick flips all of these together, and onKeyDown turns them off again. The list is
 * filled in onCreate before the adapter is built, and the adapter sets up its checked state before
 * it is attached.
 */
package com.ralvivo.mobile.activity.me;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvivo.mobile.adapter.activity.DownloadAdapter;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class DownloadActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.delete)
    TextView delete;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.bottom_menu)
    LinearLayout bottomMenu;
    @BindView(R.id.device_memory_parent)
    View deviceMemoryParent;

    /**
     * True while edit mode is on; flipped by onDeleteClick and cleared by onKeyDown when it leaves
     * edit mode.
     */
    private boolean editing;
    private DownloadAdapter adapter;
    /**
     * Backing list handed to the adapter in onCreate.
     */
    private List<DownloadItem> items;

    @Override
    protected BasePresenter createPresenter() {
        // Returns null, so this screen gets no presenter of its own.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(getString(R.string.activity_download));

        items = new ArrayList<>();
        DownloadItem item = new DownloadItem("Avengers: Infinity War", "https://gss2.bdstatic.com/9fo3dSag_xI4khGkpoWK1HF6hhy/baike/s%3D220/sign=5e0ec9f379cb0a4681228c3b5b62f63e/b3b7d0a20cf431ad991268304936acaf2fdd98f2.jpg");
        items.add(item);
        // The same DownloadItem instance is added twice, so both rows share one title and one
        // image address.
        items.add(item);

        LinearLayoutManager layoutManager =
                new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DownloadAdapter(R.layout.item_download, items, this);
        // Checked state is set up after the adapter has its items and before the RecyclerView
        // receives the adapter.
        adapter.initCheckedMap();
        adapter.setListener(new DownloadItemListener(this));
        recyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.delete)
    public void onDeleteClick() {
        // The delete button doubles as the edit-mode switch: each click flips editing. Entering
        // shows the bottom menu and hides the memory panel, and leaving does the reverse.
        editing = !editing;

        if (editing) {
            bottomMenu.setVisibility(View.VISIBLE);
            updateDeleteButton(editing);
            deviceMemoryParent.setVisibility(View.GONE);
        } else {
            bottomMenu.setVisibility(View.GONE);
            updateDeleteButton(editing);
            deviceMemoryParent.setVisibility(View.VISIBLE);
        }

        adapter.setEditMode(editing);
        // A full rebind is needed so every visible row redraws for the new edit mode.
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.all)
    public void onAllClick() {
        adapter.toggleAll();
    }

    /**
     * Any key, not only back, first leaves edit mode while the bottom menu is showing. Otherwise
     * back finishes the activity and other keys get the default handling. Returning false
     * reports the event as unhandled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (bottomMenu.getVisibility() == View.VISIBLE) {
            // Makes the delete button clickable again, undoing the delete_item handler in the
            // binding, which turns it off.
            delete.setClickable(true);
            if (bottomMenu.getVisibility() == View.VISIBLE) {
                editing = false;
                bottomMenu.setVisibility(View.GONE);
                deviceMemoryParent.setVisibility(View.VISIBLE);
                adapter.setEditMode(false);
                updateDeleteButton(false);
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        } else {
            return super.onKeyDown(keyCode, event);
        }

        return false;
    }

    /**
     * Outside edit mode the button shows only the delete icon on its left, with no text. In edit
     * mode it shows the text Cancel and no icon. The parameter shadows the editing field, so
     * callers pass the state they want shown.
     */
    private void updateDeleteButton(boolean editing) {
        if (!editing) {
            delete.setText("");
            Drawable image = getResources().getDrawable(R.drawable.delete, null);
            delete.setCompoundDrawablesWithIntrinsicBounds(image, null, null, null);
        } else {
            delete.setText("Cancel");
            delete.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * Title and image address for one row. As a non-static inner class, each instance holds a
     * reference to the activity.
     */
    public class DownloadItem {
        private String title;
        private String url;

        public DownloadItem(String title, String url) {
            this.title = title;
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }
    }
}
