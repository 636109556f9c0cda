/*
 * Each of the two methods makes one device request through request and hands the answer to the
 * view: the device list or the removed row on code 0, otherwise the error code.
 */
package com.ralvivo.mobile.presenter.me;

import android.content.Context;

import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.contract.me.DeviceManagementView;
import com.tellato.xmedia.acpi.APIXMediaDevice;

/**
 * Lists the devices signed in to the account and signs one out. No answer counts as code -1.
 */
public class DeviceManagementPresenter extends BasePresenter<DeviceManagementView> {

    public DeviceManagementPresenter(Context context) {
        super(context);
    }

    /**
     * device/logined/list.
     */
    public void loadDevices() {
        request(() -> new APIXMediaDevice().getLoginDevices(), result -> {
            // A success without a device list still counts as a failure, so the view gets
            // showErrorMessage with code 0.
            if (result != null && result.resultCode == 0 && result.devices != null) {
                getView().showDevices(result.devices);
            } else {
                getView().showErrorMessage(result == null ? -1 : result.resultCode);
            }
        });
    }

    /**
     * device/logined/delete of the device at this row.
     */
    public void removeDevice(String terminalId, int position) {
        request(() -> new APIXMediaDevice().removeLoginDevice(terminalId), result -> {
            if (result != null && result.resultCode == 0) {
                // The row is removed by the position given at call time, not by terminalId, so the
                // list must not have shifted before the answer comes.
                getView().removeDeviceAt(position);
            } else {
                getView().showErrorMessage(result == null ? -1 : result.resultCode);
            }
        });
    }
}
