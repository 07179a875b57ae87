/*
 * Opens a profile when a search result row is tapped. A row whose user_id matches the signed-in
 * user opens the about-me screen; any other row opens the public profile with that user_id. Both
 * use a slide-in transition.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class AdvancedSearchListItemClickListener implements AdapterView.OnItemClickListener {
    final AdvancedSearchListActivity activity;

    AdvancedSearchListItemClickListener(AdvancedSearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView adapterView, final View view, int position, long id) {

        // The position indexes the activity's contacts list directly, the same list the adapter
        // binds rows from.
        if (EnvoyUtils.getUserId(activity.context).equals(activity.contacts.get(position).get("user_id"))) {
            Intent intent = new Intent(activity, AboutMeActivity.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, PublicProfileActivity.class);
            intent.putExtra("user_id", (String) activity.contacts.get(position).get("user_id"));
            activity.startActivity(intent);
        }
        activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}
