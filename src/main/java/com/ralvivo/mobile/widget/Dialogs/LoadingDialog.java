package com.ralvivo.mobile.widget.Dialogs;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * A spinning progress indicator shown while a payment is being processed. Back and touches
 * outside do not close it; the screen dismisses it when the work is done.
 */
public class LoadingDialog extends BaseDialog {

    public LoadingDialog(Context context) {
        super(context, new ProgressBar(context));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
