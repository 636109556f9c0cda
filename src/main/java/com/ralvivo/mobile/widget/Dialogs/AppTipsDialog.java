/*
 * Wraps a BaseDialog built from the dialog_tips layout into a confirm/cancel prompt that callers
 * set up with chained setters and then show. The constructor inflates the layout and lets
 * ButterKnife fill the message and button fields and wire both click handlers. It also stops back
 * presses and outside taps from closing the dialog. A button tap calls the AppTipsListener and
 * then dismiss(). Because dismiss() drops the context, show() does nothing on this instance after
 * any tap.
 */
package com.ralvivo.mobile.widget.Dialogs;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ralvivo.mobile.util.AppUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvivo.mobile.android.R;

import java.lang.ref.WeakReference;

/**
 * 确定/取消弹窗
 */
public class AppTipsDialog {

    @BindView(R.id.message)
    TextView tvMessage;
    @BindView(R.id.ok)
    Button okButton;
    @BindView(R.id.cancel)
    Button cancelButton;

    private BaseDialog dialog;
    private AppTipsListener listener;
    /**
     * Held per instance. The constructor sets it, and dismissing this instance clears it. The
     * resource-id setters call get() on it and need it set.
     */
    private WeakReference<Context> contextRef;
    /**
     * show() resets this to true, and onOkClick sets it to false before calling the listener.
     */
    boolean confirmed = true;

    public interface AppTipsListener {
        void onConfirm();

        void onCancel();
    }

    public AppTipsDialog(Context context) {
        this.contextRef = new WeakReference<>(context);
        // ButterKnife.bind must run before any setter is used, because every setter dereferences
        // the bound tvMessage, okButton or cancelButton fields.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_tips, null);
        ButterKnife.bind(this, contentView);
        dialog = new BaseDialog(context, contentView);
        // Clearing both flags lets the dialog window take focus and receive key events, which the
        // back-key listener below needs.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes back-key events whose repeat count is 0. That covers the down and up of
                // an ordinary press, so back never closes this dialog. Held-key repeats and every
                // other key return false.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        dialog.setOnDismissListener(v -> {

        });
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Also drops this instance's context reference. Afterwards show() does nothing and the resource-id
     * setters cannot resolve strings.
     */
    public void dismiss() {
        if (dialog != null)
            dialog.dismiss();
        if (contextRef != null) {
            contextRef.clear();
            contextRef = null;
        }
    }

    /**
     * Walks down ContextWrapper layers through getBaseContext until it reaches an Activity. For
     * example, a ContextThemeWrapper around an Activity resolves in one step. It returns null for
     * null input or when the chain ends in a context that is neither an Activity nor a wrapper.
     */
    public android.app.Activity findActivity(Context context) {

        android.app.Activity activity = null;
        if (context != null) {
            if (context instanceof android.app.Activity) {
                activity = (android.app.Activity) context;
            } else if (context instanceof ContextWrapper) {
                activity = findActivity(((ContextWrapper) context).getBaseContext());
            }
        }
        return activity;
    }

    /**
     * Both setCancelText overloads make the cancel button visible again, which undoes an earlier
     * setOkOnly.
     */
    public AppTipsDialog setCancelText(int res) {
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText(contextRef.get().getString(res));
        return this;
    }

    public AppTipsDialog setCancelText(String text) {
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText(text);
        return this;
    }

    /**
     * The text comes from AppUtil.getResultMessage for the given code, not from a plain getString
     * lookup.
     */
    public AppTipsDialog setFormattedMessage(int res) {
        tvMessage.setText(AppUtil.getResultMessage(contextRef.get(), res));
        return this;
    }

    public AppTipsDialog setMessageRes(int resId) {
        tvMessage.setText(contextRef.get().getString(resId));
        return this;
    }

    public AppTipsDialog setMessage(String message) {
        tvMessage.setText(message);
        return this;
    }


    public AppTipsDialog setOkText(int res) {
        okButton.setText(contextRef.get().getString(res));
        return this;
    }

    public AppTipsDialog setOkText(String text) {
        okButton.setText(text);
        return this;
    }

    /**
     * GONE removes the cancel button from layout entirely, so OK is left as the only choice.
     */
    public AppTipsDialog setOkOnly(int res) {
        cancelButton.setVisibility(View.GONE);
        okButton.setText(contextRef.get().getString(res));
        return this;
    }

    public AppTipsDialog setOkOnly(String text) {
        cancelButton.setVisibility(View.GONE);
        okButton.setText(text);
        return this;
    }

    public AppTipsDialog setListener(AppTipsListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Shows only when the dialog exists, is not already visible, still holds its context
     * (dismiss() has not run), and belongs to an Activity that is not finishing. findActivity must
     * resolve to an Activity here, because its result is dereferenced.
     */
    public void show() {
        confirmed = true;
        if (dialog != null && !dialog.isShowing() && contextRef != null && !findActivity(contextRef.get()).isFinishing()) {
            dialog.show();
        }
    }

    @OnClick(R.id.ok)
    public void onOkClick() {
        // onConfirm runs before dismiss(), so the listener can still use the context-based setters
        // from inside the callback.
        confirmed = false;
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }

    @OnClick(R.id.cancel)
    public void onCancelClick() {
        // Cancel calls only onCancel and leaves confirmed as show() set it. The dialog is then
        // dismissed the same way as for OK.
        if (listener != null) {
            listener.onCancel();
        }
        dismiss();
    }
}
