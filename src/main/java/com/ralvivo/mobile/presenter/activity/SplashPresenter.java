package com.ralvivo.mobile.presenter.activity;

import android.content.Context;

import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.util.UserSession;
import com.ralvivo.mobile.view.activity.SplashView;
import com.tellato.xmedia.requester.XMediaBaseImp;
import com.tellato.xmedia.requester.XMediaVodImp;

/**
 * Loads the start-up ad and the menu for the splash screen.
 */
public class SplashPresenter extends BasePresenter<SplashView> {

    public SplashPresenter(Context context) {
        super(context);
    }

    /**
     * startup/animation: the ad's image URL and how many seconds it shows.
     */
    public void loadStartAd() {
        request(() -> new XMediaBaseImp().queryStartAnnimation(), result -> {
            if (result != null && result.resultCode == 0 && result.startAnnimation != null) {
                getView().onStartAdLoaded(result.startAnnimation);
            } else {
                getView().onAdLoadFailed();
            }
        });
    }

    /**
     * menu/list: the top menus in the user's language, with their child menus.
     */
    public void loadMenuInfo() {
        request(() -> new XMediaVodImp().queryMenuList(0, UserSession.getLanguage(), "", true), result -> {
            if (result != null && result.resultCode == 0 && result.menus != null) {
                getView().onMenuInfoLoaded(result.menus);
            } else {
                getView().showNetworkError();
            }
        });
    }
}
