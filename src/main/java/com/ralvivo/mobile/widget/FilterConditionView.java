/*
 * Builds a filter panel from filter groups and turns each choice into one comma-joined id string.
 * setFilterGroups rebuilds every row and resets the chosen list, one slot per group. Each chip's
 * click handler captures its row, its line and its label id, and passes them to choose. choose
 * updates that row's highlight and slot, then joins the non-empty slots for the listener. A new
 * call to setFilterGroups discards earlier choices without notifying the listener.
 */
package com.ralvivo.mobile.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvivo.mobile.android.R;
import com.tellato.xmedia.elements.ElementFilterGroup;
import com.tellato.xmedia.elements.ElementFilterLabel;

import java.util.ArrayList;

/**
 * Filter panel of a category: the category's name, then one row per filter group. A row starts
 * with the group's name, which stands for "any", followed by its labels; one entry per row is
 * chosen. Each change reports the chosen labels' ids, joined by commas ("" for none).
 */
public class FilterConditionView extends LinearLayout {
    /**
     * Holds one entry per group row, in row order; "" means that row's group-name chip ("any") is
     * chosen.
     */
    private final ArrayList<String> chosen = new ArrayList<>();
    private OnFilterChangeListener listener;

    public interface OnFilterChangeListener {
        void onFilterChanged(String labelIds);
    }

    public FilterConditionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnFilterChangeListener(OnFilterChangeListener listener) {
        this.listener = listener;
    }

    public void setFilterGroups(ArrayList<ElementFilterGroup> groups, String categoryName) {
        removeAllViews();
        chosen.clear();
        // The title chip is always selected, so it shows in the highlight colour, and it has no
        // click handler.
        TextView title = chip(categoryName);
        title.setSelected(true);
        addView(title);
        if (groups == null) return;
        for (ElementFilterGroup group : groups) {
            // The row index equals the slot about to be added, so each click handler later writes
            // to its own group's entry.
            final int row = chosen.size();
            chosen.add("");
            HorizontalScrollView scroll = new HorizontalScrollView(getContext());
            scroll.setHorizontalScrollBarEnabled(false);
            final LinearLayout line = new LinearLayout(getContext());
            scroll.addView(line);
            addView(scroll);
            TextView any = chip(group.groupName);
            any.setSelected(true);
            any.setOnClickListener(v -> choose(line, row, any, ""));
            line.addView(any);
            // A group without labels still keeps its row, its "any" chip and its slot.
            if (group.children == null) continue;
            for (ElementFilterLabel label : group.children) {
                TextView view = chip(label.labelName);
                view.setOnClickListener(v -> choose(line, row, view, label.labelId));
                line.addView(view);
            }
        }
    }

    private void choose(LinearLayout line, int row, TextView view, String labelId) {
        // Clearing every chip in the line before selecting one keeps exactly one chip highlighted
        // per row.
        for (int i = 0; i < line.getChildCount(); i++) line.getChildAt(i).setSelected(false);
        view.setSelected(true);
        // Tapping the entry that is already chosen re-highlights it but reports nothing.
        if (labelId.equals(chosen.get(row))) return;
        chosen.set(row, labelId);
        if (listener == null) return;
        StringBuilder ids = new StringBuilder();
        // Empty slots are skipped, so slots ["12", "", "7"] give "12,7", and all-"any" rows give
        // "".
        for (String id : chosen) {
            if (id.isEmpty()) continue;
            if (ids.length() > 0) ids.append(',');
            ids.append(id);
        }
        listener.onFilterChanged(ids.toString());
    }

    private TextView chip(String text) {
        TextView view = new TextView(getContext());
        int pad = Math.round(8 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        view.setText(text);
        // The first matching state wins, so selected chips take the tab-indicator colour and all
        // others the text colour.
        view.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{getResources().getColor(R.color.skin_color_tab_indicator),
                        getResources().getColor(R.color.skin_color_text)}));
        return view;
    }
}
