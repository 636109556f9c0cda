/*
 * Fills a ScreenShortDialog's pager and counter fields from its inflated layout and nulls them
 * again in unbind, which may run only once.
 */
package com.ralvivo.mobile.widget.Dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvivo.mobile.android.R;

public class ScreenShortDialog_ViewBinding implements Unbinder {
    private ScreenShortDialog target;

    public ScreenShortDialog_ViewBinding(ScreenShortDialog target, View view) {
        this.target = target;
        target.viewPager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.imagePosition = Utils.findRequiredViewAsType(view, R.id.image_position, "field 'imagePosition'", TextView.class);
    }

    @Override
    public void unbind() {
        ScreenShortDialog target = this.target;
        // target is nulled on the first call, so a repeat call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.imagePosition = null;
    }
}
