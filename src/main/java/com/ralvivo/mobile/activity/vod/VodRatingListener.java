package com.ralvivo.mobile.activity.vod;

import com.ralvivo.mobile.presenter.detail.VodDetailPresenter;
import com.ralvivo.mobile.widget.Dialogs.RatingDialog;

/**
 * Sends the score given in the rating dialog for the title VodDetailActivity shows.
 */
public class VodRatingListener implements RatingDialog.RatingListener {
    private final VodDetailActivity activity;

    public VodRatingListener(VodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRating(float rating) {
        ((VodDetailPresenter) activity.presenter).rate(activity.contentId, rating);
    }

    @Override
    public void onCancel() {
        // Cancelling sends no score.
    }
}
