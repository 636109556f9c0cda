/*
 * Builds each tag chip in code for a TagFlowLayout. A chip is a single-line TextView holding the
 * tag name, with padding, a rounded outline drawn in the text colour, and margins that space chips
 * apart. The activity supplies both the context and the resources.
 */
package com.ralvivo.mobile.adapter.activity;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvivo.mobile.util.AppUtil;

import com.ralvivo.mobile.activity.home.SearchActivity;
import com.ralvivo.mobile.android.R;
import com.tellato.xmedia.elements.ElementGroupLableInfo;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * Search tags (history or popular) shown as outlined chips holding the tag's name.
 */
public class TagFlowAdapter extends TagAdapter<ElementGroupLableInfo> {
    private final SearchActivity activity;

    public TagFlowAdapter(List<ElementGroupLableInfo> tags, TagFlowLayout flowLayout, SearchActivity activity) {
        super(tags);
        this.activity = activity;
    }

    @Override
    public View getView(FlowLayout parent, int position, ElementGroupLableInfo tag) {
        // A new chip is built on every call, with the activity as its context.
        TextView chip = new TextView(activity);
        chip.setText(tag.name);
        chip.setSingleLine(true);
        // The same colour is used for the text and the outline, so the chip's border matches its
        // label.
        int textColor = activity.getResources().getColor(R.color.skin_color_text);
        chip.setTextColor(textColor);
        // Sizes are given in dp and converted to pixels with AppUtil.dpToPx so they scale with
        // screen density: 12 dp at the sides, 6 dp at top and bottom.
        int horizontal = AppUtil.dpToPx(activity, 12), vertical = AppUtil.dpToPx(activity, 6);
        chip.setPadding(horizontal, vertical, horizontal, vertical);
        GradientDrawable outline = new GradientDrawable();
        // A 16 dp radius and a 1 dp stroke give rounded corners; no fill colour is set on the
        // drawable.
        outline.setCornerRadius(AppUtil.dpToPx(activity, 16));
        outline.setStroke(AppUtil.dpToPx(activity, 1), textColor);
        chip.setBackground(outline);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the right and bottom margins are set, at 10 dp each, so neighbouring chips and rows
        // are spaced apart without extra space on the layout's left and top edges.
        params.setMargins(0, 0, AppUtil.dpToPx(activity, 10), AppUtil.dpToPx(activity, 10));
        chip.setLayoutParams(params);
        return chip;
    }
}
