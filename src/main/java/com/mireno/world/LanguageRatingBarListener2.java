/*
 * Flags unsaved language changes: every rating change sets isLoading regardless of fromUser, so
 * programmatic setRating calls count too.
 */
package com.mireno.world;

import android.widget.RatingBar;

class LanguageRatingBarListener2 implements RatingBar.OnRatingBarChangeListener {
    final ProfileLanguageActivity activity;

    LanguageRatingBarListener2(ProfileLanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        activity.isLoading = true;
    }
}
