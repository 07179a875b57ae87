/*
 * Opens the activity's network popup for a visitor row. It passes the viewer's user id, the name
 * the row currently shows (for example "Ana Lee") and the tapped view.
 */
package com.mireno.world;

import android.view.View;

import java.util.TreeMap;

class ProfileVisitorMenuClickListener implements View.OnClickListener {

    final ProfileVisitorsAdapter adapter;
    final TreeMap item;
    final ProfileVisitorViewHolder holder;

    // Constructor

    ProfileVisitorMenuClickListener(ProfileVisitorsAdapter a, TreeMap i, ProfileVisitorViewHolder h) {
        adapter = a;
        item = i;
        holder = h;
    }

    // Methods

    public void onClick(View v) {
        adapter.activity.showNetworkPopup(((String) item.get("profile_viewer_user_id")).toString(), holder.nameText.getText().toString(), v);
    }
}
