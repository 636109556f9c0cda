/*
 * Stand-in for FlowLayout (com.zhy.view.flowlayout), which no registry serves; it holds only the
 * members the app calls.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/** Makes one tag view per item of the list it was given, for a TagFlowLayout. */
public abstract class TagAdapter<T> {

    private final List<T> data;
    private TagFlowLayout layout;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    int getCount() {
        return data == null ? 0 : data.size();
    }

    T getItem(int position) {
        return data.get(position);
    }

    void setLayout(TagFlowLayout layout) {
        this.layout = layout;
    }

    /** Rebuilds the tags of the layout showing this adapter from the current list. */
    public void notifyDataChanged() {
        if (layout != null) {
            layout.showTags();
        }
    }
}
