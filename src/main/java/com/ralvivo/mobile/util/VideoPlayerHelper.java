package com.ralvivo.mobile.util;

import android.content.Context;
import android.content.Intent;

import com.ralvivo.mobile.activity.vod.VodDetailActivity;
import com.tellato.xmedia.elements.ElementContentInfo;

/**
 * Opens the player for a content item.
 */
public class VideoPlayerHelper {

    /**
     * Opens the item's detail screen, which plays it; a series opens at the episode last played
     * (playSort, a 1-based number).
     */
    public static void startPlayIntent(Context context, ElementContentInfo contentInfo) {
        Intent intent = new Intent(context, VodDetailActivity.class);
        intent.putExtra("contentId", contentInfo.contentId);
        if (contentInfo.episodes != null && contentInfo.playSort != null && contentInfo.playSort.matches("\\d+")) {
            intent.putExtra("sort", contentInfo.playSort);
        }
        context.startActivity(intent);
    }
}
