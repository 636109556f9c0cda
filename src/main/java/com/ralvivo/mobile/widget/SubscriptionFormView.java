/*
 * Builds a comparison table in code each time setData runs. A 90×56 dp blank corner anchors a
 * fixed left column of row titles and, to its right, one vertical column per package list. Row 0
 * of each column is a 56 dp header. Type-1 rows show a buy, free or had-buy control taken from the
 * matching product. Type-3 and type-4 rows show an image, and other rows show text. With more than
 * three columns the columns go into a horizontal scroller. Buy taps report the column index to a
 * BuyClickListener, and the note below the titles appears only if setShowNote(true) was called
 * before setData.
 */
package com.ralvivo.mobile.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.bean.PackageInfo;
import com.ralvivo.mobile.util.UserSession;
import com.tellato.xmedia.elements.ElementProductInfo;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionFormView extends RelativeLayout {

    private List<String> titles=new ArrayList<>();
    private List<List<PackageInfo>> packages=new ArrayList<>();
    private List<ElementProductInfo> products ;
    private boolean scrollable;
    private boolean freeEnabled;
    private boolean showNote;


    public SubscriptionFormView(Context context,AttributeSet attributeSet) {
        super(context,attributeSet,0);
        setBackgroundColor(context.getResources().getColor(R.color.white_15_percent));
    }


    /**
     * Clears every child view and rebuilds the table from scratch, so each call fully replaces the
     * previous one. packages.get(0) needs at least titles.size()+1 entries, and products needs an
     * entry for each column that has a type-1 row.
     */
    public void setData(List<String> titles, List<List<PackageInfo>> packages, List<ElementProductInfo> productInfos, boolean free){
        this.titles=titles;
        this.packages=packages;
        this.products=productInfos;
        this.freeEnabled=free;
        removeAllViews();
        Context context=getContext();

        // Id 9000 anchors the title column (BELOW) and the package columns (RIGHT_OF). Its 56 dp
        // height matches the header cells, so title row i lines up with package row i+1.
        View space=new View(context);
        space.setId(9000);
        addView(space,toPx(90),toPx(56));

        List<String> titleList = titles;
        Resources resources = context.getResources();

        LinearLayout titleLayout = new LinearLayout(context);
        // Id 902 is what the note text is positioned BELOW.
        titleLayout.setId(902);
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(-2,-2);
        titleLp.addRule(RelativeLayout.BELOW, 9000);
        titleLayout.setLayoutParams(titleLp);
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        titleLayout.setBackgroundColor(resources.getColor(R.color.white_15_percent));
        for (int i = 0; i <titleList.size() ; i++) {
            TextView tv=new TextView(context);
            tv.setPadding(toPx(2), 0, toPx(2), 0);
            tv.setMaxLines(3);
            tv.setTextColor(resources.getColor(R.color.white));
            tv.setBackgroundResource(R.drawable.skin_subscription_form_line);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(12);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setText(titleList.get(i));
            // With no package columns, the loop stops before any title row is added.
            if (packages == null || packages.isEmpty()) {
                break;
            }
            // Row heights follow the first package column, whose first entry is the header
            int type = packages.get(0).get(i + 1).getType();
            if (type == 1) {
                titleLayout.addView(tv,toPx(90),toPx(78));
            }else {
                tv.setMinHeight(toPx(50));
                titleLayout.addView(tv,toPx(90),-2);
            }


        }
        addView(titleLayout);
        List<List<PackageInfo>> contents = packages;
        View view;
        // With no columns, an empty View takes the place of the table body.
        if (contents.size()==0) {
            view = new View(getContext());
        }else {
            Resources resources1 = context.getResources();

            HorizontalScrollView horizontalScrollView = new HorizontalScrollView(context);
            horizontalScrollView.setId(9001);
            horizontalScrollView.setScrollBarSize(0);
            RelativeLayout.LayoutParams  layoutParams  = new RelativeLayout.LayoutParams(-1,-2);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, 9000);
            horizontalScrollView.setLayoutParams(layoutParams);

            LinearLayout oneLine = new LinearLayout(context);
            oneLine.setOrientation(LinearLayout.HORIZONTAL);

            int screenWidthPixels = UserSession.getInstance().getWidthPixels();
            int itemWidth = toPx(110);
            // Sets scrollable from the total column width, but the column-count test below assigns
            // scrollable again in both branches.
            if (itemWidth*contents.size()>screenWidthPixels-toPx(90)){

                scrollable=true;
            }else {
                scrollable =false;
            }
            float d;
            float minW ;
            // More than three columns: each column is (screen width − 90 dp) / 3 and the row
            // scrolls. Otherwise the space is split evenly. Example: at 1080 px and density 3, 90
            // dp is 270 px, leaving 810 px; five columns give 270 px each, and two give 405 px.
            if (contents.size()>3){
                minW=screenWidthPixels-toPx(90);
                d=3;
                scrollable=true;
            }else {
                d=contents.size();
                minW = (screenWidthPixels-toPx(90))*1.0f;
                scrollable=false;
            }
            float width=minW/d;

            for (int j = 0; j <contents.size() ; j++) {
                LinearLayout groups = new LinearLayout(context);
                groups.setOrientation(LinearLayout.VERTICAL);

                for (int i = 0; i <contents.get(j).size() ; i++) {
                    PackageInfo content = contents.get(j).get(i);
                    String text = content.getName();
                    TextView tv = new TextView(context);
                    tv.setText(text);
                    tv.setPadding(toPx(10), 0, toPx(10), 0);
                    tv.setMaxLines(3);
                    tv.setTextSize(12);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextColor(resources1.getColor(R.color.white));
                    tv.setEllipsize(TextUtils.TruncateAt.END);
                    // Row 0 is the header cell. It always gets the computed width and a 56 dp
                    // height, even when the columns are weighted.
                    if (i == 0 ){
                        tv.setBackgroundResource(R.drawable.skin_subscription_form_button_bg);
                        groups.addView(tv, (int) width, toPx(56));
                    }else if (content.getType()==1) {

                        LinearLayout childLayout=new LinearLayout(context);
                        childLayout.setGravity(Gravity.CENTER);
                        childLayout.setOrientation(LinearLayout.VERTICAL);
                        childLayout.setPadding(toPx(2),toPx(8),toPx(2),toPx(8));
                        childLayout.addView(tv);
                        // Captures the column index for the click lambda, and that index is what
                        // onBuyClick receives.
                        final int pos=j;

                        TextView button = new TextView(context);
                        // Only an isBuy value of exactly "N" gets an active control. Any other
                        // value gets the had-buy background with no text and no click handler.
                        if (products.get(j).isBuy.equals("N")){
                            View.OnClickListener buyClick;
                            // A price of 0 while free packages are disabled gets the free-not-buy
                            // background, no text and a null listener. A price of 0 with free
                            // enabled falls through to the buy button.
                            if (products.get(j).price==0&&!freeEnabled){
                                button.setGravity(Gravity.CENTER);
                                button.setBackgroundResource(R.drawable.skin_subscription_free_not_buy);
                                button.setTextColor(getResources().getColor(R.color.white));
                                buyClick =null;
                                childLayout.addView(button,toPx(72), toPx(32));
                            }else {
                                button.setGravity(Gravity.CENTER);
                                button.setBackgroundResource(R.drawable.skin_subscription_buy_bg);
                                button.setTextColor(getResources().getColor(R.color.white));
                                button.setText(R.string.buy);
                                button.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                button.setTextSize(12);
                                childLayout.addView(button,toPx(72), toPx(32));
                                // buyListener is read when the tap happens, so setBuyClickListener
                                // can be called before or after setData. The listener is set on
                                // the whole cell, not only on the button.
                                buyClick=v -> {
                                    if (buyListener!=null){
                                        buyListener.onBuyClick(pos);
                                    }
                                };

                            }
                            childLayout.setOnClickListener(buyClick);
                        }else {
                            button.setGravity(Gravity.CENTER);
                            button.setBackgroundResource(R.drawable.skin_subscription_had_buy_bg);
                            button.setTextColor(getResources().getColor(R.color.white));
                            childLayout.addView(button,toPx(72), toPx(32));
                        }
                        // The package name in a type-1 cell is made larger and bold, and the cell
                        // is 78 dp tall to match the title rows chosen for type 1.
                        tv.setTextSize(14);
                        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        childLayout.setBackgroundResource(R.drawable.skin_subscription_form_line);
                        groups.addView(childLayout,-1,toPx(78));

                    }else {
                        int type = content.getType();
                        if (type==3) {
                            LinearLayout childLayout = new LinearLayout(context);
                            childLayout.setMinimumHeight(toPx(50));
                            childLayout.setGravity(Gravity.CENTER);
                            childLayout.setOrientation(LinearLayout.VERTICAL);
                            childLayout.setBackgroundResource(R.drawable.skin_subscription_form_line);
                            ImageView check=new ImageView(context);
                            check.setImageResource(R.drawable.skin_subscription_yes);
                            childLayout.addView(check);
                            groups.addView(childLayout,-1,-2);
                        }else if (type==4){
                            LinearLayout childLayout = new LinearLayout(context);
                            childLayout.setMinimumHeight(toPx(50));
                            childLayout.setGravity(Gravity.CENTER);
                            childLayout.setOrientation(LinearLayout.VERTICAL);
                            childLayout.setBackgroundResource(R.drawable.skin_subscription_form_line);
                            ImageView notImage=new ImageView(context);
                            notImage.setImageResource(R.drawable.skin_subscription_not);
                            childLayout.addView(notImage);
                            groups.addView(childLayout,-1,-2);
                        }else {
                            tv.setMinHeight(toPx(50));
                            tv.setBackgroundResource(R.drawable.skin_subscription_form_line);
                            groups.addView(tv,-1,-2);
                        }
                    }


                }
                // When scrolling, each column is fixed at the computed width. Otherwise every
                // column gets weight 1 and shares the row equally.
                if (scrollable) {
                    oneLine.addView(groups, (int) width, -2);
                }else {
                    LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(-2,-2, 1);
                    groups.setLayoutParams(params);
                    oneLine.addView(groups);
                }
            }
            if (scrollable) {
                horizontalScrollView.addView(oneLine);
                view = horizontalScrollView;
            }else {
                RelativeLayout.LayoutParams  lp1  = new RelativeLayout.LayoutParams(-1,-2);
                lp1.addRule(RelativeLayout.RIGHT_OF, 9000);
                // The non-scrolling row reuses the scroller's params, so it also sits right of the
                // corner and fills the remaining width.
                oneLine.setLayoutParams(layoutParams);
                view =oneLine;
            }

        }
        addView(view);
        TextView tv = new TextView(context);
        tv.setText(context.getString(R.string.subscription_note));
        tv.setTextColor(context.getResources().getColor(R.color.white));
        tv.setTextSize(12);
        RelativeLayout.LayoutParams tvLp = new RelativeLayout.LayoutParams(-2, -2);
        tvLp.setMargins(toPx(16), toPx(12), toPx(16), toPx(12));
        tvLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        tvLp.addRule(RelativeLayout.BELOW, 902);
        tv.setLayoutParams(tvLp);
        // showNote is read only at this point, so setShowNote must be called before setData for
        // its value to take effect.
        if (showNote)
        addView(tv);
        requestLayout();

    }
    /**
     * Converts dp to pixels with the display density and truncates toward zero. For example, 90 dp
     * at density 2.75 gives 247.5, which becomes 247.
     */
    public int toPx(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getContext().getResources().getDisplayMetrics());
    }

    private BuyClickListener buyListener;

    public void setBuyClickListener(BuyClickListener buyClickListener){
        this.buyListener=buyClickListener;
    }

    public void setShowNote(boolean show){
        this.showNote=show;
    }

    public interface BuyClickListener{
        void onBuyClick(int pos);
    }
}
