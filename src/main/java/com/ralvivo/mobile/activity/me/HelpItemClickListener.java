/*
 * Routes taps in HelpActivity's list by the tapped entry's data: the same activity is reused for
 * nested levels by passing the children list and a title in the intent, so the help tree is walked
 * one screen per level.
 */
package com.ralvivo.mobile.activity.me;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tellato.xmedia.elements.ElementHelpInfo;

/**
 * A help entry with children opens another HelpActivity listing them; a leaf entry opens its page
 * in WebInfoActivity.
 */
public class HelpItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    private final HelpActivity activity;

    public HelpItemClickListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position < 0 || position >= activity.helpList.size()) return;
        ElementHelpInfo help = activity.helpList.get(position);
        Intent intent;
        // A null or empty children list counts as a leaf, whose title and url go to
        // WebInfoActivity under the keys title and link.
        if (help.children != null && !help.children.isEmpty()) {
            intent = new Intent(activity, HelpActivity.class);
            intent.putExtra("children_list", help.children);
            intent.putExtra("titleName", help.title);
        } else {
            intent = new Intent(activity, WebInfoActivity.class);
            intent.putExtra("title", help.title);
            intent.putExtra("link", help.url);
        }
        activity.startActivity(intent);
    }
}
