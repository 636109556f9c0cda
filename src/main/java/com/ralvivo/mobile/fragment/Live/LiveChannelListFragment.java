/*
 * Lists the channels of one live category, plays the channel the user picks through the parent
 * LiveParentFragment, and lets callers step to the previous or next channel. initView sets up the
 * list and asks the LiveChannelPresenter for the category. The presenter answers through
 * onChannelsLoaded or onContentLoaded, and both refill the single channels list that the adapter
 * also draws. A channel id left on the host activity is played and cleared by
 * selectCurrentChannel, both on load and on resume. Otherwise the first load plays the first
 * channel once.
 */
package com.ralvivo.mobile.fragment.Live;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralvivo.mobile.adapter.fragment.live.ChannelListAdapter;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.base.BaseFragment;
import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.fragment.LiveParentFragment;
import com.ralvivo.mobile.presenter.live.LiveChannelPresenter;
import com.ralvivo.mobile.view.live.LiveChannelView;
import com.tellato.xmedia.elements.ElementChannelInfo;
import com.tellato.xmedia.elements.ElementContentInfo;
import com.tellato.xmedia.elements.ElementMenuInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LiveChannelListFragment extends BaseFragment implements LiveChannelView {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private ChannelListAdapter adapter;
    /**
     * The same list instance is handed to the adapter in initView, so every clear or add must be
     * followed by notifyDataSetChanged for the rows to match.
     */
    private List<ElementChannelInfo> channels;
    private String categoryId;
    private LiveParentFragment parentFragment;
    private String selectedChannelName;
    /**
     * Set after the first onChannelsLoaded that found no pending channel id, so the automatic play
     * of the first channel happens once per fragment instance.
     */
    private boolean initialSelectionDone;
    private LinearLayoutManager layoutManager;
    /**
     * Starts at 0, which no day of month equals, so the first refreshOnNewDay call while the
     * parent is visible always reloads.
     */
    private int lastDayOfMonth;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_channe;
    }

    @Override
    protected void initView() {
        parentFragment = (LiveParentFragment) getParentFragment();
        channels = new ArrayList<>();
        adapter = new ChannelListAdapter(R.layout.item_channel_list, channels, getContext());
        layoutManager = new LinearLayoutManager(getContext());
        // 1 is the library's VERTICAL orientation.
        layoutManager.setOrientation(1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // A click marks the row as selected in the adapter and hands the channel to the parent to
        // play; no presenter call is made.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (position >= channels.size()) {
                return;
            }
            selectedChannelName = channels.get(position).channelName;
            adapter.setSelection(position, selectedChannelName);
            parentFragment.playChannel(channels.get(position));
        });
        // The category comes from the host activity's menu entry at position; every load in this
        // class passes the same 0 and -1 pair.
        categoryId = ((ElementMenuInfo) getHostActivity().getMenuList().get(position)).categoryId;
        ((LiveChannelPresenter) presenter).loadByCategory(0, -1, categoryId);
    }

    public void refreshOnNewDay() {
        int currentDayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Reloads only when the parent is visible and the day has changed since the last call, for
        // example last 14 and now 15. The adapter is redrawn and the day recorded either way, so a
        // call made while hidden on day 15 means a later visible call that day does not reload.
        if (parentFragment != null && parentFragment.isUserVisible() && (currentDayOfMonth != lastDayOfMonth)) {
            ((LiveChannelPresenter) presenter).loadByCategory(0, -1, categoryId);
        }
        adapter.notifyDataSetChanged();
        lastDayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new LiveChannelPresenter(getContext());

    }

    /**
     * Returns true only when a channel's id equals the host activity's pending live channel id.
     * The pending id is cleared so it is acted on once, and the row is selected, played and
     * scrolled into view. Returns false when the pending id is null or nothing matches.
     */
    private boolean selectCurrentChannel() {
        if (channels == null || getHostActivity().getLiveChannelId() == null) return false;
        for (int i = 0; i < channels.size(); i++) {
            String channelId = channels.get(i).channelId;
            if (channelId.equals(getHostActivity().getLiveChannelId())) {
                getHostActivity().clearLiveChannelId(channelId);
                selectedChannelName = channels.get(i).channelName;
                adapter.setSelection(i, selectedChannelName);
                parentFragment.playChannel(channels.get(i));
                recyclerView.scrollToPosition(i);
                // An offset of 0 puts the row at the top edge, which scrollToPosition alone does
                // not guarantee.
                layoutManager.scrollToPositionWithOffset(i, 0);
                return true;
            }
        }
        return false;
    }


    /**
     * Steps to the row above the adapter's selection; at row 0 the target is -1 and nothing
     * happens.
     */
    public void selectPreviousChannel() {
        int cpos = adapter.getSelectedPosition();
        int ppos = cpos - 1;
        if (ppos < 0) return;
        selectedChannelName = channels.get(ppos).channelName;
        adapter.setSelection(ppos, selectedChannelName);
        parentFragment.playChannel(channels.get(ppos));
    }

    /**
     * Steps to the row below; with 5 channels and row 4 selected, 5 exceeds 4 and nothing happens.
     */
    public void selectNextChannel() {
        int cpos = adapter.getSelectedPosition();
        int npos = cpos + 1;
        if (npos > channels.size() - 1) return;
        selectedChannelName = channels.get(npos).channelName;
        adapter.setSelection(npos, selectedChannelName);
        parentFragment.playChannel(channels.get(npos));
    }


    /**
     * When isUnright is true every channel is loaded and categoryId is left unchanged, so a later
     * refreshOnNewDay reloads the previous category.
     */
    public void refreshCategory(String cid, boolean isUnright) {
        if (isUnright) {
            ((LiveChannelPresenter) presenter).loadAll(0, -1);
        } else {
            categoryId = cid;
            ((LiveChannelPresenter) presenter).loadByCategory(0, -1, categoryId);
        }
    }

    /**
     * Builds a fresh ElementChannelInfo per content item, copying six fields; a null contents list
     * leaves the list empty. Unlike onChannelsLoaded it neither selects nor plays anything.
     */
    @Override
    public void onContentLoaded(ReturnDefaultElement returnDefaultElement) {
        channels.clear();
        if (returnDefaultElement.contents != null) {
            for (int i = 0; i < returnDefaultElement.contents.size(); i++) {
                ElementContentInfo channel =
                        returnDefaultElement.contents.get(i);
                ElementChannelInfo tempchannel = new ElementChannelInfo();
                tempchannel.logo = channel.logo;
                tempchannel.channelName = channel.channelName;
                tempchannel.description = channel.description;
                tempchannel.scheduleId = channel.scheduleId;
                tempchannel.channelId = channel.channelId;
                tempchannel.todayProgram = channel.todayProgram;
                channels.add(tempchannel);
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up a channel id the host activity set while this fragment was paused; with an
        // empty list it just returns false.
        selectCurrentChannel();
    }

    @Override
    public void onChannelsLoaded(ReturnDefaultElement returnDefaultElement) {
        channels.clear();
        channels.addAll(returnDefaultElement.channels);
        // A matching pending channel wins and returns early, so the first-load fallback does not
        // run for this load.
        if (selectCurrentChannel()) return;
        if (!initialSelectionDone) {
            if (channels.size() > 0) {
                parentFragment.playChannel(channels.get(0));
            }
            initialSelectionDone = true;
        }
        // Keeps the adapter's current selection in view after the list changes.
        recyclerView.scrollToPosition(adapter.getSelectedPosition());
        adapter.notifyDataSetChanged();
    }
}
