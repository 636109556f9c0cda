package com.ralvivo.mobile.fragment;

import com.ralvivo.mobile.activity.home.HomeActivity;
import com.ralvivo.mobile.adapter.fragment.Vod.VodRecyclerViewAdapter;
import com.tellato.xmedia.elements.ElementMenuInfo;

/**
 * Opens the content tapped in a VOD row through its link, as a banner tap does.
 */
public class VodItemClickListener implements VodRecyclerViewAdapter.OnVideoClickListener {
    private final VodFragment fragment;

    public VodItemClickListener(VodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVideoClick(ElementMenuInfo.MenuRecommendContentInfo content) {
        if (fragment.getActivity() == null || content == null) return;
        HomeActivity.handleScheme(fragment.getActivity(), content.rLink, "vod");
    }
}
