package com.ralvivo.mobile.widget.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * The dialog window every app dialog uses: no title and a transparent window, so the content
 * view draws its own background. A full-screen dialog fills the window.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public BaseDialog(Context context, View contentView) {
        this(context, contentView, false);
    }

    public BaseDialog(Context context, View contentView, boolean fullScreen) {
        this(context);
        setContentView(contentView);
        if (fullScreen) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
