/*
 * Binds favorite titles with phone posters and lock icons, and in edit mode shows a check box on
 * each row whose state is kept in checkedMap keyed by position. The map is built in the
 * constructor and rebuilt by setEditMode, replaceItems and toggleAll, each time with one entry for
 * each index of items. The getters scan the map to count the checked rows, collect their items or
 * join their content ids, and the map's iteration order sets the order of the results.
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
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellato.xmedia.elements.ElementContentInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavoritesAdapter extends BaseQuickAdapter<ElementContentInfo, BaseViewHolder> {
    private Context context;
    boolean editMode;

    public interface FavoritesSelectionListener{
        void onItemSelected(int position);
        void onItemDeselected(int position);
    }
    Map<Integer, Boolean> checkedMap;
    /**
     * Same list the base adapter holds, until replaceItems swaps both.
     */
    private List<ElementContentInfo> items;

    /**
     * Last state applied to every row by toggleAll.
     */
    private boolean allChecked;
    FavoritesSelectionListener listener;

    @Override
    protected void convert(BaseViewHolder helper, ElementContentInfo item) {
        int position = helper.getLayoutPosition();
        TextView title = helper.getView(R.id.title);
        ImageView poster = helper.getView(R.id.poster);
        CheckBox checkBox = helper.getView(R.id.checkbox);
        ImageView isLock = helper.getView(R.id.lock);

        isLock.setVisibility(item.isLock ? View.VISIBLE : View.GONE);

        if (editMode) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        View itemView = helper.getView(R.id.parent);
        // A click anywhere on the row goes to a listener bound to this row's position and its
        // check box.
        itemView.setOnClickListener(new FavoritesItemClickListener(this, checkBox, position));
        title.setText(item.name);

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.skin_occupancy_favorites);
        Glide.with(context).load(item.hPosterPhone).apply(options).into(poster);
        // Attached before setChecked, so a change fired while restoring the state reports this
        // row's position.
        checkBox.setOnCheckedChangeListener(new FavoritesCheckChangeListener(this, position));
        // Each position needs an entry, because unboxing a missing one throws.
        checkBox.setChecked(checkedMap.get(position));
    }

    public FavoritesAdapter(int layoutResId, @Nullable List<ElementContentInfo> data, Context context) {
        super(layoutResId, data);
        this.items = data;
        this.context = context;
        // Built here so that rows can bind before edit mode is ever entered.
        initCheckedMap();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Switching mode clears every check.
        initCheckedMap();
        notifyDataSetChanged();
    }

    public int getCheckedCount() {
        int i = 0;
        for (int k: checkedMap.keySet()) {
            if (checkedMap.get(k)){
                i++;
            }
        }
        return i;
    }

    public List<ElementContentInfo> getCheckedItems(){
        List<ElementContentInfo> list = new ArrayList<>();
        for (int k : checkedMap.keySet()) {
            if (checkedMap.get(k)){
                list.add(items.get(k));
            }
        }
        return list;
    }

    public String getCheckedContentIds(){
        StringBuffer sb = new StringBuffer();
        for (int k : checkedMap.keySet()) {
            if (checkedMap.get(k)){
                sb.append(items.get(k).contentId);
                sb.append(",");
            }
        }
        // With checked ids a and b the buffer holds "a,b,", and the trailing comma is cut to give
        // "a,b"; with nothing checked the result is "".
        if (sb.toString().endsWith(",")){
            return sb.toString().substring(0, sb.toString().length() - 1);
        }
        return sb.toString();
    }

    public void initCheckedMap() {
        checkedMap = new HashMap<>();
        for (int i = 0; i < items.size(); i++) {
            checkedMap.put(i, false);
        }
    }

    public void replaceItems(List<ElementContentInfo> updated_items){
        // items is replaced first because initCheckedMap sizes the map from it, and the map is
        // ready before setNewData refreshes the rows that read it.
        items = updated_items;
        initCheckedMap();
        setNewData(updated_items);
    }

    public boolean toggleAll() {
        checkedMap = new HashMap<>();
        if (allChecked) {
            allChecked = false;
        } else {
            allChecked = true;
        }
        for (int i = 0; i < items.size(); i++) {
            checkedMap.put(i, allChecked);
        }
        notifyDataSetChanged();
        // Returns true when this call has just checked every row.
        return allChecked;
    }

    public void setListener(FavoritesSelectionListener listener) {
        this.listener = listener;
    }
}
