package com.ralvivo.mobile.activity.me;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.presenter.me.DeviceManagementPresenter;

/**
 * Signs the tapped device out: its offline button asks the presenter to remove it, and the
 * presenter then drops the row through removeDeviceAt.
 */
public class DeviceItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    private final DeviceManagementActivity activity;

    public DeviceItemClickListener(DeviceManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() != R.id.device_offline || position < 0 || position >= activity.devices.size()) return;
        ((DeviceManagementPresenter) activity.presenter).removeDevice(activity.devices.get(position).terminalId, position);
    }
}
