/*
 * Shows audio choices as tappable text rows, one per VideoInfo, labelled with its description.
 * onBindViewHolder gives the row at selectedPosition the tab indicator color and every other row
 * white. A tap reports the row's position to the registered listener, moves selectedPosition to
 * that row, then rebinds all rows so the highlight follows the tap.
 */
package com.ralvivo.mobile.adapter.activity.PlayerSettingAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvivo.mobile.android.R;
import com.tellato.xmedia.elements.ElementContentInfo;

import java.util.List;

public class AudiosAdapter extends RecyclerView.Adapter {
    private List<ElementContentInfo.VideoInfo> items;
    Context context;
    /**
     * Starts at 0, so the first row is highlighted until a tap; there is no bounds check, so a
     * value past the last row highlights nothing.
     */
    int selectedPosition = 0;

    OnAudioItemClickListener itemClickListener;

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.type)
        TextView type;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }


    public AudiosAdapter(List<ElementContentInfo.VideoInfo> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setOnItemClickListener(OnAudioItemClickListener listener) {
        this.itemClickListener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_player_setting_flow, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        ViewHolder holder = (ViewHolder) viewHolder;
        holder.type.setText(items.get(position).description);
        holder.type.setClickable(true);
        // A new listener is created on every bind so it carries this row's position;
        // notifyDataSetChanged rebinds all rows, which keeps those positions current.
        holder.type.setOnClickListener(new AudioClickListener(position, holder));

        // Both branches set a color because a recycled holder keeps the color of the row it showed
        // before.
        if (selectedPosition != position) {
            holder.type.setTextColor(context.getResources().getColor(R.color.white));

        } else {
            holder.type.setTextColor(context.getResources().getColor(R.color.skin_color_tab_indicator));

        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnAudioItemClickListener {
        void onItemClick(int position);
    }

    private class AudioClickListener implements View.OnClickListener {
        private int adapterPosition;
        ViewHolder holder;

        private AudioClickListener(int position, ViewHolder holder) {
            this.adapterPosition = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            // setOnItemClickListener must have been called before any tap; the listener is told
            // before selectedPosition changes.
            itemClickListener.onItemClick(adapterPosition);
            selectedPosition = adapterPosition;
            notifyDataSetChanged();
        }
    }
}
