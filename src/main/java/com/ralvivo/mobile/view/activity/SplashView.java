package com.ralvivo.mobile.view.activity;

import com.tellato.xmedia.elements.ElementMenuInfo;
import com.tellato.xmedia.elements.ElementStartAnnimationInfo;

import java.util.ArrayList;

/**
 * SplashActivity as its presenter sees it.
 */
public interface SplashView {
    /**
     * The menu could not be loaded.
     */
    void showNetworkError();

    void onAdLoadFailed();

    void onMenuInfoLoaded(ArrayList<ElementMenuInfo> menuInfos);

    void onStartAdLoaded(ElementStartAnnimationInfo info);
}
