/*
 * Keeps the player's option lists: play addresses, audio tracks, captions and a fixed set of
 * screen ratios. The context is held weakly and read through getContext, in the constructor and in
 * setCaptions, to turn resource ids into labels.
 */
package com.ralvivo.mobile.bean;

import android.content.Context;

import com.ralvivo.mobile.android.R;
import com.tellato.xmedia.elements.ElementContentInfo;
import com.tellato.xmedia.elements.ElementPlayInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Description :播放器设置缓存bean
 */
public class PlayerSettingData {
    private List<ElementPlayInfo> playUrlList;
    private List<ElementContentInfo.VideoInfo> tracks; //音轨
    private List<ElementContentInfo.VideoInfo> captions; // 字幕
    private List<ScreenRatioData> screenRatio; //画面比例
    private WeakReference<Context> contextWeakReference;

    /**
     * Builds the ratio choices in a fixed order with codes 0, 1, 4 and 5; the first two labels
     * come from resources, the last two are literal.
     */
    public PlayerSettingData(Context context) {
        contextWeakReference = new WeakReference<>(context);
        screenRatio = new ArrayList<>();
        screenRatio.add(new ScreenRatioData(getContext().getString(R.string.dialog_original), 0));
        screenRatio.add(new ScreenRatioData(getContext().getString(R.string.dialog_full_screen), 1));
        screenRatio.add(new ScreenRatioData("16:9", 4));
        screenRatio.add(new ScreenRatioData("4:3", 5));
    }

    /**
     * Returns null once the context has been collected; setCaptions then fails with
     * NullPointerException on a non-empty list.
     */
    private Context getContext() {
        return contextWeakReference.get();
    }

    public List<ElementContentInfo.VideoInfo> getCaptions() {
        return captions;
    }

    public List<ElementPlayInfo> getPlayUrlList() {
        return playUrlList;
    }

    public List<ScreenRatioData> getScreenRatio() {
        return screenRatio;
    }

    public List<ElementContentInfo.VideoInfo> getTracks() {
        return tracks;
    }

    public void setCaptions(List<ElementContentInfo.VideoInfo> captions) {
        // Prepends a default entry with an empty url unless the first entry's languageCode already
        // equals the default label, so [en, fr] becomes [default, en, fr] and a second call with
        // that list adds nothing. The passed list itself is changed, so it must accept add; null
        // or empty lists are stored unchanged.
        if (captions != null && captions.size() > 0) {
            if (!captions.get(0).languageCode.equals(getContext().getString(R.string.dialog_default))) {
                ElementContentInfo.VideoInfo videoInfo = new ElementContentInfo.VideoInfo();
                videoInfo.url = "";
                videoInfo.languageCode = getContext().getString(R.string.dialog_default);
                captions.add(0, videoInfo);
            }
        }
        this.captions = captions;
    }

    public void setPlayUrlList(List<ElementPlayInfo> playUrlList) {
        this.playUrlList = playUrlList;
    }

    public void setTracks(List<ElementContentInfo.VideoInfo> tracks) {
        this.tracks = tracks;
    }
}
