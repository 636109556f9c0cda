/*
 * Binds related content as titled poster tiles, with a lock icon on locked items. Glide loads the
 * phone vertical poster when it is present and otherwise falls back to the general poster. A
 * vertical placeholder shows until either image arrives.
 */
package com.ralvivo.mobile.adapter.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralvivo.mobile.android.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tellato.xmedia.elements.ElementContentInfo;

import java.util.List;

public class MoreVideoAdapter extends BaseQuickAdapter<ElementContentInfo, BaseViewHolder> {
    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, ElementContentInfo item) {
        TextView title = helper.getView(R.id.title);
        RoundedImageView poster = helper.getView(R.id.poster);
        ImageView isLock = helper.getView(R.id.lock);

        isLock.setVisibility(item.isLock ? View.VISIBLE : View.GONE);

        title.setText(item.name);
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.skin_occupancy_vertical);
        // An empty vPosterPhone selects the fallback; a null one throws here, so the field must be
        // non-null.
        if (!item.vPosterPhone.isEmpty()){
            Glide.with(context).load(item.vPosterPhone).apply(options).into(poster);
        }else{
            Glide.with(context).load(item.poster).apply(options).into(poster);
        }
    }

    public MoreVideoAdapter(int layoutResId, @Nullable List<ElementContentInfo> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }
}
