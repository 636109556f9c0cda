/*
 * Shows a cancelable player settings dialog with four horizontal rows: video quality, audio track,
 * subtitles and screen size. setData fills each row from a PlayerSettingData and decides whether
 * the row is visible. A tap in any row goes to the PlayerSettingListener, which must be set before
 * the user can tap. dismiss or a tap on the root view clears the weakly held context, and after
 * that setData returns without doing anything. show puts the immersive system UI flags on the
 * dialog window while it is briefly not focusable.
 */
package com.ralvivo.mobile.widget.Dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvivo.mobile.adapter.activity.PlayerSettingAdapter.AudiosAdapter;
import com.ralvivo.mobile.adapter.activity.PlayerSettingAdapter.QualityAdapter;
import com.ralvivo.mobile.adapter.activity.PlayerSettingAdapter.SizeAdapter;
import com.ralvivo.mobile.adapter.activity.PlayerSettingAdapter.SubtitlesAdapter;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.bean.PlayerSettingData;
import com.ralvivo.mobile.util.UserSession;
import com.tellato.xmedia.elements.ElementContentInfo;
import com.tellato.xmedia.elements.ElementPlayInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PlayerSettingDialog {
    @BindView(R.id.parent_view)
    LinearLayout parentView;

    // Videos
    @BindView(R.id.quality_recycler_view)
    RecyclerView qualityRecyclerView;
    @BindView(R.id.quality_parent)
    LinearLayout qualityParent;

    // Audios
    @BindView(R.id.audios_recycler_view)
    RecyclerView audiosRecyclerView;
    @BindView(R.id.audios_parent)
    LinearLayout audiosParent;

    // Subtitles
    @BindView(R.id.subtitles_recycler_view)
    RecyclerView subtitleRecyclerView;
    @BindView(R.id.subtitles_parent)
    LinearLayout subtitlesParent;

    // Screen size
    @BindView(R.id.size_recycler_view)
    RecyclerView sizeRecyclerView;
    @BindView(R.id.size_parent)
    LinearLayout sizeParent;

    private BaseDialog dialog;
    /**
     * Weak reference; it is null after dismiss or onParentClick.
     */
    private WeakReference<Context> contextRef;

    /**
     * The last data accepted by setData; getDefaultTrackSn reads its tracks.
     */
    private PlayerSettingData data;
    private PlayerSettingListener listener;

    public PlayerSettingDialog(Context context) {
        contextRef = new WeakReference<>(context);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_player_setting, null);
        ButterKnife.bind(this, view);

        dialog = new BaseDialog(context, view, true);
        // Lets the window take focus and work with the input method.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // The root layout acts as a close area, handled by onParentClick.
        parentView.setOnClickListener((View.OnClickListener) this::onParentClick);
    }

    /**
     * Does the same as dismiss: it closes the dialog and drops the context reference.
     */
    public void onParentClick(View view) {
        if (dialog != null) {
            dialog.dismiss();
        }

        if (contextRef != null) {
            contextRef.clear();
            contextRef = null;
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }

        if (contextRef != null) {
            contextRef.clear();
            contextRef = null;
        }
    }

    public void show() {
        // Does nothing while the dialog is already showing. Focus is held back during show so that
        // the immersive flags reach the dialog's decor view before the dialog can take focus; then
        // focus is allowed again.
        if (dialog != null && dialog.isShowing() == false) {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            dialog.show();

            dialog.getWindow().getDecorView().setSystemUiVisibility((View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    public void setData(PlayerSettingData data) {
        // Returns early once the reference is cleared or its context is gone, leaving the stored
        // data and every row as they were.
        if (contextRef == null || contextRef.get() == null)
            return;

        this.data = data;

        // A null list leaves the quality row untouched; a non-null list, even an empty one,
        // rebuilds the row.
        if (data.getPlayUrlList() != null) {
            LinearLayoutManager manager = new LinearLayoutManager(contextRef.get());
            manager.setOrientation(RecyclerView.HORIZONTAL);
            qualityRecyclerView.setLayoutManager(manager);

            // filter urls from url list
            final List<ElementPlayInfo> items = new ArrayList<>();
            for (int i = 0; i < data.getPlayUrlList().size(); i++) {
                ElementPlayInfo playInfo = data.getPlayUrlList().get(i);
                // An entry is kept when its URL is non-empty, its URL is not "lock" in any case,
                // and either the session's codec support flag is "1" or the entry's vcodec is
                // h264. Example: with the flag at "0", entries with vcodec h264 and h265 plus a
                // third whose URL is "lock" reduce to the h264 entry.
                if (!playInfo.playUrl.isEmpty() &&
                        !playInfo.playUrl.equalsIgnoreCase("lock") &&
                        (UserSession.getCodecSupport().equals("1") || playInfo.vcodec.equalsIgnoreCase("h264")) ) {
                    items.add(data.getPlayUrlList().get(i));
                }
            }

            QualityAdapter adapter = new QualityAdapter(items, contextRef.get());
            adapter.setOnItemClickListener(new QualityAdapter.OnQualityItemClickListener() {
                @Override
                public void onItemClick(int position, boolean isVip) {
                    // position indexes the filtered items, not data.getPlayUrlList(), and is
                    // passed on unchanged as pos.
                    listener.onQualitySelected(items.get(position), isVip, position);
                }
            });

            qualityRecyclerView.setAdapter(adapter);

            if (items.size() > 0) {
                qualityParent.setVisibility(View.VISIBLE);
            } else {
                qualityParent.setVisibility(View.GONE);
            }
        }

        // Captions are rebuilt even for an empty list, and an empty list hides the subtitles row.
        if (data.getCaptions() != null) {
            LinearLayoutManager manager = new LinearLayoutManager(contextRef.get());
            manager.setOrientation(RecyclerView.HORIZONTAL);
            subtitleRecyclerView.setLayoutManager(manager);

            SubtitlesAdapter adapter = new SubtitlesAdapter(data.getCaptions(), contextRef.get());
            adapter.setOnItemClickListener(new SubtitlesAdapter.OnSubtitleItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Reads the captions of the PlayerSettingData passed to this setData call,
                    // which the callback captured.
                    listener.onSubtitleSelected(data.getCaptions().get(position));
                }
            });

            subtitleRecyclerView.setAdapter(adapter);

            if (data.getCaptions().size() > 0) {
                subtitlesParent.setVisibility(View.VISIBLE);
            } else {
                subtitlesParent.setVisibility(View.GONE);
            }
        }

        // Tracks are handled only when present. With a null or empty list, the audio row keeps
        // whatever adapter and visibility it already had.
        if (data.getTracks() != null && data.getTracks().size() > 0) {
            LinearLayoutManager manager = new LinearLayoutManager(contextRef.get());
            manager.setOrientation(RecyclerView.HORIZONTAL);
            audiosRecyclerView.setLayoutManager(manager);

            AudiosAdapter adapter = new AudiosAdapter(data.getTracks(), contextRef.get());
            adapter.setOnItemClickListener(new AudiosAdapter.OnAudioItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    listener.onTrackSelected(data.getTracks().get(position));
                }
            });

            audiosRecyclerView.setAdapter(adapter);

            if (data.getTracks().size() > 0) {
                audiosParent.setVisibility(View.VISIBLE);
            } else {
                audiosParent.setVisibility(View.GONE);
            }
        }

        // The row is rebuilt only when ratios exist and the size list is idle (scroll state 0), so
        // the adapter is not swapped during a scroll. Otherwise the old list and its visibility
        // stay as they were.
        if (data.getScreenRatio() != null && data.getScreenRatio().size() > 0
                && sizeRecyclerView.getScrollState() == 0) {
            LinearLayoutManager manager = new LinearLayoutManager(contextRef.get());
            manager.setOrientation(RecyclerView.HORIZONTAL);
            sizeRecyclerView.setLayoutManager(manager);

            SizeAdapter adapter = new SizeAdapter(data.getScreenRatio(), contextRef.get());
            adapter.setOnItemClickListener(new SizeAdapter.OnSizeItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Passes the numeric value of the tapped ratio, not the ratio object.
                    listener.onSizeSelected(data.getScreenRatio().get(position).getValue());
                }
            });

            sizeRecyclerView.setAdapter(adapter);
            sizeParent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the first track's trackSn, or an empty string when setData has stored no data or the
     * data has no tracks.
     */
    public String getDefaultTrackSn() {
        if (data == null || data.getTracks() == null || data.getTracks().size() == 0) {
            return "";
        }
        return data.getTracks().get(0).trackSn;
    }

    public void setListener(PlayerSettingListener listener) {
        this.listener = listener;
    }

    public interface PlayerSettingListener {
        public void onQualitySelected(ElementPlayInfo playInfo, boolean isVip, int pos);

        public void onTrackSelected(ElementContentInfo.VideoInfo track);

        public void onSubtitleSelected(ElementContentInfo.VideoInfo subtitle);

        public void onSizeSelected(int sizeValue);
    }
}
