package com.mireno.world;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final SelectedImagesActivity activity;

    NoOpClickListener(SelectedImagesActivity paramSelectedImagesActivity) {
        this.activity = paramSelectedImagesActivity;
    }

    /**
     * Taps are swallowed; attaching this makes a view clickable with no action.
     */
    public void onClick(View paramView) {
    }
}
