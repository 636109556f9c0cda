package com.ralvivo.mobile.view.fragment;

import com.ralvivo.mobile.bean.LiveDetailInfoData;
import com.tellato.xmedia.elements.ElementCategoryInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;

import java.util.ArrayList;

/**
 * LiveParentFragment as its presenter and its player listeners see it.
 */
public interface LiveView {
    /**
     * The play codes and URLs of the requested schedule.
     */
    void onPlayUrlReady(ReturnDefaultElement entity);

    void onDetailLoaded(LiveDetailInfoData data);

    /**
     * The live categories, without the "All" and "Favorites" entries the view adds itself.
     */
    void showCategories(ArrayList<ElementCategoryInfo> data);

    void onPlayerStart();

    void onPlayerReady();

    void onPlayerResume();

    /**
     * Playback is not allowed: too many devices play at once.
     */
    void onPlayerBlock();

    void onPlayerError();

    void onPlayerEnd();
}
