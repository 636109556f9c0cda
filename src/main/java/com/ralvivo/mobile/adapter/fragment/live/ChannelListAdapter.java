/*
 * Binds one row per channel: it loads the channel logo with a placeholder image, shows the lock
 * icon for locked channels, and fills in the name of the programme airing now. The selected
 * channel is tracked by name, not by position, and it gets the animated indicator. setSelection
 * updates both the name and the stored position and then rebinds every row. If no name has been
 * set, the first item that gets bound becomes the selected one.
 */
package com.ralvivo.mobile.adapter.fragment.live;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import com.ralvivo.mobile.util.AppUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.widget.GifView;
import com.tellato.xmedia.elements.ElementChannelInfo;
import com.tellato.xmedia.elements.ElementScheduleInfo;

import java.util.List;

public class ChannelListAdapter extends BaseQuickAdapter<ElementChannelInfo, BaseViewHolder> {
    /**
     * Only stored here and returned by getSelectedPosition; convert decides the highlight from
     * selectedChannelName alone.
     */
    private int selectedPosition = 0;
    private String selectedChannelName;
    private Context context;

    public ChannelListAdapter(int layoutResId, @Nullable List<ElementChannelInfo> data, Context context) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ElementChannelInfo item) {
        GifView live_gif= helper.getView(R.id.live_gif);
        ImageView icon= helper.getView(R.id.icon);
        ImageView is_lock= helper.getView(R.id.is_lock);
        TextView channel= helper.getView(R.id.channel);
        TextView content= helper.getView(R.id.content);

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.skin_occupancy_channel);
        Glide.with(context).load(item.logo)
                .apply(options)
                .into(icon);

        // Until setSelection is called, the first item bound claims the selection, and that is
        // whichever row the list binds first.
        if (this.selectedChannelName==null){
            this.selectedChannelName=item.channelName;
        }
            // Lock visibility is set from the item first, so the selected branch below can
            // override it and the current channel never shows a lock.
            is_lock.setVisibility(item.isLock?View.VISIBLE:View.GONE);
        if (selectedChannelName.equals(item.channelName)){
            live_gif.setVisibility(View.VISIBLE);
            is_lock.setVisibility(View.GONE);
        }else {
            live_gif.setVisibility(View.GONE);
        }
        // Stays empty when todayProgram is null or empty or no entry is on now, so a recycled
        // row's old programme text is cleared.
        String programName="";
        if (item.todayProgram!=null&&item.todayProgram.size()>0){
            boolean found=false;
            // The first entry whose start/end window contains now wins; if two entries overlap,
            // the lower index is shown.
            for (int i = 0; i < item.todayProgram.size(); i++) {
                ElementScheduleInfo scheduleInfo=item.todayProgram.get(i);
                if (AppUtil.isOnNow(scheduleInfo.startTime,scheduleInfo.endTime)){
                    programName=item.todayProgram.get(i).scheduleName;
                    found=true;
                    break;
                }
            }
            // no program is currently airing: the content text is cleared
            if (!found){
                content.setText(programName);
                channel.setText(item.channelName);
                return;
            }
        }

        content.setText(programName);
        channel.setText(item.channelName);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * The previously highlighted row is known only by name, so every row is rebound rather than
     * two.
     */
    public void setSelection(int selectedPosition,String channel) {
        this.selectedPosition = selectedPosition;
        selectedChannelName=channel;
        notifyDataSetChanged();
    }
}
