package com.ralvivo.mobile.presenter.activity;

import android.content.Context;

import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.view.activity.VodView;
import com.tellato.xmedia.requester.XMediaPlayImp;

/**
 * Plays a trailer or a clip of a title; these need no purchase.
 */
public class ClipsVodPresenter extends BasePresenter<VodView> {

    public ClipsVodPresenter(Context context) {
        super(context);
    }

    /**
     * play/noauth for the clip's asset id.
     */
    public void loadPlayInfo(String assetId) {
        request(() -> new XMediaPlayImp().playNoAuth(assetId, "vod", "clips"), result -> {
            if (result != null && result.resultCode == 0) {
                getView().onPlayInfoLoaded(result);
            } else {
                getView().onPlayError();
            }
        });
    }
}
