/*
 * Asks for a star rating in a dialog that only its own buttons can close, because Back and outside
 * touches are swallowed. OK passes the RatingBar value to RatingListener.onRating and Cancel calls
 * onCancel. Either button then dismisses the dialog and drops the context reference. The setters
 * return this, so the texts and the listener can be chained before show. Because the reference is
 * gone after a button press, any later show does nothing.
 */
package com.ralvivo.mobile.widget.Dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvivo.mobile.android.R;

import java.lang.ref.WeakReference;

public class RatingDialog {
    @BindView(R.id.message)
    TextView tvMessage;
    @BindView(R.id.cancel)
    Button cancelButton;
    @BindView(R.id.ok)
    Button okButton;
    @BindView(R.id.rating_bar)
    RatingBar ratingBar;

    private BaseDialog dialog;
    private WeakReference<Context> contextRef;
    boolean cancelPending = true;

    private RatingListener listener;

    public RatingDialog(Context context) {
        contextRef = new WeakReference<>(context);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_rating, null);
        ButterKnife.bind(this, view);

        dialog = new BaseDialog(context, view);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Consumes Back when the repeat count is 0, which covers both events of an ordinary press;
        // held-key repeats fall through to default handling.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false; // pass on to be processed as normal
                }
            }
        });

        dialog.setOnDismissListener((DialogInterface.OnDismissListener) d->{

        });

        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Follows ContextWrapper base contexts to an Activity, or returns null if there is none.
     */
    public Activity getActivity(Context context) {
        if (context == null) return null;
        else if (context instanceof Activity) return (Activity) context;
        else if (context instanceof ContextWrapper)
            return getActivity(((ContextWrapper) context).getBaseContext());
        return null;
    }

    @OnClick(R.id.cancel)
    public void onCancelClick() {
        // The listener hears the choice before the dialog closes; with no listener set, the dialog
        // just closes.
        if(listener != null) {
            listener.onCancel();
        }

        if (dialog != null) {
            dialog.dismiss();
        }

        if (contextRef != null) {
            contextRef.clear();
            contextRef = null;
        }
    }

    @OnClick(R.id.ok)
    public void onOkClick() {
        cancelPending = false;

        if(listener != null) {
            // Reports the value the bar shows at the moment OK is tapped.
            listener.onRating(ratingBar.getRating());
        }

        if (dialog != null) {
            dialog.dismiss();
        }

        if (contextRef != null) {
            contextRef.clear();
            contextRef = null;
        }
    }

    public RatingDialog setCancelText(final String cancelText) {
        // Makes the cancel button visible as well as setting its label.
        cancelButton.setVisibility(View.VISIBLE);
        this.cancelButton.setText(cancelText);

        return this;
    }

    public RatingDialog setOkText(final String okText) {
        this.okButton.setText(okText);

        return this;
    }

    public RatingDialog setListener(RatingListener listener) {
        this.listener = listener;

        return this;
    }

    public void show() {
        cancelPending = true;

        // Skips showing once a button press has cleared contextRef, and when the context's
        // activity is finishing, so no window is added for an activity that is going away; the
        // context must unwrap to an Activity.
        if (dialog != null && !dialog.isShowing() && contextRef != null &&
                !getActivity(contextRef.get()).isFinishing()) {
            dialog.show();
        }
    }

    public interface RatingListener {
        public void onCancel();
        public void onRating(float rating);
    }
}
