package com.ralvivo.mobile.view.fragment;

import com.tellato.xmedia.elements.ElementCategoryInfo;
import com.tellato.xmedia.elements.ElementMaterialsInfo;
import com.tellato.xmedia.elements.ElementMenuInfo;

import java.util.ArrayList;

/**
 * VodFragment as its presenter sees it.
 */
public interface VodView {
    /**
     * The categories under the page's menu category, for the strip in the header.
     */
    void showCategories(ArrayList<ElementCategoryInfo> categoryList);

    /**
     * The menu's rows; the first one feeds the banner.
     */
    void showMenus(ArrayList<ElementMenuInfo.MenuRecommendInfo> menuInfoList);

    /**
     * The material of the ad row at adPosition.
     */
    void updateMaterial(ElementMaterialsInfo materialsInfo, int adPosition);

    void onRefreshFinished();
}
