package com.ralvivo.mobile.fragment;

import com.ralvivo.mobile.activity.home.HomeActivity;
import com.ralvivo.mobile.widget.RecyclerViewBanner;

/**
 * Opens a tapped VOD banner through its link, as the home banner does.
 */
public class VodBannerClickListener implements RecyclerViewBanner.OnRvBannerClickListener {
    private final VodFragment fragment;

    public VodBannerClickListener(VodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(int position) {
        // The position indexes bannerContents, the list handed to setBannerData.
        if (fragment.getActivity() == null || position < 0 || position >= fragment.bannerContents.size()) return;
        HomeActivity.handleScheme(fragment.getActivity(), fragment.bannerContents.get(position).rLink, "banner");
    }
}
