/*
 * Lists the episodes of a series as poster-and-name rows and highlights one of them. convert fills
 * each row from an ElementEpisodeInfo and shows the lock icon from isLock. It colours the title by
 * comparing the row's adapter position with selectedPosition. setSelectedPosition changes that
 * field and rebinds every row, so the old and new selections both repaint.
 */
package com.ralvivo.mobile.adapter.activity.VideoBottomAdapters;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ralvivo.mobile.android.R;
import com.tellato.xmedia.elements.ElementEpisodeInfo;

import java.util.List;

public class VideoBottomEpisodesAdapter extends BaseQuickAdapter {
    /**
     * Adapter position whose title gets the tab-indicator colour. As an int field it starts at 0,
     * so the first episode is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;

    public VideoBottomEpisodesAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        ElementEpisodeInfo episodeInfo = (ElementEpisodeInfo) item;
        RoundedImageView postView = holder.getView(R.id.poster);
        ImageView imageLock = holder.getView(R.id.lock);
        TextView title = holder.getView(R.id.title);
        LinearLayout parent = holder.getView(R.id.parent);
        TextView date = holder.getView(R.id.date);
        imageLock.setVisibility(View.GONE);
        imageLock.setVisibility(episodeInfo.isLock == true ? View.VISIBLE : View.GONE);
        RequestOptions options = new RequestOptions().placeholder(R.drawable.skin_occupancy_favorites);
        Glide.with(mContext).load(episodeInfo.poster).apply(options).into(postView);
        title.setText(episodeInfo.name);
        date.setVisibility(View.GONE);
        // Example: after setSelectedPosition(2), the row at adapter position 2 gets
        // skin_color_tab_indicator and every other row gets skin_color_text. One colour is set on
        // each bind, so recycled rows never keep a stale highlight.
        title.setTextColor(selectedPosition == holder.getAdapterPosition() ? mContext.getResources().getColor(R.color.skin_color_tab_indicator) : mContext
                .getResources().getColor(R.color.skin_color_text));
    }

    /**
     * The item position to be selected
     */
    public void setSelectedPosition(int selectItemPosition) {
        selectedPosition = selectItemPosition;
        // A full refresh is needed because both the previously and the newly selected rows must
        // rebind to change colour.
        notifyDataSetChanged();
    }
}
