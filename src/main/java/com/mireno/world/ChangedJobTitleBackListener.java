/*
 * Click handler for the back control of ChangedJobTitleActivity; a click runs the activity's own
 * back handling through onBackPressed.
 */
package com.mireno.world;

import android.view.View;

class ChangedJobTitleBackListener implements View.OnClickListener {
    final ChangedJobTitleActivity activity;

    ChangedJobTitleBackListener(ChangedJobTitleActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
