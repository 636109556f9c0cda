/*
 * Binds one subscribed product per list row: the poster loads through Glide with a placeholder,
 * and the product name goes in the title. For postpaid users a bill row shows the formatted fee,
 * and its pay button is registered as a click child only when there is a positive fee. The content
 * line shows an expiry date with only the date part recolored. When there is no expiry time, that
 * line is hidden for permanent products.
 */
package com.ralvivo.mobile.adapter.activity;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvivo.mobile.util.AppUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.util.UserSession;
import com.tellato.xmedia.elements.ElementProductInfo;

import java.util.Date;

public class SubscriptionAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        ElementProductInfo productInfo = (ElementProductInfo) item;
        ImageView posterView = helper.getView(R.id.poster);
        TextView title = helper.getView(R.id.title);
        TextView content = helper.getView(R.id.content);
        TextView billAmount = helper.getView(R.id.bill_amount);
        View billParent = helper.getView(R.id.bill_parent);
        // Only postpaid users reach this block; for other plans the bill row keeps whatever
        // visibility the layout or an earlier bind gave it.
        if (UserSession.getUserInfo().payPlan.equals("postpaid")) {
            billParent.setVisibility(View.VISIBLE);
            billAmount.setText(AppUtil.formatPrice(productInfo.fee));
            // A fee of 0 or less hides the row again, overriding the VISIBLE set just above, so
            // the pay button is never wired when nothing is owed.
            if(productInfo.fee >0){
                billParent.setVisibility(View.VISIBLE);
                helper.addOnClickListener(R.id.pay_bill);
            }else{
                billParent.setVisibility(View.GONE);

            }
        }

        RequestOptions options = new RequestOptions().placeholder(R.drawable.skin_occupancy_favorites);
        Glide.with(mContext).load(productInfo.poster).apply(options).into(posterView);
        title.setText(productInfo.productName);
        // An empty expiredTime means no expiry date; permanent ("Y") products hide the line, while
        // others keep it visible with the text it already holds.
        if (productInfo.expiredTime.isEmpty()) {
            content.setVisibility(productInfo.isPermanent.equals("Y")?View.GONE:View.VISIBLE);
        } else {
            // expiredTime holds epoch milliseconds as decimal text; non-numeric text throws
            // NumberFormatException here.
            long millTime = Long.valueOf(productInfo.expiredTime);
            Date date = new Date(millTime);
            content.setText(mContext.getString(R.string.expired_on) + " " + AppUtil.formatDate(date));

            String dateString = AppUtil.formatDate(date);
            String text = content.getText().toString();
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(text);
            // The date is found inside the combined label so that only it is colored; with a
            // 10-character label plus the space, start is 11 and end is 11 plus the date's length.
            int start = text.indexOf(dateString);
            int end = start + dateString.length();
            spannableStringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.skin_color_package_date)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setText(spannableStringBuilder);
        }
    }

    /**
     * Passes 0 as the layout id to the base adapter.
     */
    protected SubscriptionAdapter() {
        super(0);
    }
}
