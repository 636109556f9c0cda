package com.ralvivo.mobile.view.activity;

import com.tellato.xmedia.elements.ElementContentInfo;

import java.util.ArrayList;

/**
 * WatchHistoryActivity as its presenter sees it.
 */
public interface WatchHistoryView {
    /**
     * A page of watched titles, and how many there are in all.
     */
    void onHistoryLoaded(ArrayList<ElementContentInfo> list, int totalCount);

    void onHistoryCleared();

    /**
     * The selected titles were deleted.
     */
    void onItemsDeleted();
}
