/*
 * Handles taps on search results by position in activity.contacts. If the entry's user_id equals
 * the id from AppUtils.getUserId, it opens AboutMeActivity; otherwise it opens
 * PublicProfileActivity with that user_id as an extra. Both paths use the same slide transition.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.TreeMap;

class SearchResultClickListener implements AdapterView.OnItemClickListener {
    final SearchContactActivity activity;

    SearchResultClickListener(final SearchContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (AppUtils.getUserId(activity.context).equals(
                ((TreeMap<String, String>) activity.contacts.get(position)).get(
                        "user_id"))) {
            Intent mIntent = new Intent(activity, AboutMeActivity.class);
            activity.startActivity(mIntent);


        } else {
            Intent mIntent = new Intent(activity, PublicProfileActivity.class);

            mIntent.putExtra("user_id", ((TreeMap<String, String>) activity.contacts
                    .get(position)).get("user_id"));
            activity.startActivity(mIntent);
        }
        // The transition must be set right after startActivity to apply to that launch.
        activity.overridePendingTransition(R.anim.pull_in_right,
                R.anim.push_out_left);
    }
}
