/*
 * Binds download entries with a title and poster and, in edit mode, a check box on each row whose
 * state lives in checkedMap keyed by position. setEditMode and toggleAll rebuild the map and
 * refresh the list, and convert reads the map for each row, so the map must be built before rows
 * bind. getCheckedItems turns checked positions back into items through the same list the adapter
 * was created with.
 */
package com.ralvivo.mobile.adapter.activity;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralvivo.mobile.android.R;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvivo.mobile.activity.me.DownloadActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadAdapter extends BaseQuickAdapter<DownloadActivity.DownloadItem, BaseViewHolder> {
    private Context context;
    boolean editMode;
    public interface DownloadSelectionListener{
        void onItemSelected(int position);
        void onItemDeselected(int position);

    }
    /**
     * Maps each row position to its checked flag, with one entry for each index of items.
     */
    Map<Integer, Boolean> checkedMap;
    /**
     * Same list reference passed to the base adapter, so the indexes in checkedMap match item
     * positions.
     */
    private List<DownloadActivity.DownloadItem> items;
    private boolean allChecked;
    DownloadSelectionListener listener;

    @Override
    protected void convert(BaseViewHolder helper, DownloadActivity.DownloadItem item) {
        int position = helper.getLayoutPosition();
        TextView title = helper.getView(R.id.title);
        ImageView poster = helper.getView(R.id.poster);
        CheckBox checkBox = helper.getView(R.id.checkbox);

        checkBox.setVisibility( editMode ? View.VISIBLE : View.GONE);
        View itemView = helper.getView(R.id.parent);
        itemView.setOnClickListener(new DownloadItemClickListener(this, checkBox, position));
        title.setText(item.getTitle());
        Glide.with(context).load(item.getUrl()).into(poster);
        // The listener for this row's position is attached before setChecked, so a change fired by
        // setChecked reports this row and not the row the recycled box showed before.
        checkBox.setOnCheckedChangeListener(new DownloadCheckChangeListener(this, position));
        // Unboxing a missing entry throws, so every position must be in the map.
        checkBox.setChecked(checkedMap.get(position));
    }

    public DownloadAdapter(int layoutResId, @Nullable List<DownloadActivity.DownloadItem> data, Context context) {
        super(layoutResId, data);
        items = data;
        this.context = context;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Entering or leaving edit mode clears every check.
        initCheckedMap();
        notifyDataSetChanged();
    }

    public List<DownloadActivity.DownloadItem> getCheckedItems(){
        List<DownloadActivity.DownloadItem> list = new ArrayList<>();
        // The result order follows the map's iteration order.
        for (int k : checkedMap.keySet()) {
            if (checkedMap.get(k)){
                list.add(items.get(k));
            }
        }
        return list;
    }

    public void initCheckedMap() {
        checkedMap = new HashMap<>();
        for (int i = 0; i < items.size(); i++) {
            checkedMap.put(i, false);
        }
    }

    public void toggleAll() {
        checkedMap = new HashMap<>();
        // Flips the state on each call: the first call checks every row and the next one unchecks
        // every row.
        if (allChecked) {
            allChecked = false;
        } else {
            allChecked = true;
        }
        for (int i = 0; i < items.size(); i++) {
            checkedMap.put(i, allChecked);
        }
        notifyDataSetChanged();
    }

    public void setListener(DownloadSelectionListener listener) {
        this.listener = listener;
    }
}
