/*
 * Lists screen ratio options as text rows labelled by getName(), highlighting the row at
 * selectedPosition with the tab indicator color. A tap passes the row's position to the listener,
 * makes that row the selection and rebinds every row so the highlight moves to it.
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
import com.ralvivo.mobile.bean.ScreenRatioData;

import java.util.List;

public class SizeAdapter extends RecyclerView.Adapter {
    private List<ScreenRatioData> items;
    Context context;
    /**
     * Index 2 is the third row; with fewer than three items, nothing is highlighted until the
     * first tap.
     */
    int selectedPosition = 2;

    OnSizeItemClickListener itemClickListener;

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.type)
        TextView type;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }


    public SizeAdapter(List<ScreenRatioData> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setOnItemClickListener(OnSizeItemClickListener listener) {
        this.itemClickListener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is not attached here; RecyclerView attaches it, and the parent only supplies
        // layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_player_setting_flow, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        ViewHolder holder = (ViewHolder) viewHolder;
        holder.type.setText(items.get(position).getName());
        holder.type.setClickable(true);
        // Each bind creates a listener holding this position; the full rebind after a tap keeps
        // those positions valid.
        holder.type.setOnClickListener(new SizeClickListener(position, holder));

        // Both colors are set explicitly because holders are reused for other positions.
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

    public interface OnSizeItemClickListener {
        void onItemClick(int position);
    }

    private class SizeClickListener implements View.OnClickListener {
        private int adapterPosition;
        ViewHolder holder;

        private SizeClickListener(int position, ViewHolder holder) {
            this.adapterPosition = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            // Requires a listener set through setOnItemClickListener; it is called before the
            // selection moves.
            itemClickListener.onItemClick(adapterPosition);
            selectedPosition = adapterPosition;
            notifyDataSetChanged();
        }
    }

}
