/*
 * Handles a tap on an About Me list row by choosing the target screen from the row's
 * community_type_id and passing along two of the row's values. Rows of type "2" open
 * EventDetailActivity, and every other type opens OwnCommunityActivity, with the same two extras
 * in both cases.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

import java.util.TreeMap;

/**
 * Opens a community from the About Me list; position is fixed at bind time and must still index
 * activity.eventItems.
 */
class CommunityClickListener implements View.OnClickListener {
    final AboutMeAdapter2 owner;
    final int position;

    CommunityClickListener(AboutMeAdapter2 owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // community_type_id must be present as a String, or the equals call fails. For example, a
        // row holding "2" opens the event detail screen, while "1" or "3" opens the own-community
        // screen.
        if (((String) ((TreeMap) owner.activity.eventItems.get(position)).get("community_type_id")).equals("2")) {
            Intent communityActivityIntent = new Intent(owner.activity, EventDetailActivity.class);
            // The row's event_id is sent under the COMMUNITY_ID key, so the target screen reads it
            // as its community id.
            communityActivityIntent.putExtra("COMMUNITY_ID", (String) ((TreeMap) owner.activity.eventItems.get(position)).get("event_id"));
            communityActivityIntent.putExtra("USER_TYPE", (String) ((TreeMap) owner.activity.eventItems.get(position)).get("USER_TYPE"));
            owner.activity.startActivity(communityActivityIntent);

        } else {
            Intent ownCommunityActivityIntent = new Intent(owner.activity, OwnCommunityActivity.class);
            ownCommunityActivityIntent.putExtra("COMMUNITY_ID", (String) ((TreeMap) owner.activity.eventItems.get(position)).get("event_id"));
            ownCommunityActivityIntent.putExtra("USER_TYPE", (String) ((TreeMap) owner.activity.eventItems.get(position)).get("USER_TYPE"));
            owner.activity.startActivity(ownCommunityActivityIntent);
        }
        // The slide transition is applied after either branch's startActivity, so both screens
        // open with the same animation.
        owner.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}
