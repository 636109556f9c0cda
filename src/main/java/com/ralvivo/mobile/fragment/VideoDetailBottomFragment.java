/*
 * Shows one of five lists in a RecyclerView: episodes, recommendations, clips, screenshots or
 * trailers. A caller picks the list with a show method, which stores the data, a type code and a
 * localized title. onLazyLoad later builds the matching adapter and layout manager from that
 * state. Item clicks route by the same code: an episode click reports its index to the listener, a
 * recommendation opens its detail screen and finishes this activity, clips and trailers open a
 * clip player, and screenshot images open a viewer dialog. When a checkbox is given, touches on
 * the list are consumed while it is checked.
 */
package com.ralvivo.mobile.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvivo.mobile.activity.vod.ClipsVodActivity;
import com.ralvivo.mobile.activity.vod.VodDetailActivity;
import com.ralvivo.mobile.adapter.activity.VideoBottomAdapters.VideoBottomClipsAdapter;
import com.ralvivo.mobile.adapter.activity.VideoBottomAdapters.VideoBottomEpisodesAdapter;
import com.ralvivo.mobile.adapter.activity.VideoBottomAdapters.VideoBottomRecommendAdapter;
import com.ralvivo.mobile.adapter.activity.VideoBottomAdapters.VideoBottomScreenShortAdapter;
import com.ralvivo.mobile.adapter.activity.VideoBottomAdapters.VideoBottomTrailerAdapter;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.base.BaseFragment;
import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.player.PlayerView.PlayerView;
import com.ralvivo.mobile.widget.Dialogs.ScreenShortDialog;
import com.tellato.xmedia.elements.ElementContentInfo;
import com.tellato.xmedia.elements.ElementEpisodeInfo;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailBottomFragment extends BaseFragment {

  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;
  ScreenShortDialog screenShortDialog;
  /**
   * Type code: 1 is episodes, 2 is recommended (the constructor's default), 3 is clips, 4 is
   * screenshots and 5 is trailers. The show methods set it, and onLazyLoad and ItemClickListener
   * switch on it.
   */
  private int contentType;
  private List<ElementEpisodeInfo> episodeList;
  private List<ElementContentInfo> recommendList;
  private List<ElementContentInfo.TitbitInfo> clipsList;
  private List<ElementContentInfo.TrailerInfo> trailerList;
  private List<ElementContentInfo.ScreenShotInfo> screenShotList;
  private String title;

  public VideoDetailBottomFragment() {
    contentType = 2;
  }

  CheckBox editCheckBox;
  /**
   * URLs in the same order as screenShotList, so one row position indexes both.
   */
  ArrayList<String> screenShotUrls;
  private VideoBottomEpisodesAdapter episodesAdapter;
  /**
   * Set by dismiss and read only on the clip and trailer click path, which then ignores clicks.
   */
  private boolean dismissed;
  private LinearLayoutManager layoutManager;
  private PlayerView.EpisodeSelectListener episodeSelectListener;
  /**
   * Index of the current episode, stored before the adapter exists so onLazyLoad can apply it.
   */
  private int selectedIndex;

  @Override
  protected BasePresenter createPresenter() {
    // No presenter is created for this fragment.
    return null;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_video_detail_bottom;
  }

  @Override
  protected void onLazyLoad() {
    // Screenshots get a three-column grid in case 4 instead. For them layoutManager is never
    // created here, so setSelectedIndex only calls scrollToPosition.
    if (contentType != 4) {
      layoutManager = new LinearLayoutManager(getContext());
      layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
      recyclerView.setLayoutManager(layoutManager);
    }
    switch (contentType) {
      case 1:
        episodesAdapter = new VideoBottomEpisodesAdapter(R.layout.item_video_bottom_recommend, episodeList);
        recyclerView.setAdapter(episodesAdapter);
        episodesAdapter.setOnItemClickListener(new ItemClickListener());
        // Highlights and scrolls to the episode chosen by setSelectedIndex before the view
        // existed.
        episodesAdapter.setSelectedPosition(selectedIndex);
        recyclerView.scrollToPosition(selectedIndex);
        break;
      case 2:
        BaseQuickAdapter recommendAdapter = new VideoBottomRecommendAdapter(R.layout.item_video_bottom_recommend, recommendList);
        recyclerView.setAdapter(recommendAdapter);
        recommendAdapter.setOnItemClickListener(new ItemClickListener());
        break;
      case 3:
        BaseQuickAdapter clipsAdapter = new VideoBottomClipsAdapter(R.layout.item_video_bottom_recommend, clipsList);
        recyclerView.setAdapter(clipsAdapter);
        clipsAdapter.setOnItemClickListener(new ItemClickListener());
        break;
      case 4:
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        BaseQuickAdapter screenBottomAdapter = new VideoBottomScreenShortAdapter(R.layout.item_video_bottom_screen_shorts, screenShotList);
        recyclerView.setAdapter(screenBottomAdapter);
        screenShortDialog = new ScreenShortDialog(getContext());
        // Screenshot rows respond to clicks on child views inside each row rather than on the
        // whole row.
        screenBottomAdapter.setOnItemChildClickListener(new ScreenShotClickListener());

        break;
      case 5:
        BaseQuickAdapter trailerAdapter = new VideoBottomTrailerAdapter(R.layout.item_video_bottom_recommend, trailerList);
        recyclerView.setAdapter(trailerAdapter);
        trailerAdapter.setOnItemClickListener(new ItemClickListener());
        break;
    }
    // The touch blocker is attached only if setCheckBox ran before this method.
    if (recyclerView != null) {
      if (editCheckBox != null) {
        recyclerView.setOnTouchListener(new RecyclerTouchListener());

      }
    }
  }

  public String getTitle() {
    return title;
  }

  public void showClips(List<ElementContentInfo.TitbitInfo> clips, Context context) {
    this.clipsList = clips;
    this.contentType = 3;
    // The show methods do not touch the RecyclerView; the stored data is used when onLazyLoad
    // runs.
    title = context.getString(R.string.view_clips);

  }

  public void showEpisodes(List<ElementEpisodeInfo> episodes, Context context) {
    this.episodeList = episodes;
    this.contentType = 1;
    title = context.getString(R.string.view_episodes);
  }

  public void showRecommended(List<ElementContentInfo> rs, Context context) {
    this.recommendList = rs;
    this.contentType = 2;
    title = context.getString(R.string.view_recommended);
  }

  public void showScreenShots(List<ElementContentInfo.ScreenShotInfo> screenShotList, Context context) {
    this.screenShotList = screenShotList;
    this.contentType = 4;
    title = context.getString(R.string.view_screen_shorts);
    // Builds the URL list the viewer dialog takes. For example, three screenshots give three URLs
    // at positions 0 to 2.
    screenShotUrls = new ArrayList<>();
    for (int i = 0; i < screenShotList.size(); i++) {
      screenShotUrls.add(screenShotList.get(i).url);
    }
  }

  public void showTrailers(List<ElementContentInfo.TrailerInfo> trailerInfos, Context context) {
    this.trailerList = trailerInfos;
    this.contentType = 5;
    title = context.getString(R.string.view_trailer);
  }

  public boolean isDismissed() {
    return dismissed;
  }

  public void setCheckBox(CheckBox mCheckBox) {
    editCheckBox = mCheckBox;
  }

  /**
   * Can be called before or after the view exists. The adapter and view calls are guarded, and
   * otherwise onLazyLoad applies the stored index later.
   */
  public void setSelectedIndex(int index) {
    this.selectedIndex = index;
    if (episodesAdapter != null) {
      episodesAdapter.setSelectedPosition(selectedIndex);
    }
    if (recyclerView != null) {
      recyclerView.scrollToPosition(selectedIndex);
      if (layoutManager != null) {
        // scrollToPositionWithOffset with offset 0 puts the item at the top edge, whereas
        // scrollToPosition only brings it into view.
        layoutManager.scrollToPositionWithOffset(index, 0);
      }
    }
  }

  /**
   * Only sets a flag; nothing is hidden here.
   */
  public void dismiss() {
    dismissed = true;
  }

  public void setEpisodeSelectListener(PlayerView.EpisodeSelectListener listener) {
    episodeSelectListener = listener;
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // A configuration change, such as a rotation, closes any open screenshot viewer.
    if (screenShortDialog != null) {
      screenShortDialog.dismissDialog();
    }

  }

  private class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
      switch (contentType) {
        case 1:
          // Tapping the episode that is already selected does nothing, so the listener fires only
          // on a change. episodeSelectListener must be set before any episode tap.
          if (selectedIndex == position)
            return;
          selectedIndex = position;
          episodeSelectListener.onEpisodeSelected(selectedIndex);
          break;
        case 2:
          Intent movieDetailIntent = new Intent(getContext(), VodDetailActivity.class);
          movieDetailIntent.putExtra("contentId", recommendList.get(position).contentId);
          startActivity(movieDetailIntent);
          // Finishing right after starting replaces this detail screen with the recommended one
          // instead of stacking it.
          getActivity().finish();
          break;
        case 3:
        case 5:
          if (isDismissed())
            return;
          Intent clipsIntent = new Intent(getContext(), ClipsVodActivity.class);
          // Clips and trailers share this branch; contentType decides which list the position
          // indexes.
          clipsIntent.putExtra("assetId", contentType == 3 ? clipsList.get(position).assetId : trailerList.get(position).assetId);
          startActivity(clipsIntent);
          break;
      }
    }
  }

  private class ScreenShotClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
      // The still (poster) and the three image ids open the same dialog at the row's position.
      if (view.getId() == R.id.middle_ad_screen_shorts_group_right_top_image) {
        screenShortDialog.showImages(screenShotUrls, position).show();
      }
      if (view.getId() == R.id.middle_ad_screen_shorts_group_bottom_right_image) {
        screenShortDialog.showImages(screenShotUrls, position).show();
      }
      if (view.getId() == R.id.middle_ad_screen_shorts_group_left_image || view.getId() == R.id.poster) {
        screenShortDialog.showImages(screenShotUrls, position).show();
      }
    }
  }

  /**
   * Attached in onLazyLoad only when a checkbox was supplied, so editCheckBox is non-null here.
   * Returning false lets the RecyclerView handle the touch normally.
   */
  private class RecyclerTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
      if (editCheckBox.isChecked()) {
        return true; // 禁止滚动
      } else {
        return false;
      }
    }
  }
}
