/*
 * Click handler on the advanced search screen that only calls the activity's clearFields and
 * starts no search itself.
 */
package com.mireno.world;

import android.view.View;

class AdvancedSearchSubmitClickListener implements View.OnClickListener {
    final AdvancedSearchActivity activity;

    AdvancedSearchSubmitClickListener(AdvancedSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.clearFields();
    }
}
