/*
 * Binds TermsActivity's WebView and handles its agree and disagree buttons inline rather than
 * through activity methods. Agree stores true under "user_agreement" in Hawk, opens SignUpActivity
 * and finishes the activity. Disagree stores false and finishes. unbind removes the listeners and
 * the field and may run only once.
 */
package com.ralvivo.mobile.activity.me;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvivo.mobile.android.R;
import com.orhanobut.hawk.Hawk;

public class TermsActivity_ViewBinding implements Unbinder {
    private TermsActivity target;

    private View agreeView;
    private View disagreeView;

    public TermsActivity_ViewBinding(final TermsActivity target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.agree, "method 'onAgreeClick'");
        agreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                // The flag is stored before SignUpActivity starts, so the next screen can already
                // read it.
                Hawk.put("user_agreement", Boolean.TRUE);
                target.startActivity(new Intent(target, SignUpActivity.class));
                target.finish();
            }
        });
        view = Utils.findRequiredView(source, R.id.disagree, "method 'onDisagreeClick'");
        disagreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                // Disagreeing records false and closes the screen without opening anything else.
                Hawk.put("user_agreement", Boolean.FALSE);
                target.finish();
            }
        });
    }

    @Override
    public void unbind() {
        // A second call throws because target was already cleared; after that the button views
        // lose their listeners.
        TermsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;

        agreeView.setOnClickListener(null);
        agreeView = null;
        disagreeView.setOnClickListener(null);
        disagreeView = null;
    }
}
