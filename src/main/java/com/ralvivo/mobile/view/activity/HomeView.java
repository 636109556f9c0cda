package com.ralvivo.mobile.view.activity;

import com.tellato.xmedia.elements.ElementConfigInfo;
import com.tellato.xmedia.elements.ElementMenuInfo;

import java.util.ArrayList;

/**
 * HomeActivity as its presenter sees it.
 */
public interface HomeView {
    void onSystemConfig(ElementConfigInfo config);

    /**
     * The top menus in tab order, each with its child menus.
     */
    void onMenuLoaded(ArrayList<ElementMenuInfo> menuInfos);

    /**
     * The menu could not be loaded.
     */
    void showNetworkError();

    void updateBadgeCount(int count);
}
