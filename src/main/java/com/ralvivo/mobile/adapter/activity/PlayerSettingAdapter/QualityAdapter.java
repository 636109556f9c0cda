/*
 * Shows playback qualities as text rows labelled by qualityName and highlights the selected one.
 * The constructor makes the first entry flagged isDefault the starting selection, falling back to
 * index 1. Rows whose playUrl is "lock" in any letter case are drawn white with a lock icon at the
 * right and are never highlighted. A tap on any row, locked or not, passes its position and lock
 * flag to the listener, moves selectedPosition there and rebinds all rows.
 */
package com.ralvivo.mobile.adapter.activity.PlayerSettingAdapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvivo.mobile.android.R;
import com.tellato.xmedia.elements.ElementPlayInfo;

import java.util.List;

public class QualityAdapter extends RecyclerView.Adapter {
    private List<ElementPlayInfo> items;
    Context context;
    /**
     * Kept only when no item is flagged default; with fewer than two items, no row is highlighted
     * in that case.
     */
    int selectedPosition = 1;

    OnQualityItemClickListener itemClickListener;

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.type)
        TextView type;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }


    public QualityAdapter(List<ElementPlayInfo> items, Context context) {
        this.items = items;
        this.context = context;
        // Only the first default counts because of the break: flags at indexes 2 and 3 give
        // selectedPosition 2.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isDefault) {
                selectedPosition = i;
                break;
            }
        }
    }

    public void setOnItemClickListener(OnQualityItemClickListener listener) {
        this.itemClickListener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_player_setting_flow, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        ViewHolder holder = (ViewHolder) viewHolder;
        // Every item's playUrl must be non-null, since equalsIgnoreCase is called on it for the
        // lock check.
        holder.type.setText(items.get(position).qualityName);
        // A play URL of "lock" marks a quality that is not available; it shows a lock icon
        boolean isLockItem = items.get(position).playUrl.equalsIgnoreCase("lock");
        if (isLockItem) {
            // setOnClickListener below makes the view clickable again, so a locked row still
            // reaches the listener, which receives isLockItem true and can react to it.
            holder.type.setClickable(false);
            holder.type.setTextColor(context.getResources().getColor(R.color.white));
            Drawable drawable = context.getResources().getDrawable(R.drawable.skin_permission_lock, null);
            // Puts 14 dp, converted to pixels by AppUtil.dpToPx, between the label and the lock
            // icon.
            holder.type.setCompoundDrawablePadding(com.ralvivo.mobile.util.AppUtil.dpToPx(context, 14.0F));
            holder.type.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            holder.type.setClickable(true);
            // Removes any lock icon that this recycled holder kept from a locked row it showed
            // earlier.
            holder.type.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            // The color is set in both branches so a recycled holder never keeps a stale
            // highlight.
            if (selectedPosition != position)
                holder.type.setTextColor(context.getResources().getColor(R.color.white));
            else {
                holder.type.setTextColor(context.getResources().getColor(R.color.skin_color_tab_indicator));
            }
        }
        holder.type.setOnClickListener(new QualityClickListener(position, holder, isLockItem));



    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnQualityItemClickListener {
        void onItemClick(int position, boolean isLockItem);
    }

    private class QualityClickListener implements View.OnClickListener {
        private int adapterPosition;
        ViewHolder holder;
        private boolean isLockItem;

        private QualityClickListener(int position, ViewHolder holder, boolean isLockItem) {
            this.adapterPosition = position;
            this.holder = holder;
            this.isLockItem = isLockItem;
        }

        @Override
        public void onClick(View view) {
            itemClickListener.onItemClick(adapterPosition, isLockItem);
            // This also runs for a locked row; because locked rows are always white, no row is
            // highlighted until an unlocked row is tapped.
            selectedPosition = adapterPosition;
            notifyDataSetChanged();
        }
    }

}
