/*
 * Connects the detail screen's layout to VodDetailActivity. It assigns each bound view field and
 * wires info_arrow check changes to onTextArrowCheckChanged. A tap on write_rating opens a rating
 * dialog backed by VodRatingListener. A tap on info_parent flips the arrow, which runs the same
 * expand and collapse path. unbind clears the fields and listeners.
 */
package com.ralvivo.mobile.activity.vod;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.widget.CollectView;
import com.ralvivo.mobile.widget.Dialogs.RatingDialog;
import com.ralvivo.mobile.widget.RatingBarX;

public class VodDetailActivity_ViewBinding implements Unbinder {
  private VodDetailActivity target;

  /**
   * Kept so unbind can remove the listeners it attached.
   */
  private View arrowView;

  private View writeRatingView;

  private View infoParentView;

  public VodDetailActivity_ViewBinding(final VodDetailActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when the id is missing from the layout or the view has a
    // different type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tableLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tableLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.info_arrow, "field 'infoArrow' and method 'onTextArrowCheckChanged'");
    target.infoArrow = Utils.castView(view, R.id.info_arrow, "field 'infoArrow'", CheckBox.class);
    arrowView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onTextArrowCheckChanged(p1);
      }
    });
    target.collect = Utils.findRequiredViewAsType(source, R.id.collect_view, "field 'collect'", CollectView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBarX.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.description_video, "field 'tvDescription'", TextView.class);
    target.tvDirector = Utils.findRequiredViewAsType(source, R.id.director, "field 'tvDirector'", TextView.class);
    target.tvWriters = Utils.findRequiredViewAsType(source, R.id.writers, "field 'tvWriters'", TextView.class);
    target.tvStars = Utils.findRequiredViewAsType(source, R.id.stars, "field 'tvStars'", TextView.class);
    target.otherInfo = Utils.findRequiredView(source, R.id.other_info, "field 'otherInfo'");
    target.grade = Utils.findRequiredViewAsType(source, R.id.grade, "field 'grade'", TextView.class);
    view = Utils.findRequiredView(source, R.id.write_rating, "method 'onWriteRatingClick'");
    writeRatingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // A new dialog is built on every tap, with localized OK and cancel text; VodRatingListener
        // receives the target activity.
        RatingDialog dialog = new RatingDialog(target);
        dialog.setOkText(target.getString(R.string.sure));
        dialog.setCancelText(target.getString(R.string.cancel));
        dialog.setListener(new VodRatingListener(target));
        dialog.show();
      }
    });
    view = Utils.findRequiredView(source, R.id.info_parent, "method 'onInfoParentClick'");
    infoParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Flipping the checkbox fires the listener set above, so this tap expands or collapses the
        // info like the arrow itself.
        target.infoArrow.setChecked(!target.infoArrow.isChecked());
      }
    });
  }

  @Override
  public void unbind() {
    VodDetailActivity target = this.target;
    // A second unbind throws because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tableLayout = null;
    target.infoArrow = null;
    target.collect = null;
    target.tvTitle = null;
    target.ratingBar = null;
    target.tvDescription = null;
    target.tvDirector = null;
    target.tvWriters = null;
    target.tvStars = null;
    target.otherInfo = null;
    target.grade = null;

    ((CompoundButton) arrowView).setOnCheckedChangeListener(null);
    arrowView = null;
    writeRatingView.setOnClickListener(null);
    writeRatingView = null;
    infoParentView.setOnClickListener(null);
    infoParentView = null;
  }
}
