/*
 * Makes an on-screen back control behave like the system Back key by calling the activity's
 * onBackPressed.
 */
package com.mireno.world;

import android.view.View;

class LanguageBackClickListener implements View.OnClickListener {
    final ProfileLanguageActivity activity;

    LanguageBackClickListener(ProfileLanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
