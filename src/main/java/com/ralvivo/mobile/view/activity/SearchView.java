package com.ralvivo.mobile.view.activity;

import com.tellato.xmedia.elements.ElementGlobalContentInfo;
import com.tellato.xmedia.elements.ElementGroupLableInfo;

import java.util.ArrayList;

/**
 * SearchActivity as its presenter sees it.
 */
public interface SearchView {
    void onHistoryLoaded(ArrayList<ElementGroupLableInfo> tags);

    void onPopularLoaded(ArrayList<ElementGroupLableInfo> tags);

    /**
     * The user's search history changed on the server, so a signed-in view loads it again.
     */
    void onLoginStateChanged();

    /**
     * One page of results, all types together.
     */
    void onSearchResults(ArrayList<ElementGlobalContentInfo> searchResults, int pageCount);
}
