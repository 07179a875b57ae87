/*
 * Opens the screen for a community row of CommunityListAdapter4 when the row is clicked. It passes
 * the row's community_id as COMMUNITY_ID, a USER_TYPE and an empty JOIN_REQUESTED.
 * CommunityCardClickListener makes the same choice for ActiveCommunitiesAdapter.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

import java.util.TreeMap;

class CommunityRowClickListener implements View.OnClickListener {
    final CommunityListAdapter4 adapter;
    final String communityId;
    final TreeMap item;

    CommunityRowClickListener(CommunityListAdapter4 adapter, String communityId, TreeMap item) {
        this.adapter = adapter;
        this.communityId = communityId;
        this.item = item;
    }

    public void onClick(View v) {
        Intent intent;
        // App community type "2" always opens EventDetailActivity with USER_TYPE "owner", whatever
        // the row's own data says.
        if (AppUtils.getCommunityTypeId(this.adapter.activity.context).equals("2")) {
            intent = new Intent(this.adapter.activity, EventDetailActivity.class);
            intent.putExtra("COMMUNITY_ID", this.communityId);
            intent.putExtra("USER_TYPE", "owner");
            intent.putExtra("JOIN_REQUESTED", "");
            this.adapter.activity.startActivity(intent);
            this.adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        } else {
            // Otherwise the row's origin_community_type_id, which must be non-null, picks the
            // screen: "2" opens EventDetailActivity and anything else opens OwnCommunityActivity,
            // both as "member".
            if (((String) this.item.get("origin_community_type_id"))
                    .equals("2")) {
                intent = new Intent(this.adapter.activity,
                        EventDetailActivity.class);
            } else {
                intent = new Intent(this.adapter.activity, OwnCommunityActivity.class);
            }

            intent.putExtra("COMMUNITY_ID", this.communityId);
            intent.putExtra("USER_TYPE", "member");
            intent.putExtra("JOIN_REQUESTED", "");
            this.adapter.activity.startActivity(intent);
            this.adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

        }
    }
}
