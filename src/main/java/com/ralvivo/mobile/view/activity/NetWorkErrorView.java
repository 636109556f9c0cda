package com.ralvivo.mobile.view.activity;

import com.tellato.xmedia.elements.ElementMenuInfo;

import java.util.ArrayList;

/**
 * NetWorkErrorActivity as its presenter sees it.
 */
public interface NetWorkErrorView {
    /**
     * The menu loaded again, so the network is back.
     */
    void onMenuLoaded(ArrayList<ElementMenuInfo> menu);
}
