package com.ralvivo.mobile.activity.home;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvivo.mobile.activity.vod.VodDetailActivity;
import com.tellato.xmedia.elements.ElementGlobalContentInfo;

/**
 * Opens the detail screen of the tapped search result, or Home's live tab at a channel.
 */
public class SearchResultClickListener implements BaseQuickAdapter.OnItemClickListener {
    private final SearchActivity activity;

    public SearchResultClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position < 0 || position >= activity.searchResults.size()) return;
        ElementGlobalContentInfo result = activity.searchResults.get(position);
        if ("live".equals(result.type)) {
            // A channel plays on Home's live tab, as a notification about a channel opens it.
            Intent livetv = new Intent(activity, HomeActivity.class);
            livetv.putExtra("showLiveChannel", true);
            livetv.putExtra("showLiveChannelId", result.id);
            livetv.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(livetv);
            return;
        }
        Intent intent = new Intent(activity, VodDetailActivity.class);
        // Results carry the content id as id; assetId stands in when a result has no id.
        intent.putExtra("contentId", result.id.isEmpty() ? result.assetId : result.id);
        activity.startActivity(intent);
    }
}
