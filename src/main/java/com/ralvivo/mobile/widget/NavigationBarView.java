/*
 * Builds one tab per menu and keeps the highlighted tab in step with a pager. setMenuList rebuilds
 * the tabs, copies the menus and resets the selection. It also moves the single page listener from
 * the previous pager to the new one. highlight is the only place that changes tab colours and
 * icons. A tap goes through selectItem, which highlights the tab and reports the menu; page
 * changes reach highlight alone and never the listener.
 */
package com.ralvivo.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.ralvivo.mobile.android.R;
import com.tellato.xmedia.elements.ElementMenuInfo;

import java.util.ArrayList;

/**
 * The home screen's bottom tabs, one per menu: its icon (focusIcon while selected) and its name
 * in the app's language (menuNameMn for Mongolian). A tap selects the tab and tells the listener;
 * the pager's page changes move the highlight along.
 */
public class NavigationBarView extends LinearLayout {
    /**
     * This is a copy whose indices match the child tabs one to one; highlight reads both by the
     * same index.
     */
    private final ArrayList<ElementMenuInfo> menus = new ArrayList<>();
    private OnMenuClickListener listener;
    /**
     * -1 means nothing is highlighted, so the first highlight after a rebuild always runs.
     */
    private int selected = -1;
    private MyViewPager pager;
    /**
     * One listener instance is kept so that it can be removed from the previous pager when a new
     * one is set.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            highlight(position);
        }
    };

    public interface OnMenuClickListener {
        void onMenuClick(ElementMenuInfo menuInfo);
    }

    public NavigationBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.listener = listener;
    }

    public void setMenuList(ArrayList<ElementMenuInfo> menuList, boolean isMongolian, MyViewPager pager) {
        removeAllViews();
        menus.clear();
        selected = -1;
        if (menuList == null) return;
        menus.addAll(menuList);
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < menus.size(); i++) {
            ElementMenuInfo menu = menus.get(i);
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            int pad = Math.round(4 * density);
            tab.setPadding(0, pad, 0, pad);
            ImageView icon = new ImageView(getContext());
            // The icon is child 0 and the name is child 1; highlight finds them by these
            // positions.
            tab.addView(icon, new LayoutParams(Math.round(24 * density), Math.round(24 * density)));
            TextView name = new TextView(getContext());
            name.setText(isMongolian ? menu.menuNameMn : menu.menuName);
            name.setSingleLine(true);
            name.setGravity(Gravity.CENTER);
            tab.addView(name);
            final int index = i;
            tab.setOnClickListener(v -> selectItem(index));
            // Zero width with weight 1 gives every tab an equal share of the bar.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        if (this.pager != null) this.pager.removeOnPageChangeListener(pageListener);
        this.pager = pager;
        // This highlights the pager's current page, or the first tab when there is no pager; with
        // 4 menus and the pager on item 2, the third tab lights up. The listener is not told.
        highlight(pager != null ? pager.getCurrentItem() : 0);
        if (pager != null) pager.addOnPageChangeListener(pageListener);
    }

    public void selectItem(int index) {
        // Out-of-range indices are ignored. Tapping the tab that is already highlighted still
        // reports the menu, because only highlight skips repeats.
        if (index < 0 || index >= menus.size()) return;
        highlight(index);
        if (listener != null) listener.onMenuClick(menus.get(index));
    }

    private void highlight(int index) {
        // Repeats and out-of-range indices return here, so icons are not reloaded for the same
        // tab.
        if (index < 0 || index >= menus.size() || index == selected) return;
        selected = index;
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            ElementMenuInfo menu = menus.get(i);
            boolean on = i == index;
            tab.setSelected(on);
            ((TextView) tab.getChildAt(1)).setTextColor(getResources().getColor(
                    on ? R.color.skin_color_tab_indicator : R.color.skin_color_text));
            // A selected tab shows focusIcon when it is non-empty; otherwise every tab shows icon.
            String url = on && !menu.focusIcon.isEmpty() ? menu.focusIcon : menu.icon;
            ImageView icon = (ImageView) tab.getChildAt(0);
            // With no URL, no load is started and the image view keeps what it showed before.
            if (url != null && !url.isEmpty()) Glide.with(getContext()).load(url).into(icon);
        }
    }
}
