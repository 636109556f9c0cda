package com.ralvivo.mobile.presenter.live;

import android.content.Context;

import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.view.live.LiveChannelView;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.requester.XMediaLiveImp;
import com.tellato.xmedia.requester.XMediaRecordImp;

/**
 * Loads the channel list of the live tab.
 */
public class LiveChannelPresenter extends BasePresenter<LiveChannelView> {
    /**
     * The category id of the "Favorites" entry the live tab adds to the server's categories.
     */
    public static final String FAVORITES_CATEGORY = "-1";

    public LiveChannelPresenter(Context context) {
        super(context);
    }

    /**
     * channel/list of one category, or favorites/list of live channels for "Favorites". The
     * favourites come as contents; a failed favourites request gives none.
     */
    public void loadByCategory(int page, int pageSize, String categoryId) {
        if (FAVORITES_CATEGORY.equals(categoryId)) {
            request(() -> new XMediaRecordImp().getFavorites("live", page, pageSize),
                    result -> getView().onContentLoaded(result != null ? result : new ReturnDefaultElement()));
        } else {
            request(() -> new XMediaLiveImp().queryChannelList(page, pageSize, categoryId), this::deliverChannels);
        }
    }

    /**
     * channel/list of every category.
     */
    public void loadAll(int page, int pageSize) {
        request(() -> new XMediaLiveImp().queryChannelList(page, pageSize, null), this::deliverChannels);
    }

    private void deliverChannels(ReturnDefaultElement result) {
        if (result != null && result.resultCode == 0 && result.channels != null) {
            getView().onChannelsLoaded(result);
        }
    }
}
