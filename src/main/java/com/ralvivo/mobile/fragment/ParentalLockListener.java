package com.ralvivo.mobile.fragment;

import com.ralvivo.mobile.util.AppUtil;

import com.orhanobut.hawk.Hawk;
import com.ralvivo.mobile.presenter.fragment.LivePresenter;
import com.ralvivo.mobile.util.UserSession;
import com.ralvivo.mobile.widget.Dialogs.ParentalLockDialog;

/**
 * A correct parental PIN lets the locked channel go on as an unlocked one does in onDetailLoaded:
 * its play URL loads when watching on this network is allowed, otherwise the traffic tip shows.
 */
public class ParentalLockListener implements ParentalLockDialog.PinVerifiedListener {
    private final LiveParentFragment fragment;

    public ParentalLockListener(LiveParentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPinVerified() {
        if (fragment.detailData == null) return;
        if (Hawk.get("each_traffic to watch", false) || UserSession.isTrafficWatchEnabled() || AppUtil.isUnmeteredNetwork(fragment.getActivity())) {
            ((LivePresenter) fragment.presenter).loadPlayUrl(fragment.detailData.getScheduleId(), fragment.catchUpMode);
        } else {
            if (!UserSession.getUserId().isEmpty()) {
                fragment.playerView.showTrafficTips();
            }
            fragment.orientationListener.disable();
            fragment.playerView.hideLoading();
        }
    }
}
