package com.ralvivo.mobile.view.activity;

import com.tellato.xmedia.elements.ReturnDefaultElement;

/**
 * FavoritesActivity as its presenter sees it.
 */
public interface FavoritesView {
    /**
     * A page of favourites; contents is never null.
     */
    void onContentsLoaded(ReturnDefaultElement contents);

    /**
     * The checked favourites were removed.
     */
    void onItemsDeleted();
}
