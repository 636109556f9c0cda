/*
 * Binds the episode picker, marking the playing episode with an animated icon and showing a lock
 * icon on locked episodes. The playing check subtracts one from the adapter position, so adapter
 * position n matches playingPosition n-1. For example, with playingPosition 2 the row at adapter
 * position 3 shows the icon. setPlayingPosition stores the index and rebinds every row.
 */
package com.ralvivo.mobile.adapter.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.widget.GifView;
import com.tellato.xmedia.elements.ElementEpisodeInfo;

import java.util.List;

public class EpisodesSelectAdapter extends BaseQuickAdapter<ElementEpisodeInfo, BaseViewHolder> {
    private Context context;
    private String type;
    /**
     * Episode index, one less than the adapter position of its row.
     */
    private int playingPosition;

    @Override
    protected void convert(BaseViewHolder helper, ElementEpisodeInfo item) {
        TextView episodeName = helper.getView(R.id.number);
        GifView playingImg = helper.getView(R.id.playing_img);
        ImageView isLock = helper.getView(R.id.lock_img);

        isLock.setVisibility(item.isLock ? View.VISIBLE : View.GONE);

        // On the playing row the number is hidden and the icon shown; on other rows the icon is
        // INVISIBLE, so it keeps its space.
        if (helper.getAdapterPosition() - 1 == playingPosition) {
            playingImg.setVisibility(View.VISIBLE);
            episodeName.setVisibility(View.GONE);
            episodeName.setTextColor(context.getResources().getColor(R.color.skin_color_player_episode_playing_text));
        } else {
            episodeName.setVisibility(View.VISIBLE);
            playingImg.setVisibility(View.INVISIBLE);
            episodeName.setTextColor(context.getResources().getColor(R.color.skin_color_player_episode_normal_text));
        }

        // For TVSERIES the label is the adapter position itself, so adapter position 3 reads "3";
        // other types show the episode name and force it visible, even on the playing row.
        if (type.equalsIgnoreCase("TVSERIES")) {
            episodeName.setText("" + helper.getAdapterPosition());
        } else {
            episodeName.setText(item.name);
            episodeName.setVisibility(View.VISIBLE);
        }
    }

    public EpisodesSelectAdapter(int layoutResId, @Nullable List<ElementEpisodeInfo> data, int playingPosition, String type, Context context) {
        super(layoutResId, data);
        this.playingPosition = playingPosition;
        this.type = type;
        this.context = context;
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    public void setPlayingPosition(int playingPosition) {
        this.playingPosition = playingPosition;
        notifyDataSetChanged();
    }
}
