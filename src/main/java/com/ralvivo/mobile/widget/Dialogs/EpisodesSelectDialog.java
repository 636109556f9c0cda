/*
 * Shows a cancelable, immersive episode picker and reports the tapped position to an
 * OnItemSelectListener. The constructor inflates the layout, binds its views through ButterKnife
 * and configures the BaseDialog. setEpisodes then builds the adapter and layout manager from the
 * weakly held context, and showDialog displays the result. Taps on the root view or on the list
 * header call dismiss, which also drops the context reference, so setEpisodes, which reads that
 * reference, has to run before any dismiss. When the dialog goes away, the hosting activity gets
 * its immersive system UI flags back.
 */
package com.ralvivo.mobile.widget.Dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvivo.mobile.adapter.activity.EpisodesSelectAdapter;
import com.ralvivo.mobile.android.R;
import com.tellato.xmedia.elements.ElementEpisodeInfo;

import java.lang.ref.WeakReference;
import java.util.List;

public class EpisodesSelectDialog {
    @BindView(R.id.parent_view)
    View parentView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private BaseDialog dialog;
    /**
     * Weak, so the dialog does not keep the activity alive; dismiss clears it and sets it to null.
     */
    private WeakReference<Context> contextRef;
    private EpisodesSelectAdapter adapter;
    private OnItemSelectListener listener;

    public EpisodesSelectDialog(Context context)
    {
        contextRef = new WeakReference<>(context);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_episodes_select, null);
        ButterKnife.bind(this, view);

        dialog = new BaseDialog(context, view, true);
        // Clears both flags on the window BaseDialog created, so the window can take focus and
        // work with the input method.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Uses the captured constructor argument rather than contextRef, because dismiss
                // clears contextRef right after dismissing the dialog; the activity's decor view
                // gets the immersive flags set again.
                Activity activity = getActivity(context);
                if (activity != null) {
                    activity.getWindow().getDecorView().setSystemUiVisibility((View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));
                }
            }
        });

        // The root view acts as a close area around the list.
        parentView.setOnClickListener((View.OnClickListener) v->{
            dismiss();
        });
    }

    /**
     * Unwraps ContextWrapper base contexts recursively until an Activity turns up; returns null
     * for a null context or for a chain that ends in a non-Activity context such as the
     * application context.
     */
    public static Activity getActivity(Context context) {
        if (context == null) return null;
        else if (context instanceof Activity) return (Activity) context;
        else if (context instanceof ContextWrapper) return getActivity(((ContextWrapper) context).getBaseContext());
        return null;
    }

    /**
     * The null checks let repeated calls pass; after the first call the reference is already null
     * and only the dialog is dismissed again.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }

        if (contextRef != null) {
            contextRef.clear();
            contextRef = null;
        }
    }

    /**
     * Does nothing while the dialog is already showing.
     */
    public void showDialog() {
        if(dialog != null && dialog.isShowing() == false){
            // The window stays not focusable while it is shown, and the immersive flags are copied
            // onto the dialog's own decor view before focus is allowed again; this order keeps the
            // dialog from taking focus before its window carries those flags.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            dialog.show();

            dialog.getWindow().getDecorView().setSystemUiVisibility((View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    /**
     * Returns the adapter's playing position, not a count of items, or 0 before setEpisodes has
     * created an adapter.
     */
    public int getItemCount() {
        if (adapter != null) {
            return adapter.getPlayingPosition();
        } else {
            return 0;
        }
    }

    /**
     * Replaces the adapter and layout manager on each call. contentType must be non-null.
     * "TVSERIES" in any case, for example "tvseries", picks the TV item layout in a 7-column grid;
     * any other value picks the variety layout in a vertical list. The context must also unwrap to
     * an Activity for the header title.
     */
    public void setEpisodes(List<ElementEpisodeInfo> episodeList, int index, String contentType) {
        RecyclerView.LayoutManager manager;
        if (contentType.equalsIgnoreCase("TVSERIES")) {
            adapter = new EpisodesSelectAdapter(R.layout.item_episodes_tv, episodeList, index,
                    contentType, contextRef.get());
            manager = new GridLayoutManager(contextRef.get(), 7);

        } else {
            adapter = new EpisodesSelectAdapter(R.layout.item_episodes_variety, episodeList, index,
                    contentType, contextRef.get());
            manager = new LinearLayoutManager(contextRef.get());
        }
        View headView = LayoutInflater.from(contextRef.get()).inflate(
                R.layout.text_head_view, null);
        TextView headTitle = (TextView) headView.findViewById(R.id.title);
        headTitle.setText(getActivity(contextRef.get()).getString(R.string.episodes));
        adapter.setHeaderView(headView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A click at the position equal to the playing position is dropped, so the
                // listener only hears about other entries; the listener must be set before such a
                // click arrives.
                if(position == getItemCount()) {
                    return;
                }
                listener.onItemSelect(position);
            }
        });

        // The header doubles as a close control, like the root view.
        headView.setOnClickListener((View.OnClickListener) v->{
            dismiss();
        });

        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Needs setEpisodes to have run first, because the adapter is created there.
     */
    public void setSelectedPosition(int index){
        adapter.setPlayingPosition(index);
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectListener {
        public void onItemSelect(int position);
    }
}
