/*
 * Connects a RatingDialog to the views of its inflated layout. The constructor looks up the
 * message text, rating bar and two buttons by id, stores them on the dialog's fields, and routes
 * the button clicks to the dialog's onOkClick and onCancelClick. unbind may run only once; it
 * clears the rating bar and button fields and removes both click listeners.
 */
package com.ralvivo.mobile.widget.Dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvivo.mobile.android.R;

public class RatingDialog_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which is how a second unbind call is detected.
     */
    private RatingDialog target;

    /**
     * Kept apart from the dialog's fields so unbind can still remove the listener after those
     * fields are cleared.
     */
    private View okButtonView;
    private View cancelButtonView;

    public RatingDialog_ViewBinding(RatingDialog target, View view) {
        this.target = target;
        target.tvMessage = Utils.findRequiredViewAsType(view, R.id.message, "field 'tvMessage'", TextView.class);
        target.ratingBar = Utils.findRequiredViewAsType(view, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
        // Looked up as a plain View so one instance serves both the cast field and the click
        // listener; the description names both uses for the error raised if the id is absent.
        View okButton = Utils.findRequiredView(view, R.id.ok, "field 'okButton' and method 'onOkClick'");
        target.okButton = Utils.castView(okButton, R.id.ok, "field 'okButton'", Button.class);
        okButtonView = okButton;
        // The debouncing listener ignores further clicks until the current one has been posted
        // through, so a rapid double tap runs onOkClick once.
        okButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onOkClick();
            }
        });
        View cancelButton = Utils.findRequiredView(view, R.id.cancel, "field 'cancelButton' and method 'onCancelClick'");
        target.cancelButton = Utils.castView(cancelButton, R.id.cancel, "field 'cancelButton'", Button.class);
        cancelButtonView = cancelButton;
        cancelButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCancelClick();
            }
        });
    }

    @Override
    public void unbind() {
        RatingDialog target = this.target;
        // The first call nulls target, so a repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ratingBar = null;
        target.okButton = null;
        target.cancelButton = null;

        // Removing the listener drops the anonymous class's reference to the dialog.
        okButtonView.setOnClickListener(null);
        okButtonView = null;
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
    }
}
