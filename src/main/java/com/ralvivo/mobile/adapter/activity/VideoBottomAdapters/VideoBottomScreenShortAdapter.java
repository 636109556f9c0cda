/*
 * Displays screenshot images in a list. convert loads each ScreenShotInfo url into the poster view
 * with Glide and registers the poster as a clickable child view.
 */
package com.ralvivo.mobile.adapter.activity.VideoBottomAdapters;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ralvivo.mobile.android.R;
import com.tellato.xmedia.elements.ElementContentInfo;

import java.util.List;

public class VideoBottomScreenShortAdapter extends BaseQuickAdapter {

    public VideoBottomScreenShortAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        ElementContentInfo.ScreenShotInfo screenShotInfo = (ElementContentInfo.ScreenShotInfo) item;
        RoundedImageView postView = holder.getView(R.id.poster);
        RequestOptions options = new RequestOptions().placeholder(R.drawable.skin_occupancy_favorites);
        Glide.with(mContext).load(screenShotInfo.url).apply(options).into(postView);
        // Routes taps on the poster to the adapter's item-child click listener. That listener
        // receives the row position, so the owner can tell which screenshot was tapped.
        holder.addOnClickListener(R.id.poster);
    }
}
