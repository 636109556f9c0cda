/*
 * Shows a cancellable selection dialog that lists the keys of a LinkedHashMap in a RecyclerView,
 * in the map's iteration order, and passes the value of a tapped row to an OnItemSelectedListener.
 * The constructor inflates dialog_bottom_select and binds its views. Outside taps close the
 * dialog, while the key listener swallows back presses. Callers chain setTitle, setItems and
 * optionally setCancelText, then call show(), which applies the DialogAnimation style first. A row
 * tap only reports the value and does not close the dialog. After dismiss() drops the context,
 * show() does nothing.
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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvivo.mobile.adapter.view.BottomSelectDialogAdapter;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.widget.DividerItemDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class BottomSelectDialog<T> {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.cancel)
    Button cancelButton;

    private BottomSelectDialogAdapter adapter;
    private BaseDialog dialog;
    private WeakReference<Context> contextRef;
    private View contentView;
    /**
     * A copy of the map's keys in iteration order. A row position indexes into this list to find
     * the key whose value is reported.
     */
    private List<String> keys;

    public BottomSelectDialog(Context context) {
        this.contextRef = new WeakReference<>(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_select, null, false);
        ButterKnife.bind(this, contentView);
        dialog = new BaseDialog(context, contentView);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Returns true for back-key events with repeat count 0, so an ordinary back press is
        // consumed and cannot cancel the dialog.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Outside taps do cancel, even though the key listener above stops the back key from doing
        // so.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Must not run after dismiss(), which nulls contextRef.
     */
    private Context currentContext() {
        return contextRef.get();
    }

    public void dismiss() {
        if (dialog != null)
            dialog.dismiss();
        if (contextRef != null) {
            contextRef.clear();
            contextRef = null;
        }
    }

    public Activity findActivity(Context context) {

        Activity activity = null;
        if (context != null) {
            if (context instanceof Activity) {
                activity = (Activity) context;
            } else if (context instanceof ContextWrapper) {
                activity = findActivity(((ContextWrapper) context).getBaseContext());
            }
        }
        return activity;
    }

    /**
     * setText(int) resolves the resource through the TextView itself, so unlike the other setters
     * this one does not depend on contextRef.
     */
    public BottomSelectDialog setCancelText(int resId) {
        cancelButton.setText(resId);
        return this;
    }

    public interface OnItemSelectedListener<T> {
        void onItemSelected(T item);
    }

    public BottomSelectDialog setItems(final LinkedHashMap<String, T> items, final OnItemSelectedListener<T> listener) {
        // Each call rebuilds keys, the adapter and the divider, so calling setItems again replaces
        // the rows. For example, the map {"A"→1, "B"→2} gives rows A and B, and tapping row 1
        // passes 2 to the listener.
        keys = new ArrayList(items.keySet());
        adapter = new BottomSelectDialogAdapter(R.layout.item_dialog_bottom_select, keys);
        LinearLayoutManager layoutManager = new LinearLayoutManager(currentContext());
        recyclerView.setLayoutManager(layoutManager);
        // Clears any existing decorations first, so repeated setItems calls do not stack dividers.
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        recyclerView.addItemDecoration(new DividerItemDecoration(currentContext(), layoutManager));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) {
                    // Maps the row position to a key and then to its value in the map passed to
                    // this call. If the map holds null for that key, the listener receives null.
                    listener.onItemSelected(items.get(keys.get(position)));
                }
            }
        });
        recyclerView.setAdapter(adapter);
        return this;
    }

    public BottomSelectDialog setTitle(String strTitle) {
        title.setText(strTitle);
        return this;
    }

    public void show() {
        // findActivity(currentContext()) must resolve to an Activity, because isFinishing() is
        // called on its result. The animation style is set on every showing, just before show().
        if (dialog != null && !dialog.isShowing() && contextRef != null && !findActivity(currentContext()).isFinishing()) {
            dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
            dialog.show();
        }
    }
}
