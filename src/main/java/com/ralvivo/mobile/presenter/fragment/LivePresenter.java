package com.ralvivo.mobile.presenter.fragment;

import android.content.Context;

import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.bean.LiveDetailInfoData;
import com.ralvivo.mobile.view.fragment.LiveView;
import com.tellato.xmedia.acpi.APIXMediaDevice;
import com.tellato.xmedia.elements.ElementContentInfo;
import com.tellato.xmedia.requester.XMediaLiveImp;
import com.tellato.xmedia.requester.XMediaPlayImp;
import com.tellato.xmedia.requester.XMediaVodImp;

import java.util.ArrayList;

/**
 * Loads the live tab's categories, a channel's details and its play URLs, and keeps the
 * playback heartbeat.
 */
public class LivePresenter extends BasePresenter<LiveView> {
    /**
     * device/detectHeartbeat: too many devices of the account play at once.
     */
    public static final int CODE_STREAM_LIMIT = 2003;
    /**
     * device/detectHeartbeat: the user's entitlement to the channel has lapsed.
     */
    public static final int CODE_NOT_BOUGHT = 2001;

    public LivePresenter(Context context) {
        super(context);
    }

    /**
     * content/category of the live menu's category. A failed request gives no categories, so
     * the view still offers "All" and "Favorites".
     */
    public void loadCategories(String categoryId) {
        request(() -> new XMediaVodImp().queryCategoryList("live", categoryId), result -> {
            if (result != null && result.resultCode == 0 && result.categorys != null) {
                getView().showCategories(result.categorys);
            } else {
                getView().showCategories(new ArrayList<>());
            }
        });
    }

    /**
     * play/auth of a channel's live schedule, or of a past programme ("timeshift") when catchUp.
     * Any refusal, 2001 (not bought) included, shows the error that offers to buy.
     */
    public void loadPlayUrl(String scheduleId, boolean catchUp) {
        request(() -> new XMediaPlayImp().playAuth(scheduleId, catchUp ? "timeshift" : "live", ""), result -> {
            if (result != null && result.resultCode == 0) {
                getView().onPlayUrlReady(result);
            } else {
                getView().onPlayerError();
            }
        });
    }

    /**
     * device/detectHeartbeat while a channel plays: 2003 blocks it, and 2001 stops it with the
     * error that offers to buy.
     */
    public void reportHeartbeat() {
        request(() -> new APIXMediaDevice().detectHeartbeat(), result -> {
            if (result != null && result.resultCode == CODE_STREAM_LIMIT) {
                getView().onPlayerBlock();
            } else if (result != null && result.resultCode == CODE_NOT_BOUGHT) {
                getView().onPlayerError();
            }
        });
    }

    /**
     * channel/detail of the channel whose live schedule is given.
     */
    public void loadChannelDetail(String scheduleId) {
        request(() -> new XMediaLiveImp().queryChannelDetailsInfo(scheduleId), result -> {
            if (result != null && result.resultCode == 0 && result.contentInfo != null) {
                getView().onDetailLoaded(toDetail(result.contentInfo, scheduleId));
            } else {
                getView().onPlayerError();
            }
        });
    }

    /**
     * The channel as the player needs it. The time-shift window comes in minutes and is kept in
     * seconds.
     */
    static LiveDetailInfoData toDetail(ElementContentInfo channel, String scheduleId) {
        LiveDetailInfoData data = new LiveDetailInfoData();
        data.setContentInfo(channel);
        data.setContentId(channel.channelId);
        data.setScheduleId(channel.scheduleId.isEmpty() ? scheduleId : channel.scheduleId);
        data.setControlTitleName(channel.channelName);
        data.setFavorites(channel.isFavorites);
        data.setHasParentLock("Y".equalsIgnoreCase(channel.isParentLock));
        data.setTimeShift("yes".equalsIgnoreCase(channel.isTimeShift));
        data.setTimeShiftDuration(channel.timeShift.matches("\\d+") ? Integer.parseInt(channel.timeShift) * 60 : 0);
        return data;
    }
}
