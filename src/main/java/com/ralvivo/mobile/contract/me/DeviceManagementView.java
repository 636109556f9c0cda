package com.ralvivo.mobile.contract.me;

import com.tellato.xmedia.elements.ElementDeviceInfo;

import java.util.ArrayList;

/**
 * DeviceManagementActivity as its presenter sees it.
 */
public interface DeviceManagementView {
    /**
     * The devices signed in to the account.
     */
    void showDevices(ArrayList<ElementDeviceInfo> devices);

    /**
     * The device at this row was signed out.
     */
    void removeDeviceAt(int index);

    /**
     * Loading or signing out a device failed with this code.
     */
    void showErrorMessage(int code);
}
