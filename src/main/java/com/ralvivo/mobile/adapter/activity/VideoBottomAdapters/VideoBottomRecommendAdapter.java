/*
 * Shows recommended titles (ElementContentInfo items) as rows with a poster, a name and an
 * optional lock badge. BaseQuickAdapter calls convert for each row as it is bound.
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

public class VideoBottomRecommendAdapter extends BaseQuickAdapter {
    public VideoBottomRecommendAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object obj) {
        ElementContentInfo info = (ElementContentInfo) obj;
        RoundedImageView postView = holder.getView(R.id.poster);
        TextView title = holder.getView(R.id.title);
        ImageView imageLock = holder.getView(R.id.lock);
        TextView date = holder.getView(R.id.date);
        // The date line is never shown for recommendations.
        date.setVisibility(View.GONE);
        // Both branches set visibility, so a recycled row that showed a lock for a locked item is
        // reset when it is rebound to an unlocked one.
        imageLock.setVisibility(info.isLock == true ? View.VISIBLE : View.GONE);
        RequestOptions options = new RequestOptions().placeholder(R.drawable.skin_occupancy_favorites);
        // mContext is the adapter's own context from BaseQuickAdapter. The placeholder shows while
        // info.poster loads.
        Glide.with(mContext).load(info.poster).apply(options).into(postView);
        title.setText(info.name);
    }
}
