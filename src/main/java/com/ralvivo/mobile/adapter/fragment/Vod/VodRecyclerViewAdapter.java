/*
 * Builds the VOD page list from HomeVideoMultipleData items, using the same two row layouts as the
 * home list. Each content row gets a horizontal RecyclerView that uses VideoVerticalAdapter
 * whatever the section's style, plus a VodItemClickListener built from this adapter and the
 * section. Banner rows load their url with Glide and expose the image as a clickable child.
 */
package com.ralvivo.mobile.adapter.fragment.Vod;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.bean.HomeVideoMultipleData;
import com.tellato.xmedia.elements.ElementMenuInfo;

import java.util.List;

public class VodRecyclerViewAdapter extends BaseMultiItemQuickAdapter {
    /**
     * Replaced on each content-row bind, so it refers only to the latest section's adapter.
     */
    private VideoVerticalAdapter verticalAdapter;

    private Context context;

    /**
     * Listener stored by setOnVideoClickListener; it is null until that call.
     */
    OnVideoClickListener clickListener;
    public VodRecyclerViewAdapter(List<HomeVideoMultipleData> data, Context con) {
        super(data);
        context = con;
        addItemType(HomeVideoMultipleData.HORIZONTAL, R.layout.item_video_content);
        addItemType(HomeVideoMultipleData.AD, R.layout.item_video_ad);
    }

    public void setOnVideoClickListener(OnVideoClickListener listener) {
        clickListener = listener;
    }


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        HomeVideoMultipleData multipleArticle = (HomeVideoMultipleData) item;
        ElementMenuInfo.MenuRecommendInfo menuRecommendInfo = multipleArticle.getData();
        switch (helper.getItemViewType()) {
            case HomeVideoMultipleData.HORIZONTAL:
                TextView title = helper.getView(R.id.title);
                RecyclerView horizontalRecycler = helper.getView(R.id.vod_horizontal_recycler_view);
                // The layout manager and adapter are rebuilt on each bind, so a recycled row shows
                // the current section's rContent.
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                horizontalRecycler.setLayoutManager(layoutManager);
                verticalAdapter = new VideoVerticalAdapter(R.layout.item_video_vertical, menuRecommendInfo.rContent, context);
                verticalAdapter.setOnItemClickListener(new VodItemClickListener(this, menuRecommendInfo));
                horizontalRecycler.setAdapter(verticalAdapter);
                title.setText(menuRecommendInfo.title);
                break;
            case HomeVideoMultipleData.AD:
                ImageView imgAD = helper.getView(R.id.img_ad);
                RequestOptions options = new RequestOptions().placeholder(R.drawable.skin_occupancy_ad_banner);
                String url = multipleArticle.getData().url;
                // The url is loaded without a scheme check, unlike the home list. The placeholder
                // shows while it loads.
                Glide.with(context).load(url).apply(options).into(imgAD);
                // Banner taps go to the item-child click listener along with the row position.
                helper.addOnClickListener(R.id.img_ad);
                break;
        }
    }



    /**
     * Callback that receives the single recommended content item that was chosen.
     */
    public interface OnVideoClickListener {
        void onVideoClick(ElementMenuInfo.MenuRecommendContentInfo recommendInfo);
    }
}
