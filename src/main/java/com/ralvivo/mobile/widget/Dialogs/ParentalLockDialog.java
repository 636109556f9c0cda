/*
 * Gates content behind the parental-control PIN. OK compares the entered PIN with the one stored
 * in the user session and calls PinVerifiedListener on a match. Back presses and outside touches
 * are swallowed, so only a correct PIN or Cancel closes the gate, and Cancel can also finish the
 * host activity. The weak context is never cleared here, so one instance can be shown again.
 */
package com.ralvivo.mobile.widget.Dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvivo.mobile.activity.me.ForgetPinActivity;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.util.ToastUtil;
import com.ralvivo.mobile.util.UserSession;
import com.ralvivo.mobile.widget.PinView;

import java.lang.ref.WeakReference;

public class ParentalLockDialog {
    @BindView(R.id.pin_code_view)
    PinView pinCodeView;
    @BindView(R.id.message)
    TextView tvMessage;

    private BaseDialog dialog;
    private WeakReference<Context> contextRef;
    private PinVerifiedListener listener;
    /**
     * When true, Cancel also finishes the activity behind the context, not just the dialog.
     */
    private boolean finishOnCancel;

    public ParentalLockDialog(Context context, PinVerifiedListener listener, boolean finishOnCancel) {
        this.listener = listener;
        this.finishOnCancel = finishOnCancel;
        // Held weakly. It stays after dismiss(), since a screen shows the same gate again (the
        // live page for each locked channel).
        contextRef = new WeakReference<>(context);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_parent_lock, null);
        ButterKnife.bind(this, view);

        dialog = new BaseDialog(context, view);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Consumes Back when the repeat count is 0, which covers both the down and the up event of
        // an ordinary press, so Back cannot cancel the gate; held-key repeats fall through to
        // default handling.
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
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Walks ContextWrapper base contexts until it finds an Activity, and returns null when none is
     * found.
     */
    public static Activity getActivity(Context context) {
        if (context == null) return null;
        else if (context instanceof Activity) return (Activity) context;
        else if (context instanceof ContextWrapper)
            return getActivity(((ContextWrapper) context).getBaseContext());
        return null;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @OnClick(R.id.cancel)
    public void onCancelClick() {
        // The activity is looked up before dismiss and must resolve to a non-null Activity when
        // finishOnCancel is set.
        Activity activity = getActivity(contextRef.get());
        dismiss();
        if (finishOnCancel) {
            activity.finish();
        }
    }

    @OnClick(R.id.forget_pin)
    public void onForgetPinClick() {
        // Leaves the dialog open, so the gate is still in place when the user comes back from
        // ForgetPinActivity.
        Activity activity = getActivity(contextRef.get());
        activity.startActivity(new Intent(activity, ForgetPinActivity.class));
    }

    @OnClick(R.id.ok)
    public void onOkClick() {
        // On a match the listener runs before the dialog closes. On a mismatch a toast appears and
        // the dialog stays open for another try. UserSession.getUserInfo() must be non-null here.
        if (pinCodeView.getPin().equals(UserSession.getUserInfo().parentControlPin)) {
            listener.onPinVerified();
            dismiss();
        } else {
            ToastUtil.show(contextRef.get().getString(R.string.pin_code_error),
                    contextRef.get());
        }
    }

    public interface PinVerifiedListener {
        public void onPinVerified();
    }
}
