/*
 * Opens OwnCommunityActivity for the community row at position, with a slide-in from the right.
 * The row's community_id and USER_TYPE values from the activity's communityItems go along as
 * extras.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

import java.util.TreeMap;

class OpenCommunityClickListener implements View.OnClickListener {
    final CommunityProfileAdapter owner;
    final int position;

    /**
     * position is fixed when the listener is made, so it must still match communityItems when the
     * row is clicked.
     */
    OpenCommunityClickListener(CommunityProfileAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.owner.activity, OwnCommunityActivity.class);
        intent.putExtra("COMMUNITY_ID", (String)((TreeMap)this.owner.activity.communityItems.get(this.position)).get("community_id"));
        intent.putExtra("USER_TYPE", (String)((TreeMap)this.owner.activity.communityItems.get(this.position)).get("USER_TYPE"));
        this.owner.activity.startActivity(intent);
        this.owner.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}
