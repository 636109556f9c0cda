/*
 * Shows app settings: the device MAC address, the app version name, and three on/off options drawn
 * as images. Each option has a refresh method that sets its image and matching boolean flag from
 * stored preferences. A click-listener object receiving this activity is attached to each option.
 * The screen uses no presenter.
 */
package com.ralvivo.mobile.activity.me;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.base.BaseActivity;
import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.util.DeviceInfo;
import com.ralvivo.mobile.util.UserSession;
import com.orhanobut.hawk.Hawk;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.switch_skin)
    Switch changeSkin;
    @BindView(R.id.switch_traffic)
    ImageView trafficWatch;
    /**
     * Each of these flags mirrors the image currently shown, and only the refresh methods set
     * them.
     */
    boolean trafficOn;
    @BindView(R.id.switch_notice)
    ImageView noticeSwitch;
    boolean noticeOn;
    @BindView(R.id.switch_skip_intro)
    ImageView skipIntroSwitch;

    boolean skipIntroOn;
    @BindView(R.id.version)
    TextView version;

    @BindView(R.id.mac_address)
    TextView macAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.activity_setting));
        String deviceInfo = DeviceInfo.getMacAddress();
        // A null or empty address leaves the text view unchanged; otherwise it is shown in upper
        // case.
        if (deviceInfo != null && !deviceInfo.isEmpty()) macAddress.setText(deviceInfo.toUpperCase());
        // Each option is refreshed before its listener is attached, so the first image matches
        // stored state.
        refreshTrafficSwitch();
        trafficWatch.setOnClickListener(new TrafficWatchClickListener(this));

        refreshNoticeSwitch();
        noticeSwitch.setOnClickListener(new NoticeSwitchClickListener(this));

        refreshSkipIntroSwitch();
        skipIntroSwitch.setOnClickListener(new SkipIntroClickListener(this));

        // Stays empty if the package lookup fails, so the version text is blank instead of the
        // screen crashing.
        String versionName = "";
        try {
            versionName = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        version.setText(versionName);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returning null means this activity runs with no presenter.
        return null;
    }

    /**
     * Package-private and final, so other classes in this package can call it to resync the image
     * and flag.
     */
    final void refreshTrafficSwitch() {
        if (UserSession.isTrafficWatchEnabled()) {
            trafficWatch.setImageResource(R.drawable.skin_setting_open);
            trafficOn = true;
        } else {
            trafficWatch.setImageResource(R.drawable.skin_setting_close);
            trafficOn = false;
        }
    }

    final void refreshSkipIntroSwitch() {
        if (UserSession.isSkipIntro()) {
            skipIntroSwitch.setImageResource(R.drawable.skin_setting_open);
            skipIntroOn = true;
        } else {
            skipIntroSwitch.setImageResource(R.drawable.skin_setting_close);
            skipIntroOn = false;
        }
    }

    final void refreshNoticeSwitch() {
        // Read from Hawk under the key "notice", defaulting to true when nothing is stored, so
        // notices show as on until turned off.
        if (Hawk.get("notice", Boolean.TRUE).booleanValue()) {
            noticeSwitch.setImageResource(R.drawable.skin_setting_open);
            noticeOn = true;
        } else {
            noticeSwitch.setImageResource(R.drawable.skin_setting_close);
            noticeOn = false;
        }
    }

}
