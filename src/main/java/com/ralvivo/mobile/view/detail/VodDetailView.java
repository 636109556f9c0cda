package com.ralvivo.mobile.view.detail;

import com.ralvivo.mobile.bean.VodDetailInfoData;
import com.tellato.xmedia.elements.ElementADInfo;
import com.tellato.xmedia.elements.ElementContentInfo;
import com.tellato.xmedia.elements.ElementMaterialsInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;

import java.util.ArrayList;

/**
 * VodDetailActivity as its presenter sees it.
 */
public interface VodDetailView {
    /**
     * Follows showVodDetail, once the detail's tabs have been added.
     */
    void onFragmentsReady();

    void showVodDetail(VodDetailInfoData vodDetail);

    /**
     * The title is not bought: a preview may be played instead.
     */
    void onPreviewCheck();

    /**
     * The play code and URLs of a bought title.
     */
    void onPlayUrlsReady(ReturnDefaultElement infoData);

    /**
     * The play code and URLs of a preview.
     */
    void onPlayInfoLoaded(ReturnDefaultElement infoData);

    /**
     * The title may no longer be played.
     */
    void onPlayFinished();

    void onPlayError();

    /**
     * The detail could not be loaded.
     */
    void onLoadFailed();

    /**
     * There is no ad for the event ("VodStart", "VodMid", "VodEnd"): the film goes on at once.
     */
    void onPlayEvent(String playEvent);

    void playAd(ElementADInfo infoData, String playEvent);

    /**
     * The favourite change failed, so the control is turned back.
     */
    void onCollectToggled();

    /**
     * The pause ad's material.
     */
    void onMaterialClicked(ElementMaterialsInfo info);

    void addRecommendFragment(ArrayList<ElementContentInfo> infoData);

    /**
     * Too many devices play at once.
     */
    void onPlaybackStopped();
}
