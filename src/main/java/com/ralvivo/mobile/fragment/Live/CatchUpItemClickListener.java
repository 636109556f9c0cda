package com.ralvivo.mobile.fragment.Live;

import android.view.View;

import com.ralvivo.mobile.util.AppUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tellato.xmedia.elements.ElementScheduleInfo;

/**
 * A tapped programme of the catch-up schedule plays: today's running programme plays live, an
 * earlier programme marked for catch-up plays as catch-up. Programmes yet to start do nothing.
 * The played row becomes the single selection across the seven day pages.
 */
public class CatchUpItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    private final LiveCatchUpFragment fragment;

    public CatchUpItemClickListener(LiveCatchUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (fragment.parentFragment == null || position < 0 || position >= fragment.scheduleList.size()) return;
        ElementScheduleInfo schedule = fragment.scheduleList.get(position);
        boolean today = fragment.weekType == 2;
        if (today && AppUtil.isOnNow(schedule.startTime, schedule.endTime)) {
            fragment.parentFragment.playLive();
        } else if (fragment.weekType == 1 || (today && AppUtil.hasStarted(schedule.startTime))) {
            if ("0".equals(schedule.isCatchUp)) return;
            fragment.parentFragment.playCatchUp(schedule.scheduleId);
        } else {
            return;
        }
        fragment.parentCatchUp.setSelectedPosition(fragment.page, position);
        fragment.catchUpAdapter.setPlayingPosition(position);
    }
}
