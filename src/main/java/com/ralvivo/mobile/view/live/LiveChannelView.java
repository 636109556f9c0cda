package com.ralvivo.mobile.view.live;

import com.tellato.xmedia.elements.ReturnDefaultElement;

/**
 * LiveChannelListFragment as its presenter sees it.
 */
public interface LiveChannelView {
    /**
     * The favourite channels, as contents.
     */
    void onContentLoaded(ReturnDefaultElement returnDefaultElement);

    /**
     * The channels of a category, or all of them; channels is never null.
     */
    void onChannelsLoaded(ReturnDefaultElement returnDefaultElement);
}
