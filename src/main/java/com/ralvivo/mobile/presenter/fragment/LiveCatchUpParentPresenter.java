package com.ralvivo.mobile.presenter.fragment;

import android.content.Context;

import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.view.fragment.LiveCatchUpView;
import com.tellato.xmedia.requester.XMediaLiveImp;

import java.util.ArrayList;

/**
 * Loads a channel's programmes for the catch-up pager.
 */
public class LiveCatchUpParentPresenter extends BasePresenter<LiveCatchUpView> {
    /**
     * Schedule type of channel/schedules: every programme, past and coming.
     */
    static final String ALL_SCHEDULES = "";

    public LiveCatchUpParentPresenter(Context context) {
        super(context);
    }

    /**
     * channel/schedules for the day dayOffset days from today (-3 to 3). A failed request gives
     * an empty day, so no other channel's programmes stay on show.
     */
    public void loadSchedule(String channelId, int dayOffset, boolean refreshUI) {
        request(() -> new XMediaLiveImp().queryChannelEpgList(channelId, ALL_SCHEDULES, dayOffset), result -> {
            if (result != null && result.resultCode == 0 && result.schedules != null) {
                getView().onScheduleLoaded(result.schedules, refreshUI);
            } else {
                getView().onScheduleLoaded(new ArrayList<>(), refreshUI);
            }
        });
    }
}
