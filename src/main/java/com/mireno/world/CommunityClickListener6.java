/*
 * Opens the detail screen for one CommunityAdapter row, choosing the target activity from the
 * row's community type and passing the row's ids as extras.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

import java.util.TreeMap;

class CommunityClickListener6 implements View.OnClickListener
{
    final CommunityAdapter adapter;
    final int position;

    CommunityClickListener6(final CommunityAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        Intent intent;
        // A community_type_id of "2" opens EventDetailActivity, and any other value opens
        // OwnCommunityActivity. A missing key makes get return null, and equals then throws.
        if (((TreeMap) adapter.activity.eventList.get(position)).get("community_type_id").equals("2")) {
            intent = new Intent(adapter.activity, EventDetailActivity.class);
        }
        else {
            intent = new Intent(adapter.activity, OwnCommunityActivity.class);
        }
        // Both targets get the row's event_id under the key COMMUNITY_ID, and its USER_TYPE value
        // under the same key name.
        intent.putExtra("COMMUNITY_ID", (String) ((TreeMap) adapter.activity.eventList.get(position)).get("event_id"));
        intent.putExtra("USER_TYPE", (String) ((TreeMap) adapter.activity.eventList.get(position)).get("USER_TYPE"));

        adapter.activity.startActivity(intent);
        // This call comes after startActivity so the slide-in/slide-out animation applies to this
        // launch.
        adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}
