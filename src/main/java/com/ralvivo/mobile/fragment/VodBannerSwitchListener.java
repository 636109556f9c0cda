package com.ralvivo.mobile.fragment;

import android.view.View;

import com.ralvivo.mobile.widget.RecyclerViewBanner;

/**
 * Page switches of the VOD banner need no reaction, as on the home page.
 */
public class VodBannerSwitchListener implements RecyclerViewBanner.OnSwitchRvBannerListener {

    public VodBannerSwitchListener(VodFragment fragment) {
    }

    @Override
    public void onSwitch(int position, View view) {
        // The banner shows each page by itself.
    }
}
