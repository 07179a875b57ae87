/*
 * Click listener whose onClick is empty; the stored activity is never read.
 */
package com.mireno.world;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final SelectedImagesActivity activity;

    NoOpClickListener(SelectedImagesActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
    }
}
