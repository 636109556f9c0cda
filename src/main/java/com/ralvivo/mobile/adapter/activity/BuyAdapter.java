/*
 * Binds product rows: a poster loaded with Glide behind a placeholder, the product name, and a
 * price with its currency. Taps on the purchase button are registered as child clicks, so they
 * reach the adapter's child-click listener with the row position rather than the item click
 * listener.
 */
package com.ralvivo.mobile.adapter.activity;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import com.ralvivo.mobile.util.AppUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvivo.mobile.android.R;
import com.tellato.xmedia.elements.ElementProductInfo;

import java.util.List;

public class BuyAdapter extends BaseQuickAdapter<ElementProductInfo, BaseViewHolder> {
    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, ElementProductInfo item) {
        ImageView poster = helper.getView(R.id.poster);
        TextView title = helper.getView(R.id.title);
        TextView price = helper.getView(R.id.price);
        helper.addOnClickListener(R.id.bug_package);

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.skin_occupancy_favorites);
        Glide.with(context).load(item.poster).apply(options).into(poster);
        title.setText(item.productName);
        // item.price is a string parsed with Double.valueOf, so a non-numeric value throws
        // NumberFormatException; the formatted amount and the currency are joined by one space.
        price.setText(AppUtil.formatPrice(Double.valueOf(item.price)) + " " + item.currency);
    }

    public BuyAdapter(int layoutResId, @Nullable List<ElementProductInfo> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }
}
