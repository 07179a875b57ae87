/*
 * Any rating change, by the user or by code, sets isLoading, which LanguageSaveClickListener
 * treats as unsaved changes.
 */
package com.mireno.world;

import android.widget.RatingBar;

class LanguageRatingBarListener implements RatingBar.OnRatingBarChangeListener {
    final ProfileLanguageActivity activity;

    LanguageRatingBarListener(ProfileLanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        activity.isLoading = true;
    }
}
