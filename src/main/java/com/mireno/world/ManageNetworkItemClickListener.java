/*
 * Opens the member list for a tapped network row. Rows whose map has no network_id go to
 * UnassignedNetworkMemberListActivity with only name and count. Rows with an id go to
 * NetworkMemberListActivity with the id as well. Both paths then apply the same slide-in
 * transition.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.TreeMap;

class ManageNetworkItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final ManageNetworkActivity activity;

    ManageNetworkItemClickListener(ManageNetworkActivity manageNetworkActivity) {
        super();
        activity = manageNetworkActivity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        Intent intent;
        // A row whose network_id key is absent or mapped to null counts as unassigned. Position i
        // must match the order of activity.networks.
        if (((TreeMap)activity.networks.get(i)).get("network_id") == null) {
            intent = new Intent(activity, UnassignedNetworkMemberListActivity.class);
            intent.putExtra("name", (String)((TreeMap)activity.networks.get(i)).get("name"));
            intent.putExtra("count", (String)((TreeMap)activity.networks.get(i)).get("count"));
            activity.startActivity(intent);
        } else {
            intent = new Intent(activity, NetworkMemberListActivity.class);
            intent.putExtra("network_id", (String)((TreeMap)activity.networks.get(i)).get("network_id"));
            intent.putExtra("name", (String)((TreeMap)activity.networks.get(i)).get("name"));
            intent.putExtra("count", (String)((TreeMap)activity.networks.get(i)).get("count"));
            activity.startActivity(intent);
        }
        activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}
