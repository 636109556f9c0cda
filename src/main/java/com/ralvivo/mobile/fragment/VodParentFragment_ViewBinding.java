/*
 * Connects VodParentFragment's viewPager field to the view with id view_pager in the given root,
 * and sets it to null on unbind.
 */
package com.ralvivo.mobile.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvivo.mobile.android.R;

public class VodParentFragment_ViewBinding implements Unbinder {
    private VodParentFragment target;

    public VodParentFragment_ViewBinding(VodParentFragment target, View source) {
        this.target = target;

        // Throws if the root has no view_pager view or that view is not a ViewPager.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        VodParentFragment target = this.target;
        // Unbinding a second time fails here, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
    }
}
