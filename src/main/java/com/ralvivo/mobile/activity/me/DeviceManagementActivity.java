/*
 * Shows the user's devices in a vertical RecyclerView. onCreate builds an empty list, hands it to
 * DeviceManagementAdapter and asks DeviceManagementPresenter to load the devices. The presenter's
 * DeviceManagementView callbacks then change the list, followed by a full notifyDataSetChanged:
 * showDevices appends and removeDeviceAt deletes. Clicks on item children go to
 * DeviceItemClickListener, and errors appear in a single tips dialog.
 */
package com.ralvivo.mobile.activity.me;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralvivo.mobile.adapter.activity.DeviceManagementAdapter;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.base.BaseActivity;
import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.presenter.me.DeviceManagementPresenter;
import com.ralvivo.mobile.contract.me.DeviceManagementView;
import com.ralvivo.mobile.widget.DeviceListDecoration;
import com.ralvivo.mobile.widget.Dialogs.AppTipsDialog;
import com.tellato.xmedia.elements.ElementDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceManagementActivity extends BaseActivity implements DeviceManagementView {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private AppTipsDialog tipsDialog;
    private DeviceManagementAdapter adapter;
    /**
     * This is the list passed to the adapter at creation. Every change here is followed by
     * notifyDataSetChanged.
     */
    List<ElementDeviceInfo> devices;

    @Override
    protected BasePresenter createPresenter() {
        return new DeviceManagementPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.activity_device_management));
        // The list and adapter must exist before loadDevices runs, since its callbacks write to
        // them.
        devices = new ArrayList<>();
        adapter = new DeviceManagementAdapter((R.layout.item_device_management),devices);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        recyclerView.addItemDecoration(new DeviceListDecoration(DeviceManagementActivity.this,manager));
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new DeviceItemClickListener(DeviceManagementActivity.this));
        ((DeviceManagementPresenter) presenter).loadDevices();
    }

    /**
     * Appends without clearing, so a second delivery of the same devices would list them twice.
     */
    @Override
    public void showDevices(ArrayList<ElementDeviceInfo> devices) {
        this.devices.addAll(devices);
        adapter.notifyDataSetChanged();
    }

    /**
     * The index must be within the current list. An out-of-range value throws
     * IndexOutOfBoundsException.
     */
    @Override
    public void removeDeviceAt(int index) {
        devices.remove(index);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_managment;
    }

    /**
     * Any previous dialog is dismissed before a new one is created, so at most one error dialog is
     * on screen.
     */
    @Override
    public void showErrorMessage(int code) {
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
        tipsDialog = new AppTipsDialog(this);
        tipsDialog.setOkOnly(getString(R.string.sure));
        tipsDialog.setFormattedMessage(code);
        tipsDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tipsDialog!=null) {
            tipsDialog.dismiss();
        }
    }
}
