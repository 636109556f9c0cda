/*
 * Renders portrait cards for a horizontal section from MenuRecommendContentInfo items. convert
 * decides title visibility from isDisplayTitle and shows the lock badge from isLock. It loads
 * vPoster with the vertical placeholder and sets position-dependent margins on the card's parent
 * layout.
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

public class VideoVerticalAdapter extends BaseQuickAdapter {
    /**
     * Context passed in by the creating adapter, used by Glide and AppUtil.dpToPx.
     */
    private Context context;

    public VideoVerticalAdapter(int layoutResId, @Nullable List data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        ElementMenuInfo.MenuRecommendContentInfo recommendInfo = (ElementMenuInfo.MenuRecommendContentInfo) item;
        ImageView postView = holder.getView(R.id.poster);
        TextView title = holder.getView(R.id.title);
        ImageView imageLock = holder.getView(R.id.lock);
        LinearLayout parent = holder.getView(R.id.parent);
        // This is an exact, case-sensitive match: only "Y" shows the title, while "y", "N" or any
        // other value hides it. The text is set either way.
        title.setVisibility(recommendInfo.isDisplayTitle.equals("Y") ? View.VISIBLE : View.GONE);
        title.setText(recommendInfo.title);
        imageLock.setVisibility(recommendInfo.isLock == true ? View.VISIBLE : View.GONE);
        RequestOptions options = new RequestOptions().placeholder(R.drawable.skin_occupancy_vertical);
        // Loads vPoster, the portrait image, rather than poster.
        Glide.with(context).load(recommendInfo.vPoster).apply(options).into(postView);
        LinearLayout.LayoutParams layoutParams;
        // The first card gets a 16 left margin and later ones 4, with 4 on the right throughout.
        // Cards therefore sit 8 apart after the wider leading inset.
        if (holder.getLayoutPosition() == 0) {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(AppUtil.dpToPx(context, 16f), 0, AppUtil.dpToPx(context, 4f), 0);
        } else {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(AppUtil.dpToPx(context, 4f), 0, AppUtil.dpToPx(context, 4f), 0);
        }
        // Replacing the params on each bind stops a recycled first-position view from keeping its
        // 16 margin.
        parent.setLayoutParams(layoutParams);
    }
}
