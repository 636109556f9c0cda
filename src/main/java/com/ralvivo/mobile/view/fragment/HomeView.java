package com.ralvivo.mobile.view.fragment;

import com.tellato.xmedia.elements.ElementMaterialsInfo;
import com.tellato.xmedia.elements.ElementMenuInfo;

import java.util.ArrayList;

/**
 * HomeFragment as its presenter sees it.
 */
public interface HomeView {
    /**
     * The home menu's rows; the first one feeds the banner.
     */
    void showRecommendList(ArrayList<ElementMenuInfo.MenuRecommendInfo> list);

    /**
     * The material of the ad row at index.
     */
    void updateMaterial(ElementMaterialsInfo info, int index);

    void stopRefresh();
}
