package com.ralvivo.mobile.view.activity;

import com.tellato.xmedia.elements.ElementSMSInfo;

import java.util.ArrayList;

/**
 * NotificationActivity as its presenter sees it.
 */
public interface NotificationView {
    void onNotificationsLoaded(ArrayList<ElementSMSInfo> messageInfos);
}
