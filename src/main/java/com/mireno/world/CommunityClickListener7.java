/*
 * Opens the screen for one community row when the row is tapped. It passes the community id, a
 * "member" user type and an empty join-request flag. The target screen depends first on the
 * app-wide community type and otherwise on the row's own origin type.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

import java.util.TreeMap;

class CommunityClickListener7 implements View.OnClickListener {

    final CommunityListAdapter5 adapter;
    final String communityId;
    final TreeMap community;

    CommunityClickListener7(CommunityListAdapter5 adapter, String communityId, TreeMap community) {
        this.adapter = adapter;
        this.communityId = communityId;
        this.community = community;
    }

    @Override
    public void onClick(View v) {
        // App community type "2" always opens EventDetailActivity. Any other type looks at the
        // row's origin_community_type_id instead.
        if (AppUtils.getCommunityTypeId(adapter.activity.context).equals("2")) {
            Intent intent = new Intent(adapter.activity, EventDetailActivity.class);
            intent.putExtra("COMMUNITY_ID", communityId);
            intent.putExtra("USER_TYPE", "member");
            intent.putExtra("JOIN_REQUESTED", "");
            adapter.activity.startActivity(intent);
            adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        } else {
            Intent intent;

            // Origin "2" goes to EventDetailActivity and every other origin goes to
            // OwnCommunityActivity. The map must hold this key as a String.
            if (((String) community.get("origin_community_type_id")).equals("2")) {
                intent = new Intent(adapter.activity, EventDetailActivity.class);
            } else {
                intent = new Intent(adapter.activity, OwnCommunityActivity.class);
            }

            intent.putExtra("COMMUNITY_ID", communityId);
            intent.putExtra("USER_TYPE", "member");
            intent.putExtra("JOIN_REQUESTED", "");
            adapter.activity.startActivity(intent);
            adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
    }

}
