package com.ralvivo.mobile.presenter.activity;

import android.content.Context;
import android.util.Log;

import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.util.UserSession;
import com.ralvivo.mobile.view.activity.NetWorkErrorView;
import com.tellato.xmedia.acpi.APIXMediaUser;
import com.tellato.xmedia.requester.XMediaVodImp;

/**
 * Retries the menu for the network error screen, and signs out there.
 */
public class NetWorkErrorPresenter extends BasePresenter<NetWorkErrorView> {
    private static final String TAG = "NetWorkErrorPresenter";

    public NetWorkErrorPresenter(Context context) {
        super(context);
    }

    /**
     * menu/list, the same request as at start-up. Nothing changes on the screen while it fails.
     */
    public void loadMenu() {
        request(() -> new XMediaVodImp().queryMenuList(0, UserSession.getLanguage(), "", true), result -> {
            if (result != null && result.resultCode == 0 && result.menus != null) {
                getView().onMenuLoaded(result.menus);
            }
        });
    }

    /**
     * auth/logout. The screen clears the session itself and leaves at once, so the answer is only
     * logged.
     */
    public void logout() {
        request(() -> new APIXMediaUser().logout(),
                result -> Log.i(TAG, "logout: " + (result == null ? "no reply" : result.resultCode)));
    }
}
