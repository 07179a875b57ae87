/*
 * Opens the public profile of a tapped visitor. The row's profile_viewer_user_id becomes the
 * user_id extra, its contact_id is passed along, and the slide-in transition follows.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.TreeMap;

class ProfileVisitorClickListener implements AdapterView.OnItemClickListener {

    final ProfileVisitorsActivity activity;

    // Constructor

    ProfileVisitorClickListener(ProfileVisitorsActivity a) {
        activity = a;
    }

    // Methods

    public void onItemClick(AdapterView arg0, View arg1, int position, long arg3) {

        Intent intent = new Intent(activity, PublicProfileActivity.class);
        // Rows are read from activity.visitors by raw position, and each entry is cast to a
        // TreeMap.
        intent.putExtra("user_id", (String) ((TreeMap) activity.visitors.get(position)).get("profile_viewer_user_id"));
        intent.putExtra("contact_id", (String) ((TreeMap) activity.visitors.get(position)).get("contact_id"));
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

    }
}
