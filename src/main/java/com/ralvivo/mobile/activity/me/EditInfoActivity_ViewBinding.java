/*
 * Connects EditInfoActivity to its layout. The constructor finds each required view, assigns the
 * activity's fields and attaches debounced click listeners; unbind detaches them and clears the
 * fields, and throws if called twice. Email and phone clicks are handled here directly by starting
 * ChangeEmailPhoneActivity with a title and an isPhone flag. Birth and submit clicks call
 * onBirthClick and onSubmitClick on the activity.
 */
package com.ralvivo.mobile.activity.me;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvivo.mobile.android.R;

public class EditInfoActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; the check in unbind relies on this.
     */
    private EditInfoActivity target;

    /**
     * The four clicked views are kept only so unbind can remove their listeners.
     */
    private View emailView;
    private View phoneView;
    private View birthView;
    private View submitView;


    public EditInfoActivity_ViewBinding(EditInfoActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException when the id is missing from source or
        // the view has another type.
        target.spinnerSex = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinnerSex'", Spinner.class);
        view = Utils.findRequiredView(source, R.id.email, "field 'etEmail' and method 'onObtainEmailCodeClick'");
        target.etEmail = Utils.castView(view, R.id.email, "field 'etEmail'", TextView.class);
        emailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Opens the shared change screen for email. The phone handler below differs only
                // in its title and in passing true for isPhone.
                Intent intent = new Intent(target, ChangeEmailPhoneActivity.class);
                intent.putExtra("title", target.getString(R.string.email_address));
                // The receiving screen gets the title and the flag under the keys title and
                // isPhone.
                intent.putExtra("isPhone", false);
                target.startActivity(intent);
            }
        });
        view = Utils.findRequiredView(source, R.id.phone, "field 'etPhone' and method 'onObtainPhoneCodeClick'");
        target.etPhone = Utils.castView(view, R.id.phone, "field 'etPhone'", TextView.class);
        phoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                Intent intent = new Intent(target, ChangeEmailPhoneActivity.class);
                intent.putExtra("title", target.getString(R.string.phone_number));
                intent.putExtra("isPhone", true);
                target.startActivity(intent);
            }
        });
        target.etNickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'etNickName'", EditText.class);
        // The birth view is both a field and a click target, so tapping the shown date opens the
        // picker.
        view = Utils.findRequiredView(source, R.id.birth, "field 'tvBirth' and method 'onBirthClick'");
        target.tvBirth = Utils.castView(view, R.id.birth, "field 'tvBirth'", TextView.class);
        birthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBirthClick();
            }
        });
        target.tvUserNo = Utils.findRequiredViewAsType(source, R.id.user_no, "field 'tvUserNo'", TextView.class);
        // Submit has no field in the activity; only its listener is bound.
        view = Utils.findRequiredView(source, R.id.submit, "method 'onSubmitClick'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSubmitClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the activity's fields be cleared after this.target is set to null.
        EditInfoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.spinnerSex = null;
        target.etEmail = null;
        target.etPhone = null;
        target.etNickName = null;
        target.tvBirth = null;
        target.tvUserNo = null;

        // Removing the listeners stops the views from starting screens or calling into the
        // released activity.
        emailView.setOnClickListener(null);
        emailView = null;
        phoneView.setOnClickListener(null);
        phoneView = null;
        birthView.setOnClickListener(null);
        birthView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
