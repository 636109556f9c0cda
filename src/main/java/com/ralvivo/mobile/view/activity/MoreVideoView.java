package com.ralvivo.mobile.view.activity;

import com.tellato.xmedia.elements.ElementFilterGroup;
import com.tellato.xmedia.elements.ReturnDefaultElement;

import java.util.ArrayList;

/**
 * MoreVideoActivity as its presenter sees it.
 */
public interface MoreVideoView {
    void onFilterGroupsLoaded(ArrayList<ElementFilterGroup> filterGroups);

    /**
     * A page of contents with the page count; contents is null when the request failed.
     */
    void onContentLoaded(ReturnDefaultElement contentsResult);
}
