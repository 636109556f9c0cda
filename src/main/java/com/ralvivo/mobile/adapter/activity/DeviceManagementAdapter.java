/*
 * Lists devices by terminal name, each with an offline button whose clicks go to the adapter's
 * child-click listener. The button is hidden on the row whose MAC matches this device's local MAC,
 * compared without regard to case.
 */
package com.ralvivo.mobile.adapter.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.util.DeviceInfo;
import com.tellato.xmedia.elements.ElementDeviceInfo;

import java.util.List;

public class DeviceManagementAdapter extends BaseQuickAdapter<ElementDeviceInfo, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, ElementDeviceInfo item) {
        TextView deviceName = helper.getView(R.id.device_name);
        ImageButton imageButton = helper.getView(R.id.device_offline);
        // The current device cannot take itself offline
        imageButton.setVisibility((item.mac.equalsIgnoreCase(DeviceInfo.getLocalMac()) ? View.GONE : View.VISIBLE));
        helper.addOnClickListener(R.id.device_offline);
        deviceName.setText(item.terminalName);
    }

    public DeviceManagementAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }
}
