/*
 * Opens SearchContactActivity on click, pulling the new screen in from the right while the current
 * one is pushed out to the left.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class OpenSearchClickListener implements View.OnClickListener {
    final VaultActivity activity;

    OpenSearchClickListener(VaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SearchContactActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}
