/*
 * Hands a click to the community activity's onBackPressed.
 */
package com.mireno.world;

import android.view.View;

class NewCommunityBackListener implements View.OnClickListener {
    final CreateNewCommunityActivity activity;

    NewCommunityBackListener(CreateNewCommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
