/*
 * Opens SearchContactActivity from the relationship screen on click, sliding it in from the right.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class SearchContactClickListener implements View.OnClickListener {
    final RelationShipActivity activity;

    SearchContactClickListener(RelationShipActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(this.activity, SearchContactActivity.class);
        this.activity.startActivity(intent);
        // The animation override must follow startActivity to apply to that transition.
        this.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}
