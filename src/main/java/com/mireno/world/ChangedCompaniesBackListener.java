/*
 * Click handler for the back control of ChangedCompaniesActivity; a click runs the activity's own
 * back handling through onBackPressed.
 */
package com.mireno.world;

import android.view.View;

class ChangedCompaniesBackListener implements View.OnClickListener {
    final ChangedCompaniesActivity activity;

    ChangedCompaniesBackListener(ChangedCompaniesActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
