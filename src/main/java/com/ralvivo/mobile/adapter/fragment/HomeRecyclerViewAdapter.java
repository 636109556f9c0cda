/*
 * Builds the home page as a vertical list with two row kinds, content sections and advertisement
 * banners, picked by each HomeVideoMultipleData item's type. A section row holds a horizontally
 * scrolling RecyclerView. On every bind it gets a fresh VideoVerticalAdapter or
 * VideoHorizontalAdapter, chosen by the section's style and given a HomeItemClickListener. Banner
 * rows load an image only for http urls and otherwise empty the view.
 */
package com.ralvivo.mobile.adapter.fragment;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvivo.mobile.adapter.fragment.Vod.VideoHorizontalAdapter;
import com.ralvivo.mobile.adapter.fragment.Vod.VideoVerticalAdapter;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.bean.HomeVideoMultipleData;
import com.tellato.xmedia.elements.ElementMenuInfo;

import java.util.List;

public class HomeRecyclerViewAdapter extends BaseMultiItemQuickAdapter {
    /**
     * Each field holds only the most recently created child adapter of its kind, since every
     * section bind replaces it.
     */
    private VideoVerticalAdapter verticalAdapter;
    private VideoHorizontalAdapter horizontalAdapter;
    Context context;

    public HomeRecyclerViewAdapter(List<HomeVideoMultipleData> data, Context con) {
        super(data);
        context = con;
        // Maps each item type to the layout inflated for it; the switch in convert handles exactly
        // these two types.
        addItemType(HomeVideoMultipleData.HORIZONTAL, R.layout.item_video_content);
        addItemType(HomeVideoMultipleData.AD, R.layout.item_video_ad);
    }


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        HomeVideoMultipleData multipleArticle = (HomeVideoMultipleData) item;
        ElementMenuInfo.MenuRecommendInfo menuRecommendInfo = multipleArticle.getData();
        switch (helper.getItemViewType()) {
            case HomeVideoMultipleData.HORIZONTAL:

                TextView title = helper.getView(R.id.title);
                RecyclerView horizontalRecycler = helper.getView(R.id.vod_horizontal_recycler_view);
                // A new layout manager and adapter are set on every bind, so a recycled row never
                // keeps the previous section's items.
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                horizontalRecycler.setLayoutManager(layoutManager);
                BaseQuickAdapter baseQuickAdapter = null;
                // The comparison ignores case, so "vertical" or "VERTICAL" selects portrait cards.
                // Any other style falls back to the horizontal cards.
                if (menuRecommendInfo.style.equalsIgnoreCase("vertical")) {
                    verticalAdapter = new VideoVerticalAdapter(R.layout.item_video_vertical, menuRecommendInfo.rContent, context);
                    verticalAdapter.setOnItemClickListener(new HomeItemClickListener(this,menuRecommendInfo));
                    baseQuickAdapter = verticalAdapter;
                } else {
                    horizontalAdapter = new VideoHorizontalAdapter(R.layout.item_video_horizontal, menuRecommendInfo.rContent, context);
                    horizontalAdapter.setOnItemClickListener(new HomeItemClickListener(this,menuRecommendInfo));
                    baseQuickAdapter = horizontalAdapter;
                }
                horizontalRecycler.setAdapter(baseQuickAdapter);
                title.setText(menuRecommendInfo.title);
                break;
            case HomeVideoMultipleData.AD:
                String url = multipleArticle.getData().url;
                ImageView imgAD = helper.getView(R.id.img_ad);
                // Any url beginning with "http" (https included) loads the banner and makes it a
                // clickable child handled by the item-child click listener.
                if(url.startsWith("http")) {
                    RequestOptions options = new RequestOptions().placeholder(R.drawable.skin_occupancy_ad_banner);
                    Glide.with(context).load(url).apply(options).into(imgAD);
                    helper.addOnClickListener(R.id.img_ad);
                } else {
                    // Otherwise the recycled view is emptied: the pending Glide request is
                    // cleared, the drawable removed and clicks detached, so an earlier banner or
                    // tap handler does not carry over.
                    Glide.with(context).clear(imgAD);
                    imgAD.setImageDrawable(null);
                    imgAD.setOnClickListener(null);
                    imgAD.setClickable(false);
                }
                break;

        }
    }
}
