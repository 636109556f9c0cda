/*
 * Stacks a ViewPager that fills this RelativeLayout with a horizontal LinearLayout strip pinned to
 * the bottom edge, both built in code rather than inflated. A Handler holds a self-repeating step:
 * on message code 1 it moves the pager forward one page and posts the same message again after
 * intervalMillis, which defaults to 3000 ms.
 */
package com.ralvivo.mobile.widget.BannerView;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralvivo.mobile.util.AppUtil;
import androidx.viewpager.widget.ViewPager;

/**
 * 轮播组件,只是将布局进行了封装
 */
public class GViewPager extends RelativeLayout {
    private ViewPager viewPager;
    private LinearLayout indicatorContainer;
    private long intervalMillis=3000;

    /**
     * Each what == 1 message moves to the next page and queues the next message, so one send keeps
     * paging every intervalMillis until that message is removed from the handler.
     */
    private Handler autoScrollHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                autoScrollHandler.sendEmptyMessageDelayed(1,intervalMillis);
            }
        }
    };

    /**
     * The pager is added first and the strip second, so the strip draws on top of the pager's
     * bottom 10 dp.
     */
    public GViewPager(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        viewPager=new ViewPager(context);
        indicatorContainer = new LinearLayout(context);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // The strip spans the parent's width. Its 10 dp height goes through AppUtil.dpToPx.
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, AppUtil.dpToPx(context,10));
        params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        indicatorContainer.setGravity(Gravity.CENTER_HORIZONTAL);

        viewPager.setLayoutParams(params1);
        indicatorContainer.setLayoutParams(params2);

        addView(viewPager);
        addView(indicatorContainer);
    }
}
