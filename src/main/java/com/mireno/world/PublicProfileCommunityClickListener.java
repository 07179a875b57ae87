/*
 * Opens the tapped community from a public profile. community_type_id "2" goes to
 * EventDetailActivity and any other type to OwnCommunityActivity, and both receive the community
 * id and the USER_TYPE value from the same row.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class PublicProfileCommunityClickListener implements AdapterView.OnItemClickListener {

    final PublicProfileActivity activity;

    // Constructor

    PublicProfileCommunityClickListener(PublicProfileActivity a) {
        activity = a;
    }

    // Methods

    public void onItemClick(AdapterView parent, View view, int position, long id) {

        Intent intent;
        if(activity.communityList.get(position).get("community_type_id").equals("2"))
            intent = new Intent(activity, EventDetailActivity.class);
        else
            intent = new Intent(activity, OwnCommunityActivity.class);
        // The extras are read from activity.communityList at the tapped position, so that list
        // must match the order the list view shows.
        intent.putExtra("COMMUNITY_ID", activity.communityList.get(position).get("community_id"));
        intent.putExtra("USER_TYPE", activity.communityList.get(position).get("USER_TYPE"));
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}
