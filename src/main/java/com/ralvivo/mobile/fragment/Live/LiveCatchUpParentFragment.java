/*
 * Hosts the catch-up schedule as a seven-page pager with one date tab per page, and is the view
 * the presenter reports loaded schedules to. onCreateView builds the pages and tab labels, then
 * opens today's page. loadDate asks the presenter for a schedule in portrait; in landscape it
 * holds the request until onConfigurationChanged sees portrait again. The selectedPositions map,
 * keyed by page index, is shared with the child pages: each child writes its chosen entry through
 * setSelectedPosition and reads it back for scrolling.
 */
package com.ralvivo.mobile.fragment.Live;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.ralvivo.mobile.adapter.fragment.live.LiveCatchUpPagerAdapter;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.base.BaseFragment;
import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.bean.ScheduleInfo;
import com.ralvivo.mobile.presenter.fragment.LiveCatchUpParentPresenter;
import com.ralvivo.mobile.view.fragment.LiveCatchUpView;
import com.ralvivo.mobile.util.CountdownHelper;
import com.tellato.xmedia.elements.ElementScheduleInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class LiveCatchUpParentFragment extends BaseFragment implements LiveCatchUpView {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    private LiveCatchUpPagerAdapter pagerAdapter;
    private ArrayList<ScheduleInfo> weekInfos;
    List<Fragment> fragments;
    /**
     * Page index to selected entry index, -1 for none; keys 0 to 6 are filled before any child can
     * read it.
     */
    private HashMap<Integer, Integer> selectedPositions;
    int todayIndex;
    private int orientation = Configuration.ORIENTATION_PORTRAIT;
    LiveCatchUpFragment currentFragment;
    /**
     * Date kept by loadDate for a load that waits while the screen is in landscape.
     */
    String pendingDate;
    boolean pendingLoad;
    /**
     * True while a load from loadDate waits for portrait orientation.
     */
    boolean waitingRefresh;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_catch_up_parent_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        fragments = new ArrayList<>();
        weekInfos = new ArrayList<>();
        selectedPositions = new HashMap<>();
        LiveCatchUpFragment fragment;
        ScheduleInfo weekInfo;
        // seven days: three past days, today (index 3) and three coming days
        for (int i = 0; i < 7; i++) {
            fragment = new LiveCatchUpFragment();
            // Week type 2 goes to the middle page, 1 to the three pages before it and 3 to the
            // three after.
            if (3 == i) {
                fragment.setWeekType(2);
            }
            else if (3 > i) {
                fragment.setWeekType(1);
            }
            else {
                fragment.setWeekType(3);
            }
            fragments.add(fragment);
            selectedPositions.put(i, -1);

            weekInfo = new ScheduleInfo();
            // Offsets run from -3 to 3 days around today, so page 3 has offset 0.
            int offsetDay = i - 3;
            weekInfo.date = com.ralvivo.mobile.util.AppUtil.formatDayFromToday(offsetDay, "dd/MM");
            String dateString = com.ralvivo.mobile.util.AppUtil.formatDayFromToday(offsetDay, "yyyy-MM-dd");

            Context context = getContext();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String[] weekDays = {context.getString(R.string.live_sunday), context.getString(R.string.live_monday), context.getString(R.string.live_tuesday), context.getString(R.string.live_wednesday), context.getString(R.string.live_thursday), context.getString(R.string.live_friday), context.getString(R.string.live_saturday)};
            Calendar calendar = Calendar.getInstance();
            try {
                calendar.setTime(sdf.parse(dateString));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes
            // weekDays, which starts with Sunday; a Monday gives 2 - 1 = 1, live_monday. If
            // parsing fails, the calendar keeps the current time.
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            if (dayOfWeek < 0) {
                dayOfWeek = 0;
            }

            weekInfo.week = weekDays[dayOfWeek];

            weekInfos.add(weekInfo);
        }
        pagerAdapter = new LiveCatchUpPagerAdapter(getChildFragmentManager(), fragments, weekInfos);
        viewPager.setAdapter(pagerAdapter);
        // With seven pages, a limit of 7 keeps every page's fragment alive once created instead of
        // tearing down the ones off screen.
        viewPager.setOffscreenPageLimit(7);
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < 7; i++) {
            // setupWithViewPager creates the tabs from the adapter, so tabs 0 to 6 exist only if
            // the adapter reports seven pages.
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.tab_item_live_date);
            TextView weekTxt = (TextView) tab.getCustomView().findViewById(R.id.tab_week);
            TextView dateTxt = (TextView) tab.getCustomView().findViewById(R.id.tab_date);

            weekTxt.setSingleLine(true);
            dateTxt.setSingleLine(true);
            dateTxt.setEllipsize(TextUtils.TruncateAt.END);
            weekTxt.setEllipsize(TextUtils.TruncateAt.END);

            weekTxt.setText(weekInfos.get(i).getWeek());
            dateTxt.setText(weekInfos.get(i).getDate());
        }

        // The listener is added before tab 3 is selected, so the switch from the pager's first tab
        // to today's tab reaches it.
        tabLayout.addOnTabSelectedListener(new CatchUpTabSelectedListener(this));


        tabLayout.getTabAt(3).select();

        return view;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new LiveCatchUpParentPresenter(getContext());
    }

    public HashMap<Integer, Integer> getSelectedPositions() {
        return selectedPositions;
    }

    public void loadDate(String date){

        pendingDate = date;
        pendingLoad = true;

        // In portrait the pager jumps to today's page and the load starts at once.
        if(orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            viewPager.setCurrentItem(3);
            ((LiveCatchUpParentPresenter) presenter).loadSchedule(date, todayIndex - 3, true);
            waitingRefresh = false;
            return;
        }
        // in landscape the load waits until the screen is back in portrait
        waitingRefresh = true;
    }

    public void refreshCurrentFragment(){

        if(currentFragment == null)
        {
            return;
        }
        currentFragment.highlightCurrentItem();
    }

    public  void setSelectedPosition(int fraPos, int seleteFraPos)
    {
        // Every other page gets -1 in the map and has its marked entry cleared, so at most one
        // page keeps a selection; setSelectedPosition(3, 5) leaves 3 mapped to 5 and the other six
        // keys at -1.
        for(int i=0;i<fragments.size();i++)
        {
            if(i==fraPos)
            {
                selectedPositions.put(fraPos,seleteFraPos);
            }
            else
            {
                selectedPositions.put(i,-1);
                LiveCatchUpFragment fragment = (LiveCatchUpFragment) fragments.get(i);
                fragment.clearSelection();
            }
        }
    }

    @Override
    public void onScheduleLoaded(ArrayList<ElementScheduleInfo> scheduleList, boolean refreshUI) {

        // The page index passed on is the pager's current item when the result arrives, not when
        // the load was requested.
        currentFragment.updateSchedule(scheduleList,
                viewPager.getCurrentItem(),
                refreshUI);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        orientation = newConfig.orientation;
        // A held load runs only when the rotation returns to portrait.
        if(orientation == Configuration.ORIENTATION_PORTRAIT && waitingRefresh)
        {
            CountdownHelper.startCountdown(1,getContext(), new CountdownHelper.TimeoutCallback() {
                @Override
                public void timeout() {
                    // Orientation is checked again when the countdown ends, so if the screen went
                    // back to landscape in the meantime, the load stays held and waitingRefresh
                    // stays true.
                    if(orientation == Configuration.ORIENTATION_PORTRAIT)
                    {
                        viewPager.setCurrentItem(3);
                        ((LiveCatchUpParentPresenter) presenter).loadSchedule(pendingDate, todayIndex - 3, true);
                        waitingRefresh = false;
                    }
                }
            });
        }
    }

}
