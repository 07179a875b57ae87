/*
 * Opens a profile for a tapped row of the like list. The signed-in user's own row goes to
 * AboutMeActivity, and any other row goes to PublicProfileActivity with that row's user_id as an
 * extra.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.TreeMap;

class LikeItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final LikeActivity activity;

    LikeItemClickListener(LikeActivity likeactivity) {
        super();
        activity = likeactivity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        Intent intent;
        // Position i indexes activity.results directly, so the list must be shown in the same
        // order as results, and every entry needs a "user_id" string.
        if (((String)((TreeMap)activity.results.get(i)).get("user_id")).equals(AppUtils.getUserId(activity.context)))
        {
            intent = new Intent(activity, AboutMeActivity.class);
        } else
        {
            intent = new Intent(activity, PublicProfileActivity.class);
            intent.putExtra("user_id", (String)((TreeMap)activity.results.get(i)).get("user_id"));
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}
