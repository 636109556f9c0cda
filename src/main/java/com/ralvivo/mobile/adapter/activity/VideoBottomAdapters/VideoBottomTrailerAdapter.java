/*
 * Binds trailer entries (ElementContentInfo.TrailerInfo) to list rows. convert hides the lock icon
 * and loads the trailer's poster with Glide, using the same favourites placeholder as the clip
 * rows.
 */
package com.ralvivo.mobile.adapter.activity.VideoBottomAdapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ralvivo.mobile.android.R;
import com.tellato.xmedia.elements.ElementContentInfo;

import java.util.List;

public class VideoBottomTrailerAdapter extends BaseQuickAdapter {
    public VideoBottomTrailerAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        ElementContentInfo.TrailerInfo trailer= (ElementContentInfo.TrailerInfo) item;
        RoundedImageView postView = holder.getView(R.id.poster);
        TextView date= holder.getView(R.id.date);
        TextView title= holder.getView(R.id.title);
        ImageView imageLock = holder.getView(R.id.lock);
        // Trailer rows never show the lock badge, whatever the item holds.
        imageLock.setVisibility(View.GONE);
        RequestOptions options = new RequestOptions().placeholder(R.drawable.skin_occupancy_favorites);
        // The placeholder stays in the poster view until the trailer.poster load completes.
        Glide.with(mContext).load(trailer.poster).apply(options).into(postView);
    }
}
