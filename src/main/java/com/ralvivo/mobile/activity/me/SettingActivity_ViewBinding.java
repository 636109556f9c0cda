/*
 * Binds SettingActivity's view fields to views in the given layout and makes the language and
 * app-background entries open LanguageActivity and AppBackgroundActivity. The constructor finds
 * each view as required and attaches debounced click listeners. Unbind clears the fields and
 * listeners and may run only once.
 */
package com.ralvivo.mobile.activity.me;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvivo.mobile.android.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; unbind uses that state to reject a second call.
     */
    private SettingActivity target;

    /**
     * Both click views are kept only so that unbind can detach their listeners.
     */
    private View languageClickView;

    private View appBackgroundClickView;

    /**
     * Each lookup is required, and the description string names the field or method in the error
     * raised for a missing or mistyped view.
     */
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;
        target.changeSkin = Utils.findRequiredViewAsType(source, R.id.switch_skin, "field 'changeSkin'", Switch.class);
        target.trafficWatch = Utils.findRequiredViewAsType(source, R.id.switch_traffic, "field 'trafficWatch'", ImageView.class);
        target.noticeSwitch = Utils.findRequiredViewAsType(source, R.id.switch_notice, "field 'noticeSwitch'", ImageView.class);
        target.skipIntroSwitch = Utils.findRequiredViewAsType(source, R.id.switch_skip_intro, "field 'skipIntroSwitch'", ImageView.class);
        target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
        target.macAddress = Utils.findRequiredViewAsType(source, R.id.mac_address, "field 'macAddress'", TextView.class);
        // The entry is found only to take a click; it is not stored on the activity.
        View view = Utils.findRequiredView(source, R.id.language, "method 'onLanguageClick'");
        this.languageClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Starts LanguageActivity directly with the activity as the context, rather than
                // calling a method on the activity.
                target.startActivity(new Intent(target, LanguageActivity.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.app_background, "method 'onAppBackgroundClick'");
        this.appBackgroundClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Opens AppBackgroundActivity the same way, with the activity as the context.
                target.startActivity(new Intent(target, AppBackgroundActivity.class));
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        if (target == null) {
            // Calling unbind twice throws, since the first call already set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.trafficWatch = null;
            target.noticeSwitch = null;
            target.skipIntroSwitch = null;
            target.version = null;
            target.macAddress = null;
            // Listeners are removed because each refers to the activity and would otherwise keep
            // it reachable through the views.
            this.languageClickView.setOnClickListener(null);
            this.languageClickView = null;
            this.appBackgroundClickView.setOnClickListener(null);
            this.appBackgroundClickView = null;
        }
    }
}
