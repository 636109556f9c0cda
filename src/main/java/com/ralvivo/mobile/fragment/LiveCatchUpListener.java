package com.ralvivo.mobile.fragment;

import android.content.pm.ActivityInfo;

import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.player.PlayerView.PlayerView;

/**
 * The player's catch-up button: turns the screen back to portrait, where the lists sit under the
 * player, and switches the live page to its catch-up schedule.
 */
public class LiveCatchUpListener implements PlayerView.CatchUpListener {
    private final LiveParentFragment fragment;

    public LiveCatchUpListener(LiveParentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCatchUpClick() {
        if (fragment.getActivity() == null || fragment.radioGroup == null) return;
        fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        fragment.radioGroup.check(R.id.radio_two);
    }
}
