/*
 * Renders package purchase records: poster, product name, start and end dates, and the price
 * followed by its currency. Each date field is epoch milliseconds as text, is shown after its
 * label, and is then recolored by highlightDate. highlightDate rereads the TextView's current
 * text, so it must run after the matching setText. Permanent orders hide the end line whatever its
 * content.
 */
package com.ralvivo.mobile.adapter.activity;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvivo.mobile.util.AppUtil;

import common.text.builder.util.StringBuilders;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvivo.mobile.android.R;
import com.tellato.xmedia.elements.ElementOrderInfo;

import java.util.Date;
import java.util.List;

public class TransactionPackageHistoryAdapter extends BaseQuickAdapter {
    /**
     * Supplies Glide, the label strings and the highlight color for every bind.
     */
    private Context context;

    public TransactionPackageHistoryAdapter(int layoutResId, List<ElementOrderInfo> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        long curMillTime = new Date().getTime();
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        ElementOrderInfo orderInfo = (ElementOrderInfo) item;
        ImageView poster = helper.getView(R.id.poster);
        TextView title = helper.getView(R.id.title);
        TextView datetime_start = helper.getView(R.id.start);
        TextView datetime_end = helper.getView(R.id.end);
        TextView money = helper.getView(R.id.price);
        RequestOptions options = new RequestOptions().placeholder(R.drawable.skin_occupancy_favorites);
        Glide.with(context).load(orderInfo.poster).apply(options).into(poster);
        title.setText(orderInfo.productName);
        // Clearing the text matters because rows are reused, so an old order's start date would
        // otherwise stay visible.
        if (orderInfo.effectiveTime.isEmpty()) {
            datetime_start.setText("");
        } else {
            // Non-numeric effectiveTime text throws NumberFormatException.
            long effectiveMilliTime = Long.valueOf(orderInfo.effectiveTime);
            Date date = new Date(effectiveMilliTime);
            // Label and date are joined with no separator, so any spacing has to come from the
            // string resource itself.
            datetime_start.setText(context.getString(R.string.start) + AppUtil.formatDate(date));
            highlightDate(datetime_start,AppUtil.formatDate(date));
        }

        // Same handling as the start date, with the end label and expiredTime.
        if (orderInfo.expiredTime.isEmpty()) {
            datetime_end.setText("");
        } else {
            long expiredMilliTime = Long.valueOf(orderInfo.expiredTime);
            Date date = new Date(expiredMilliTime);
            datetime_end.setText(context.getString(R.string.end) + AppUtil.formatDate(date));
            highlightDate(datetime_end,AppUtil.formatDate(date));
        }

        // Runs after the end text is set, so a permanent order hides the line even when it has an
        // expiry date.
        datetime_end.setVisibility(orderInfo.isPermanent.equals("Y")?View.GONE:View.VISIBLE);
        // The currency is appended right after the formatted price, with no space between them.
        money.setText(StringBuilders.newBuilder(AppUtil.formatPrice(orderInfo.price)).append(orderInfo.currency).toString());
    }

    /**
     * Recolors the first occurrence of dateStr in the view's current text; dateStr must occur
     * there, because a -1 index cannot be used as a span start.
     */
    private void highlightDate(TextView textView,String dateStr){
        String text =  textView.getText().toString();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(text);
        // indexOf takes the first match, so if the label itself contained the same characters, the
        // label part would be colored instead.
        int start = text.indexOf(dateStr);
        int end = start + dateStr.length();
        // With EXCLUSIVE_EXCLUSIVE, text inserted later at either edge of the date does not pick
        // up the color.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.skin_color_package_date)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
    }
}
