/*
 * Shows one day's schedule in a vertical list and keeps at most one entry marked as the selected
 * or playing item. The parent pager fragment creates the page and sets its week type before the
 * page is attached. It later passes each loaded schedule to updateSchedule along with the page
 * index. That method writes the chosen entry into the parent's shared position map through
 * setSelectedPosition, which also clears every other page. Only a page with week type 2 ever
 * picks, highlights or scrolls to an entry; the others just show the list.
 */
package com.ralvivo.mobile.fragment.Live;

import android.content.res.Configuration;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralvivo.mobile.adapter.fragment.live.LiveCatchUpAdapter;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.base.BaseFragment;
import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.fragment.LiveParentFragment;
import com.ralvivo.mobile.widget.DividerItemDecoration;
import com.tellato.xmedia.elements.ElementScheduleInfo;

import java.util.ArrayList;
import java.util.List;

public class LiveCatchUpFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Backing list handed to the adapter at construction; it is only cleared and refilled, never
     * replaced, so the adapter keeps seeing the current rows.
     */
    List<ElementScheduleInfo> scheduleList;
    LiveCatchUpAdapter catchUpAdapter;
    int weekType;
    LiveParentFragment parentFragment;
    LiveCatchUpParentFragment parentCatchUp;
    /**
     * Index of the chosen entry in the last list given to updateSchedule, or -1 for none.
     */
    int lastPosition;
    /**
     * Pager index from the last updateSchedule call; after a rotation it is used to look up this
     * page's stored position.
     */
    int page;
    private int selectedPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_catch_up_list;
    }

    @Override
    protected void initView() {
        // The grandparent must be a LiveParentFragment and the parent a LiveCatchUpParentFragment;
        // any other nesting fails here with a ClassCastException.
        parentFragment = (LiveParentFragment) LiveCatchUpFragment.this.getParentFragment().getParentFragment();
        parentCatchUp = (LiveCatchUpParentFragment) LiveCatchUpFragment.this.getParentFragment();
        scheduleList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);

//dividers
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), layoutManager));
        recyclerView.setLayoutManager(layoutManager);
        // weekType is read only here, so setWeekType has to run before the fragment's view is
        // built.
        catchUpAdapter = new LiveCatchUpAdapter(R.layout.item_live_catch_up, getContext(), scheduleList, weekType);
        catchUpAdapter.setOnItemClickListener(new CatchUpItemClickListener(this));

        recyclerView.setAdapter(catchUpAdapter);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    @Override
    protected void onUserVisibleChanged(boolean isVisible) {

    }

    public void clearSelection() {

        // The parent calls this on every sibling page, and a page whose initView has not run yet
        // has no adapter.
        if(null== catchUpAdapter){
            return;
        }

        catchUpAdapter.setPlayingPosition(-1);
        catchUpAdapter.notifyDataSetChanged();
    }

    public void highlightCurrentItem(){
        if (scheduleList == null) return;
        // Every entry that AppUtil.isOnNow accepts is marked in turn, so if several match, the
        // last one stays marked and the list ends scrolled to it.
        for(int i = 0; i< scheduleList.size();i++){
            ElementScheduleInfo scheduleInfo = scheduleList.get(i);
            if (com.ralvivo.mobile.util.AppUtil.isOnNow(scheduleInfo.startTime, scheduleInfo.endTime)) {
                if (weekType == 2) {
                    catchUpAdapter.setPlayingPosition(i);
                    scrollToPosition(recyclerView, i);
                }
            }
        }

    }


    /**
     * i is the pager index and must be a key of the parent's position map, or unboxing the result
     * of get(i) fails; the parent fills keys 0 to 6. With refreshUI false, only the adapter's
     * playing position and the rows change.
     */
    public void updateSchedule(List<ElementScheduleInfo> tempList, final int i, boolean refreshUI) {
        page = i;
        if (refreshUI) {

            //当前日期的节目单需要滚动到可播放节目位置
            if (tempList != null && tempList.size() != 0) {

                // When the first entry has not started yet, nothing is selected on any page and
                // the list goes to its top.
                if (weekType == 2 && !com.ralvivo.mobile.util.AppUtil.hasStarted(tempList.get(0).startTime)) {
                    lastPosition = -1;
                    selectedPosition = -1;
                    parentCatchUp.setSelectedPosition(i, -1);
                    scrollToPosition(recyclerView, 0);
                }
                else {
                    // Example: for three entries where only index 1 is on now, the loop stops at 1
                    // and stores 1; if none is on now but the last has started, the check on the
                    // final pass stores 2.
                    for (int l = 0; l < tempList.size(); l++) {
                        ElementScheduleInfo scheduleInfo = tempList.get(l);
                        boolean isPlaying = com.ralvivo.mobile.util.AppUtil.isOnNow(scheduleInfo.startTime, scheduleInfo.endTime);
                        if (isPlaying == true && weekType == 2) {
                            lastPosition = l;
                            selectedPosition = l;
                            parentCatchUp.setSelectedPosition(i, l);
                            break;
                        }
                        else if (l == tempList.size() - 1 && com.ralvivo.mobile.util.AppUtil.hasStarted(tempList.get(tempList.size() - 1).startTime)&& isPlaying == false && weekType == 2) {
                            lastPosition = l;
                            selectedPosition = l;
                            parentCatchUp.setSelectedPosition(i, l);
                        }
                    }
                }
            }

            // The chosen index was worked out from tempList before scheduleList changes, so it
            // refers to the new rows.
            scheduleList.clear();
            scheduleList.addAll(tempList);

            // On pages other than week type 2, selectedPosition keeps whatever it held before,
            // starting at -1.
            catchUpAdapter.updatePositions(selectedPosition);
            // Reads back what setSelectedPosition just stored, so the scroll target matches the
            // parent's map.
            int itemPosition = parentCatchUp.getSelectedPositions().get(i);
            if (weekType == 2) {
                if (itemPosition != -1) {
                    scrollToPosition(recyclerView, itemPosition);
                }
            }
        } else {
            // Takes the playing mark from the parent's map for this page, set by an earlier
            // refresh, instead of searching the new rows.
            int playingItem = parentCatchUp.getSelectedPositions().get(i);
            catchUpAdapter.setPlayingPosition(playingItem);
            scheduleList.clear();
            scheduleList.addAll(tempList);

        }

    }

    private void scrollToPosition(RecyclerView recyclerView, int position) {
        // Only positions 0 to the last item scroll; -1 and out-of-range values are ignored.
        if (position >= 0 && position < recyclerView.getAdapter().getItemCount()) {
            // An offset of 0 puts the item's top edge at the very top of the list.
            recyclerView.scrollToPosition(position);
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }

    public void setWeekType(final int weekType) {
        this.weekType = weekType;
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        if (parentCatchUp != null && recyclerView != null) {
            // Restores the scroll to this page's stored entry after a rotation; nothing happens
            // before initView has set parentCatchUp.
            int itemPosition = parentCatchUp.getSelectedPositions().get(page);
            if (weekType == 2) {
                if (itemPosition != -1) {
                    scrollToPosition(recyclerView, itemPosition);

                }
            }
        }
    }
}
