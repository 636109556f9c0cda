/*
 * Binds clip entries (ElementContentInfo.TitbitInfo) to list rows. For each row, BaseQuickAdapter
 * calls convert, which hides the lock icon and loads the clip's poster into the rounded image with
 * Glide.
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

public class VideoBottomClipsAdapter extends BaseQuickAdapter {
    public VideoBottomClipsAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    /**
     * Called by the library each time a row is bound or rebound. The item must be a TitbitInfo, or
     * the cast throws ClassCastException.
     */
    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        ElementContentInfo.TitbitInfo clips = (ElementContentInfo.TitbitInfo) item;
        RoundedImageView postView = holder.getView(R.id.poster);
        TextView date = holder.getView(R.id.date);
        TextView title = holder.getView(R.id.title);
        ImageView imageLock = holder.getView(R.id.lock);
        // Hidden on every bind, so clip rows never show the lock badge whatever the data holds.
        imageLock.setVisibility(View.GONE);
        // The favourites placeholder is shown in the poster view until Glide finishes loading
        // clips.poster.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.skin_occupancy_favorites);
        Glide.with(mContext).load(clips.poster).apply(options).into(postView);
    }
}
