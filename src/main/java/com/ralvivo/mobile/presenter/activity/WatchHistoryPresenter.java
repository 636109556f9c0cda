package com.ralvivo.mobile.presenter.activity;

import android.content.Context;

import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.view.activity.WatchHistoryView;
import com.tellato.xmedia.requester.XMediaRecordImp;

import java.util.ArrayList;

/**
 * The titles the user watched, and deleting them.
 */
public class WatchHistoryPresenter extends BasePresenter<WatchHistoryView> {
    /**
     * The server keeps at most this many titles, so one page holds them all; selecting this many
     * means selecting all.
     */
    public static final int PAGE_SIZE = 150;
    private static final String TYPE = "vod";

    public WatchHistoryPresenter(Context context) {
        super(context);
    }

    /**
     * play/list; page counts from 0. A failed request gives an empty page, so the view stops
     * loading.
     */
    public void getWatchHistory(int page) {
        request(() -> new XMediaRecordImp().getPlayHistorys(TYPE, page, PAGE_SIZE), result -> {
            if (result != null && result.resultCode == 0 && result.contents != null) {
                getView().onHistoryLoaded(result.contents, result.totalCount);
            } else {
                getView().onHistoryLoaded(new ArrayList<>(), 0);
            }
        });
    }

    /**
     * play/delete of the whole history.
     */
    public void deleteAllHistory() {
        request(() -> new XMediaRecordImp().deletePlayHistoryList("", TYPE, "all"), result -> {
            if (result != null && result.resultCode == 0) {
                getView().onHistoryCleared();
            }
        });
    }

    /**
     * play/delete of the titles whose ids are given, comma separated.
     */
    public void deleteHistory(String contentIds) {
        request(() -> new XMediaRecordImp().deletePlayHistoryList(contentIds, TYPE, "single"), result -> {
            if (result != null && result.resultCode == 0) {
                getView().onItemsDeleted();
            }
        });
    }
}
