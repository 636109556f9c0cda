package com.ralvivo.mobile.presenter.detail;

import android.content.Context;
import android.util.Log;

import com.orhanobut.hawk.Hawk;
import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.bean.VodDetailInfoData;
import com.ralvivo.mobile.view.detail.VodDetailView;
import com.tellato.xmedia.acpi.APIXMediaDevice;
import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ElementADInfo;
import com.tellato.xmedia.elements.ElementContentInfo;
import com.tellato.xmedia.requester.XMediaADImp;
import com.tellato.xmedia.requester.XMediaPlayImp;
import com.tellato.xmedia.requester.XMediaRecordImp;
import com.tellato.xmedia.requester.XMediaVodImp;

/**
 * Loads a title's details, its play URLs, preview, ads and related titles; records favourites
 * and watch progress, and keeps the playback heartbeat.
 */
public class VodDetailPresenter extends BasePresenter<VodDetailView> {
    private static final String TAG = "VodDetailPresenter";
    /**
     * The title last asked to play. The player's buy button and the preview read it.
     */
    public static final String LAST_VOD_CONTENT_ID = "last_vod_contentId";
    /**
     * play/auth and device/detectHeartbeat: the user has not bought the title, or no longer may
     * play it.
     */
    public static final int CODE_NOT_BOUGHT = 2001;
    /**
     * device/detectHeartbeat: too many devices of the account play at once.
     */
    public static final int CODE_STREAM_LIMIT = 2003;
    static final String TYPE = "vod";
    public static final int RECOMMEND_COUNT = 20;

    /**
     * The loaded title, kept so that a favourite change updates its isFavorites.
     */
    private ElementContentInfo contentInfo;

    public VodDetailPresenter(Context context) {
        super(context);
    }

    /**
     * content/detail.
     */
    public void loadVodDetail(String contentId) {
        request(() -> new XMediaVodImp().queryContentDetailInfo(contentId), result -> {
            if (result != null && result.resultCode == 0 && result.contentInfo != null) {
                contentInfo = result.contentInfo;
                getView().showVodDetail(toDetail(contentInfo, contentId));
                getView().onFragmentsReady();
            } else {
                getView().onLoadFailed();
            }
        });
    }

    /**
     * The title as the screen needs it. Its progress comes in seconds.
     */
    static VodDetailInfoData toDetail(ElementContentInfo content, String contentId) {
        VodDetailInfoData data = new VodDetailInfoData();
        data.setContentInfo(content);
        data.setContentId(content.contentId.isEmpty() ? contentId : content.contentId);
        data.setControlTitleName(content.name);
        data.setVideoType(content.type);
        data.setHasParentLock("Y".equalsIgnoreCase(content.isParentLock));
        data.setHasPreview(content.isPreview);
        data.setHasVideoPreAd(!content.adStart.isEmpty());
        data.setVideoPreAdId(content.adStart);
        data.setCurrentProgress(content.playProgress);
        return data;
    }

    /**
     * play/auth of the title or of an episode; an empty id asks again for the title last asked
     * (another quality). Not bought: the view checks for a preview.
     */
    public void requestPlay(String contentId) {
        final String id;
        if (contentId.isEmpty()) {
            id = Hawk.get(LAST_VOD_CONTENT_ID, "");
        } else {
            id = contentId;
            Hawk.put(LAST_VOD_CONTENT_ID, contentId);
        }
        request(() -> new XMediaPlayImp().playAuth(id, TYPE, ""), result -> {
            if (result != null && result.resultCode == 0) {
                getView().onPlayUrlsReady(result);
            } else if (result != null && result.resultCode == CODE_NOT_BOUGHT) {
                getView().onPreviewCheck();
            } else {
                getView().onPlayError();
            }
        });
    }

    /**
     * play/noauth of the title's preview.
     */
    public void requestPreview(String contentId) {
        request(() -> new XMediaPlayImp().playNoAuth(contentId, TYPE, "preview"), result -> {
            if (result != null && result.resultCode == 0) {
                getView().onPlayInfoLoaded(result);
            } else {
                getView().onPlayError();
            }
        });
    }

    /**
     * ads/query of the pause ad; the player keeps its first material.
     */
    public void loadPauseAd() {
        request(() -> new XMediaADImp().queryAD("VodPause"), result -> {
            if (result != null && result.resultCode == 0 && hasMaterial(result.adDetail)) {
                getView().onMaterialClicked(result.adDetail.materials.get(0));
            }
        });
    }

    /**
     * ads/query of the ad for a play event ("VodStart", "VodMid", "VodEnd"). Without an ad id for
     * the event, or without an ad, the film goes on at once.
     */
    public void requestAd(String playEvent, String adId) {
        if (adId == null || adId.isEmpty()) {
            getView().onPlayEvent(playEvent);
            return;
        }
        request(() -> new XMediaADImp().queryAD(playEvent), result -> {
            if (result != null && result.resultCode == 0 && hasMaterial(result.adDetail)) {
                getView().playAd(result.adDetail, playEvent);
            } else {
                getView().onPlayEvent(playEvent);
            }
        });
    }

    private static boolean hasMaterial(ElementADInfo ad) {
        return ad != null && ad.materials != null && !ad.materials.isEmpty();
    }

    /**
     * Logs that an ad was shown to its end or skipped. The ad server's address and identity are
     * kept by ADApiManager, which sends no reports.
     */
    public void reportAd(ElementADInfo ad, boolean skipped, String contentId, String title) {
        Log.i(TAG, "ad " + ad.adId + " " + (skipped ? "skipped" : "shown") + " with " + contentId + " " + title);
    }

    /**
     * device/detectHeartbeat while the title plays.
     */
    public void reportPlay() {
        request(() -> new APIXMediaDevice().detectHeartbeat(), result -> {
            if (result == null) {
                return;
            }
            if (result.resultCode == CODE_STREAM_LIMIT) {
                getView().onPlaybackStopped();
            } else if (result.resultCode == CODE_NOT_BOUGHT) {
                getView().onPlayFinished();
            }
        });
    }

    /**
     * favorites/record: 1 adds, 0 removes. On failure the view turns its control back.
     */
    public void updateFavorite(String contentId, boolean favorite) {
        request(() -> new XMediaRecordImp().actionFavorites(contentId, TYPE, favorite ? 1 : 0), result -> {
            if (result != null && result.resultCode == 0) {
                if (contentInfo != null) {
                    contentInfo.isFavorites = favorite;
                }
            } else {
                getView().onCollectToggled();
            }
        });
    }

    /**
     * recommend/related, shown as a tab when there are any.
     */
    public void loadRecommendations(String contentId) {
        request(() -> new XMediaVodImp().querySimilarContentList(contentId, RECOMMEND_COUNT, 0), result -> {
            if (result != null && result.resultCode == 0 && result.contents != null && !result.contents.isEmpty()) {
                getView().addRecommendFragment(result.contents);
            }
        });
    }

    /**
     * content/rate: the user's score for the title, from this kind of device. The dialog is gone
     * by then, so the answer is only logged.
     */
    public void rate(String contentId, float score) {
        request(() -> new XMediaVodImp().rate(String.valueOf(score), contentId, XMediaAPIManager.newInstance().getDeviceType()),
                result -> Log.i(TAG, "rated " + contentId + ": " + (result == null ? "no reply" : result.resultCode)));
    }

    /**
     * play/record of where the user stopped: episode counts from 1, position is in ms and is
     * sent in seconds.
     */
    public void savePlayRecord(String contentId, String playCode, String title, int episode, long position, long duration) {
        request(() -> new XMediaRecordImp().actionPlayHistory(contentId, TYPE, playCode, title,
                        String.valueOf(episode), String.valueOf(position / 1000)),
                result -> Log.i(TAG, "progress of " + contentId + ": " + (result == null ? "no reply" : result.resultCode)));
    }
}
