/*
 * Binds the catch-up schedule rows: title, description and start time, plus a playing indicator, a
 * review icon on the time and a title colour. These three are chosen from the mode, the time-shift
 * permission reported by LiveParentFragment, and two stored positions. updatePositions sets both
 * positions, and setPlayingPosition moves only the playing one, so the playable boundary stays
 * where the last full update put it. Each setter rebinds every row.
 */
package com.ralvivo.mobile.adapter.fragment.live;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.fragment.LiveParentFragment;
import com.ralvivo.mobile.widget.GifView;
import com.tellato.xmedia.elements.ElementScheduleInfo;

import java.util.List;

public class LiveCatchUpAdapter extends BaseQuickAdapter<ElementScheduleInfo, BaseViewHolder> {
    private Context context;
    private int playingPosition;//正在播放的记录点。
    private int playablePosition;//可切换的播放记录，在可播放记录以前的节目可切换播放。
    private int mode;//模式 1: 只有重温，2有回看和重温，3全部未加载。

    /**
     * The mode is fixed for the adapter's lifetime; any value other than 1, 2 or 3 matches no
     * case, so with time-shift on the row's indicator, icon and colour are not touched.
     */
    public LiveCatchUpAdapter(int layoutResId, Context context,@Nullable List<ElementScheduleInfo> data,final int mode) {
        super(layoutResId, data);
        this.context=context;
        this.mode = mode;
    }
    @Override
    protected void convert(BaseViewHolder helper, ElementScheduleInfo item) {
        TextView title= helper.getView(R.id.title);
        TextView info= helper.getView(R.id.info);
        TextView time= helper.getView(R.id.time);
        GifView gifView=helper.getView(R.id.gif);

        title.setText(item.scheduleName);
        info.setText(item.description);
        // The start time is shown as the raw string from the schedule entry, with no formatting.
        time.setText(item.startTime);
        //设置播放状态,位置
        if (LiveParentFragment.isTimeShift()) {
            //已开通时移权限
            switch (mode) {
                case 1:
                    // The stored positions are compared with getAdapterPosition, so callers must
                    // pass positions in the adapter's own numbering. Colours come from the base
                    // adapter's mContext, while drawables use the context passed to the
                    // constructor.
                    if (playingPosition == helper.getAdapterPosition()){
                        gifView.setVisibility(View.VISIBLE);
                        time.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        title.setTextColor(mContext.getResources().getColor(R.color.skin_color_logout_text));
                    }else {
                        // The equals call is made on isCatchUp itself, so a null value throws
                        // here. Any value other than "0" gets the review icon.
                        if (item.isCatchUp.equals("0")) {//重温判断
                            gifView.setVisibility(View.GONE);
                            title.setTextColor(mContext.getResources().getColor(R.color.skin_color_text));
                            time.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        }else {
                            gifView.setVisibility(View.GONE);
                            time.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.skin_review, null), null, null);
                            title.setTextColor(mContext.getResources().getColor(R.color.skin_color_text));
                        }
                    }
                    break;
                case 2:
                    if (playingPosition == helper.getAdapterPosition()) {
                        gifView.setVisibility(View.VISIBLE);
                        time.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        title.setTextColor(mContext.getResources().getColor(R.color.skin_color_logout_text));
                    }else {
                        gifView.setVisibility(View.GONE);
                        // Example: after updatePositions(5) then setPlayingPosition(2), row 2
                        // shows the indicator. Rows 5 and later show no review icon, and rows 0,
                        // 1, 3 and 4 get it unless isCatchUp is "0".
                        if (playablePosition <= helper.getAdapterPosition()) {//在播放过的节目后面重温不生效的。
                            time.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        }else {
                            if (item.isCatchUp.equals("0")) {
                                time.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            }else {
                                time.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.skin_review, null), null, null);
                            }
                        }
                        title.setTextColor(mContext.getResources().getColor(R.color.skin_color_text));
                    }
                    break;
                // In mode 3 every row is plain, even the one at playingPosition.
                case 3:
                    gifView.setVisibility(View.GONE);
                    time.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    title.setTextColor(mContext.getResources().getColor(R.color.skin_color_text));
                    break;
            }
        }else {
            // Without time-shift, only mode 2 marks the playing row; review icons are never shown.
            if (mode == 2 && playingPosition == helper.getAdapterPosition()) {//播放条目
                gifView.setVisibility(View.VISIBLE);
                time.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                title.setTextColor(mContext.getResources().getColor(R.color.skin_color_logout_text));
            }else {
                //未播放条目，没有权限，所有设置都统一设置为无样式。
                gifView.setVisibility(View.GONE);
                time.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                title.setTextColor(mContext.getResources().getColor(R.color.skin_color_text));
            }
        }
    }

    /**
     * Sets the playing row and the playable boundary to the same position, so in mode 2 only rows
     * before it can show the review icon.
     */
    public void updatePositions(final int position) {
        playingPosition = position;
        playablePosition = position;
        notifyDataSetChanged();
    }

    /**
     * Leaves playablePosition unchanged, so moving the playing row back to an earlier item keeps
     * the mode 2 icon boundary where it was.
     */
    public void setPlayingPosition(int playingPosition) {
        this.playingPosition = playingPosition;
        notifyDataSetChanged();
    }
}
