/*
 * Sets isLoading on every proficiency rating change, user-made or not; LanguageSaveClickListener
 * sends nothing while it stays false.
 */
package com.mireno.world;

import android.widget.RatingBar;

class ProficiencyRatingListener implements RatingBar.OnRatingBarChangeListener {
    final ProfileLanguageActivity activity;

    ProficiencyRatingListener(ProfileLanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        activity.isLoading = true;

    }
}
