package com.ralvivo.mobile.presenter.activity;

import android.content.Context;
import android.util.Log;

import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.view.activity.HomeView;
import com.ralvivo.mobile.util.UserSession;
import com.tellato.xmedia.acpi.APIXMediaUser;
import com.tellato.xmedia.requester.XMediaADImp;
import com.tellato.xmedia.requester.XMediaAppUpgradeImp;
import com.tellato.xmedia.requester.XMediaBaseImp;
import com.tellato.xmedia.requester.XMediaLiveImp;
import com.tellato.xmedia.requester.XMediaSMSImp;
import com.tellato.xmedia.requester.XMediaVodImp;

/**
 * Loads what HomeActivity needs at start and on each return: the system config, the menu, the
 * user and the unread message count; checks for a newer app version.
 */
public class HomePresenter extends BasePresenter<HomeView> {
    private static final String TAG = "HomePresenter";

    public HomePresenter(Context context) {
        super(context);
    }

    /**
     * sys/info.
     */
    public void loadSystemConfig() {
        request(() -> new XMediaBaseImp().queryConfig(), result -> {
            if (result != null && result.resultCode == 0 && result.configInfo != null) {
                getView().onSystemConfig(result.configInfo);
            }
        });
    }

    /**
     * menu/list: the top menus in the user's language, with their child menus.
     */
    public void loadMenu() {
        request(() -> new XMediaVodImp().queryMenuList(0, UserSession.getLanguage(), "", true), result -> {
            if (result != null && result.resultCode == 0 && result.menus != null) {
                getView().onMenuLoaded(result.menus);
            } else {
                getView().showNetworkError();
            }
        });
    }

    /**
     * member/info of the signed-in user, saved in the session (entitlements, parental lock, ads).
     */
    public void refreshUserInfo() {
        if (UserSession.getToken().isEmpty()) {
            return;
        }
        request(() -> new APIXMediaUser().queryUserInfo(), result -> {
            if (result != null && result.resultCode == 0 && result.userInfo != null) {
                UserSession.saveUserInfo(result.userInfo);
            }
        });
    }

    /**
     * upgrade/versions for this app's package. The app offers no update screen, so a newer
     * version is only logged.
     */
    public void checkVersion() {
        String packageName = getContext().getPackageName();
        request(() -> new XMediaAppUpgradeImp().checkUpgrade(packageName), result -> {
            if (result != null && result.resultCode == 0 && result.allVersion != null && !result.allVersion.isEmpty()) {
                Log.i(TAG, "version " + result.allVersion.get(0).versionName + " is available");
            }
        });
    }

    /**
     * channel/list of every channel. The live tab loads its own list, so the answer is only
     * logged.
     */
    public void loadChannelList() {
        request(() -> new XMediaLiveImp().queryChannelList(0, -1, null),
                result -> Log.i(TAG, "channels: " + (result == null || result.channels == null ? 0 : result.channels.size())));
    }

    /**
     * ads/query of the home ad.
     */
    public void loadAdInfo() {
        request(() -> new XMediaADImp().queryAD("Home"),
                result -> Log.i(TAG, "home ad: " + (result == null || result.adDetail == null ? "none" : result.adDetail.adId)));
    }

    /**
     * sms/new/count, shown on the notice icon.
     */
    public void loadUnreadCount() {
        request(() -> new XMediaSMSImp().getUnReadMessagesNumber(), result -> {
            if (result != null && result.resultCode == 0 && result.count.matches("\\d+")) {
                getView().updateBadgeCount(Integer.parseInt(result.count));
            }
        });
    }

    /**
     * sms/show for the message a push notification opened.
     */
    public void markMessageRead(String messageId) {
        request(() -> new XMediaSMSImp().postMessageResult(messageId),
                result -> Log.i(TAG, "read " + messageId + ": " + (result == null ? "no reply" : result.resultCode)));
    }
}
