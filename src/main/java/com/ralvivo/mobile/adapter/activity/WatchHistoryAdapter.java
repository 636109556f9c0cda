/*
 * Shows the watch history list: each row has a poster, a name, a lock icon and a percent-watched
 * badge, plus a checkbox that appears in edit mode. checkedStates maps each adapter position to a
 * checked flag. Edit-mode row taps and direct checkbox changes write to it, and the selection
 * getters read it back against contentList by the same positions. The map and list must therefore
 * stay aligned, which is why setContentList, setEditMode and toggleSelectAll all rebuild the map.
 * Outside edit mode, row taps go to the listener as plain item clicks.
 */
package com.ralvivo.mobile.adapter.activity;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ralvivo.mobile.android.R;
import com.tellato.xmedia.elements.ElementContentInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WatchHistoryAdapter extends BaseQuickAdapter {
    /**
     * The map is keyed by list position rather than content id, so it stays valid only until the
     * list changes; after a reset every entry is false.
     */
    Map<Integer, Boolean> checkedStates;
    boolean editMode;

    public interface OnItemActionListener {
        void onItemChecked(int pos);

        void onItemClick(int position);
    }

    /**
     * Must be set before any row is tapped, since the click handler calls it without checking for
     * null.
     */
    OnItemActionListener listener;
    private Context context;
    /**
     * Selection getters look up checked positions in this list.
     */
    private List<ElementContentInfo> contentList;
    /**
     * Holds the direction of the last toggleSelectAll call. resetCheckedState does not clear it,
     * so after an edit-mode switch the next toggle still flips from the old value.
     */
    private boolean allSelected;

    /**
     * Both entering and leaving edit mode clear every check; the notify then rebinds rows so the
     * checkboxes show or hide.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        resetCheckedState();
        notifyDataSetChanged();
    }

    /**
     * Counts the map entries that are true; the Boolean values are unboxed.
     */
    public int getSelectedCount() {
        int count = 0;
        for (int pos : checkedStates.keySet()) {
            if (checkedStates.get(pos)) {
                count++;
            }
        }
        return count;
    }

    /**
     * The result follows the map's key order, which HashMap does not promise to match list order.
     */
    public List<ElementContentInfo> getSelectedItems() {
        List<ElementContentInfo> list = new ArrayList();
        for (int position : checkedStates.keySet()) {
            if (checkedStates.get(position)) {
                list.add(contentList.get(position));
            }
        }
        return list;
    }

    /**
     * Checked ids are joined with commas and the trailing comma is dropped; checked ids 12 and 34
     * give "12,34", and no selection gives an empty string.
     */
    public String getSelectedIds() {
        StringBuffer sb = new StringBuffer();
        for (int position : checkedStates.keySet()) {
            if (checkedStates.get(position)) {
                sb.append(contentList.get(position).contentId);
                sb.append(",");
            }
        }
        if (sb.toString().endsWith(",")) {
            return sb.toString().substring(0, sb.toString().length() - 1);
        } else {
            return sb.toString();
        }
    }

    /**
     * Needs a non-null contentList; the constructor only calls this when data is present.
     */
    public void resetCheckedState() {
        checkedStates = new HashMap<>();
        for (int i = 0; i < contentList.size(); i++) {
            checkedStates.put(i, false);
        }
    }

    /**
     * The map is rebuilt before setNewData, so any rows bound for the new list find an entry at
     * their position.
     */
    public void setContentList(List<ElementContentInfo> contentList) {
        this.contentList = contentList;

        resetCheckedState();
        setNewData(contentList);
    }

    /**
     * Flips allSelected and sets every position to the new value, then redraws and returns that
     * value: true means all are now checked.
     */
    public boolean toggleSelectAll() {
        checkedStates = new HashMap<>();
        if (allSelected) {
            allSelected = false;
        } else {
            allSelected = true;
        }
        for (int i = 0; i < contentList.size(); i++) {
            checkedStates.put(i, allSelected);
        }
        notifyDataSetChanged();
        return allSelected;
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;

    }

    /**
     * With null data the map starts empty, and selection getters then return nothing.
     */
    public WatchHistoryAdapter(int layoutResId, List<ElementContentInfo> data, Context context) {
        super(layoutResId, data);
        this.contentList = data;
        this.context = context;
        if (data != null) {
            resetCheckedState();
        } else {
            checkedStates = new HashMap<>();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        ElementContentInfo contentInfo = (ElementContentInfo) item;
        // The layout position is captured into both listeners at bind time and used as the map
        // key.
        int position = helper.getLayoutPosition();
        TextView title = helper.getView(R.id.title);
        TextView indicator = helper.getView(R.id.state);
        RoundedImageView poster = helper.getView(R.id.poster);
        CheckBox checkBox = helper.getView(R.id.checkbox);
        ImageView lock = helper.getView(R.id.lock);
        if (editMode) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        lock.setVisibility(contentInfo.isLock ? View.VISIBLE : View.GONE);
        // A new click listener is attached on each bind, so it always carries the row's current
        // position.
        helper.getView(R.id.parent).setOnClickListener(new ItemClickListener(checkBox, position));
        title.setText(contentInfo.name);
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.skin_occupancy_favorites);
        Glide.with(context).load(contentInfo.poster).apply(options).into(poster);
        // Both values must be non-empty and non-zero; excluding a "0" duration keeps the division
        // below from producing an infinite or NaN result.
        if (!contentInfo.duration.isEmpty() && !contentInfo.playProgress.isEmpty() &&
                !contentInfo.duration.equals("0") && !contentInfo.playProgress.equals("0")) {
            long duration = Long.parseLong(contentInfo.duration);
            long progress = Long.parseLong(contentInfo.playProgress);
            // The percentage is truncated: progress 1800 of 3600 gives 50, and 5 of 1000 gives 0,
            // which hides the badge. Progress past the duration is capped at 100.
            int progressPercent = (int) (progress * 1.0 / duration * 100);
            if (progressPercent > 0) {
                if (progressPercent > 100) {
                    progressPercent = 100;
                }
                indicator.setVisibility(View.VISIBLE);
                indicator.setText(progressPercent + "%");
            } else {
                indicator.setVisibility(View.INVISIBLE);
            }
        } else {
            indicator.setVisibility(View.INVISIBLE);
        }

        // The new listener replaces a reused row's old one before setChecked runs, so restoring
        // the state cannot write into the previous position's entry.
        checkBox.setOnCheckedChangeListener(new CheckChangeListener(position));
        // The map must have an entry for this position, because a null Boolean would fail when
        // unboxed.
        checkBox.setChecked(checkedStates.get(position));

    }

    class ItemClickListener implements View.OnClickListener {
        CheckBox checkBox;
        int position;

        public ItemClickListener(CheckBox checkBox, int position) {
            this.checkBox = checkBox;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // In edit mode a tap flips the stored flag and reports it, then the full redraw sets
            // the checkbox from the map. Positions missing from the map are skipped.
            if (editMode) {
                if (checkedStates.get(position) != null) {
                    checkedStates.put(position, !checkedStates.get(position));
                    listener.onItemChecked(position);
                }
                notifyDataSetChanged();
            } else {
                listener.onItemClick(position);
            }
        }
    }

    class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
        int position;

        public CheckChangeListener(int position) {
            this.position = position;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // This fires both for direct taps on the checkbox and for the programmatic setChecked
            // in convert. It only updates the map and does not call onItemChecked.
            checkedStates.put(position, isChecked);
        }
    }
}
