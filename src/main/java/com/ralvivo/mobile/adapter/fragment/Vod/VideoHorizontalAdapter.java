/*
 * Renders the cards of one horizontal section from MenuRecommendContentInfo items. convert sets
 * the title and shows the lock badge from isLock. It loads the landscape poster with Glide and
 * gives the card's parent layout position-dependent margins.
 */
package com.ralvivo.mobile.adapter.fragment.Vod;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import com.ralvivo.mobile.util.AppUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvivo.mobile.android.R;
import com.tellato.xmedia.elements.ElementMenuInfo;

import java.util.List;

public class VideoHorizontalAdapter extends BaseQuickAdapter {

    /**
     * Context passed in by the creating adapter, used for Glide and the margin conversions.
     */
    private Context context;

    public VideoHorizontalAdapter(int layoutResId, @Nullable List data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        ElementMenuInfo.MenuRecommendContentInfo recommendContentInfo = (ElementMenuInfo.MenuRecommendContentInfo) item;
        ImageView postView = holder.getView(R.id.poster);
        TextView title = holder.getView(R.id.title);
        ImageView imageLock = holder.getView(R.id.lock);
        LinearLayout parent = holder.getView(R.id.parent);
        title.setText(recommendContentInfo.title);
        imageLock.setVisibility(recommendContentInfo.isLock == true ? View.VISIBLE : View.GONE);
        RequestOptions options = new RequestOptions().placeholder(R.drawable.skin_occupancy_recommend);
        Glide.with(context).load(recommendContentInfo.poster).apply(options).into(postView);
        LinearLayout.LayoutParams layoutParams;
        // The first card (layout position 0) gets a left margin of 16 and the rest get 4, all with
        // 4 on the right, each passed through AppUtil.dpToPx. So the row starts 16 from the edge
        // and neighbouring cards sit 4 + 4 = 8 apart.
        if (holder.getLayoutPosition() == 0) {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(AppUtil.dpToPx(context, 16f), 0, AppUtil.dpToPx(context, 4f), 0);
        } else {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(AppUtil.dpToPx(context, 4f), 0, AppUtil.dpToPx(context, 4f), 0);
        }
        // New LayoutParams are set on every bind, so a view recycled from position 0 loses its
        // wider left margin.
        parent.setLayoutParams(layoutParams);
    }
}
