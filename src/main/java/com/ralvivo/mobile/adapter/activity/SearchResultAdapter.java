/*
 * Binds search results as poster tiles with a title and a lock icon on locked results. Glide loads
 * each poster into a rounded image view, with a placeholder drawn until the image arrives. Each
 * load is tied to the context passed to the constructor.
 */
package com.ralvivo.mobile.adapter.activity;

import android.content.Context;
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
import com.tellato.xmedia.elements.ElementGlobalContentInfo;

import java.util.List;

//搜索结果adapter
public class SearchResultAdapter extends BaseQuickAdapter<ElementGlobalContentInfo, BaseViewHolder> {
    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, ElementGlobalContentInfo item) {
        RoundedImageView poster = helper.getView(R.id.poster);
        ImageView lock = helper.getView(R.id.lock);
        TextView title = helper.getView(R.id.title);

        // The lock icon is GONE rather than INVISIBLE for unlocked results, so it takes no space.
        lock.setVisibility(item.isLock ? View.VISIBLE :View.GONE);

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.skin_occupancy_favorites);
        Glide.with(context).load(item.poster).apply(options).into(poster);
        title.setText(item.title);
    }

    public SearchResultAdapter(int layoutResId, @Nullable List<ElementGlobalContentInfo> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }
}
