/*
 * Connects LiveCatchUpParentFragment's viewPager and tabLayout fields to the views with ids
 * view_pager and tab_layout in the given root, and sets both back to null on unbind.
 */
package com.ralvivo.mobile.fragment.Live;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ralvivo.mobile.android.R;

public class LiveCatchUpParentFragment_ViewBinding implements Unbinder {
    private LiveCatchUpParentFragment target;

    public LiveCatchUpParentFragment_ViewBinding(LiveCatchUpParentFragment target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the root or the view found has another
        // type.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        LiveCatchUpParentFragment target = this.target;
        // Unbinding twice fails here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.tabLayout = null;
    }
}
