package com.ralvivo.mobile.view.fragment;

import com.tellato.xmedia.elements.ElementScheduleInfo;

import java.util.ArrayList;

/**
 * LiveCatchUpParentFragment as its presenter sees it.
 */
public interface LiveCatchUpView {
    /**
     * One day's programmes of a channel; refreshUI is the flag given to the request.
     */
    void onScheduleLoaded(ArrayList<ElementScheduleInfo> scheduleList, boolean refreshUI);
}
