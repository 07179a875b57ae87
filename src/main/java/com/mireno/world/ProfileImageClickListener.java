/*
 * Opens a profile from a recent-activity row's image, with a slide transition. The signed-in
 * user's own row opens the About Me screen; any other row opens the public profile for that row's
 * user_id.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

import java.util.TreeMap;


class ProfileImageClickListener implements View.OnClickListener {

    final int position;
    final RecentActivitiesAdapter adapter;
    ProfileImageClickListener(RecentActivitiesAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }
        @Override
        public void onClick(View v) {
            // A row whose user_id is "1" does nothing on click; that id is excluded before any
            // screen is chosen.
            if(!((String) ((TreeMap) adapter.items.get(position)).get("user_id")).equals("1")) {
                Intent intent;
                // The row is read from adapter.items at the position fixed when getView attached
                // this listener, so it matches the row that was drawn.
                if (((String) ((TreeMap) adapter.items.get(position)).get("user_id")).equals(EnvoyUtils.getUserId(adapter.context))) {
                    intent = new Intent(adapter.context, AboutMeActivity.class);
                } else {
                    intent = new Intent(adapter.context, PublicProfileActivity.class);
                    intent.putExtra("user_id", (String) ((TreeMap) adapter.items.get(position)).get("user_id"));
                }
                adapter.fragment.startActivity(intent);
                adapter.fragment.getActivity().overridePendingTransition(
                        R.anim.pull_in_right, R.anim.push_out_left);
            }
        }
    }
