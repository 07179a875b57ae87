/*
 * Logs a marker line at error level, then has the activity run addSelectedTag.
 */
package com.mireno.world;

import android.util.Log;
import android.view.View;

class ManageTagClickListener implements View.OnClickListener {
    final CreateNextEventActivity activity;

    ManageTagClickListener(CreateNextEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Log.e("manageSelectedTag", "-");
        this.activity.addSelectedTag();
    }
}
