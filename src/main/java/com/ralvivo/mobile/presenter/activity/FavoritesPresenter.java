package com.ralvivo.mobile.presenter.activity;

import android.content.Context;

import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.view.activity.FavoritesView;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.requester.XMediaRecordImp;

import java.util.ArrayList;

/**
 * The user's favourite titles, and removing them.
 */
public class FavoritesPresenter extends BasePresenter<FavoritesView> {
    public static final int PAGE_SIZE = 20;
    private static final String TYPE = "vod";
    /**
     * favorites/record action that removes a favourite; 1 adds one.
     */
    static final int ACTION_REMOVE = 0;

    public FavoritesPresenter(Context context) {
        super(context);
    }

    /**
     * favorites/list; page counts from 0. A failed request gives an empty page, so the view stops
     * loading.
     */
    public void loadFavorites(int page) {
        request(() -> new XMediaRecordImp().getFavorites(TYPE, page, PAGE_SIZE), result -> {
            if (result == null || result.resultCode != 0) {
                result = new ReturnDefaultElement();
            }
            if (result.contents == null) {
                result.contents = new ArrayList<>();
            }
            getView().onContentsLoaded(result);
        });
    }

    /**
     * favorites/record removing the titles whose ids are given, comma separated.
     */
    public void deleteFavorites(String contentIds) {
        request(() -> new XMediaRecordImp().actionFavorites(contentIds, TYPE, ACTION_REMOVE), result -> {
            if (result != null && result.resultCode == 0) {
                getView().onItemsDeleted();
            }
        });
    }
}
