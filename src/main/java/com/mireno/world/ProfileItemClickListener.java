/*
 * Starts a new PublicProfileActivity for the tapped row, passing the user_id read from
 * activity.connectionList at the clicked position. The list must stay in the same order as the
 * adapter the user sees.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.TreeMap;

/**
 * Opens the public profile of the clicked connection
 */
class ProfileItemClickListener implements AdapterView.OnItemClickListener {

    final PublicProfileActivity activity;

    ProfileItemClickListener(PublicProfileActivity publicProfileActivity) {
        activity = publicProfileActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> av, final View v, int position, long l) {
        Intent intent = new Intent(activity, PublicProfileActivity.class);
        TreeMap<String, String> item = activity.connectionList.get(position);
        intent.putExtra("user_id", item.get("user_id"));
        activity.startActivity(intent);
        // Uses the same slide animation as the screens opened from the overflow menu.
        activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }

}
