package com.ralvivo.mobile.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the time broadcasts the live page registers it for (minute tick, date change) and
 * tells its listener.
 */
public class TimeTickReceiver extends BroadcastReceiver {

    public interface OnTimeChangeListener {
        void onTimeChanged();
    }

    private OnTimeChangeListener listener;

    public void setOnTimeChangeListener(OnTimeChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.onTimeChanged();
        }
    }
}
