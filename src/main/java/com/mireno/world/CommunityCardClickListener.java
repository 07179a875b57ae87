/*
 * Opens the detail screen for a community card when it is clicked. The app's community type and
 * the card's data map choose which screen opens and which user role is passed. The choice of
 * screen and extras is the same one CommunityRowClickListener makes for list rows.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

import java.util.TreeMap;

class CommunityCardClickListener implements View.OnClickListener {
    final ActiveCommunitiesAdapter owner;
    final String communityId;
    final TreeMap item;

    CommunityCardClickListener(ActiveCommunitiesAdapter owner, String communityId, TreeMap item) {
        this.owner = owner;
        this.communityId = communityId;
        this.item = item;
    }

    public void onClick(View v) {
        // App community type "2" always opens EventDetailActivity with USER_TYPE "owner"; the
        // card's own map is not read in this branch.
        if (AppUtils.getCommunityTypeId(this.owner.activity.context).equals("2")) {
            Intent eventDetailIntent = new Intent(this.owner.activity, EventDetailActivity.class);
            eventDetailIntent.putExtra("COMMUNITY_ID", this.communityId);
            eventDetailIntent.putExtra("USER_TYPE", "owner");
            eventDetailIntent.putExtra("JOIN_REQUESTED", "");
            this.owner.activity.startActivity(eventDetailIntent);
            this.owner.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

        } else {
            Intent intent;
            // Otherwise the card's origin_community_type_id picks the screen: "2" gives
            // EventDetailActivity and any other value gives OwnCommunityActivity, both as
            // "member". The value must be non-null for this equals call.
            if (((String) this.item.get("origin_community_type_id"))
                    .equals("2")) {
                intent = new Intent(this.owner.activity,
                        EventDetailActivity.class);
            } else {
                intent = new Intent(this.owner.activity,
                        OwnCommunityActivity.class);
            }
            intent.putExtra("COMMUNITY_ID", this.communityId);
            intent.putExtra("USER_TYPE", "member");
            intent.putExtra("JOIN_REQUESTED", "");
            this.owner.activity.startActivity(intent);
            this.owner.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

        }
    }
}
