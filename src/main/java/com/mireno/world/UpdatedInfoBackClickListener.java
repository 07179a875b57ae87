/*
 * Back control handler for the updated contact info screen; a click calls the activity's
 * onBackPressed, the method Android also invokes for the back key.
 */
package com.mireno.world;

import android.view.View;

/*package */class UpdatedInfoBackClickListener implements View.OnClickListener {
    final UpdatedContactInfoActivity activity;

    UpdatedInfoBackClickListener(UpdatedContactInfoActivity updatedContactInfoActivity) {
        this.activity =  updatedContactInfoActivity;
    }


    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        activity.onBackPressed();

    }
}
