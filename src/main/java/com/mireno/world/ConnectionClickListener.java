/*
 * Row click handler for ConnectionsAdapter that opens the public profile of the connection at one
 * bound list position, sliding the new screen in from the right.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;

class ConnectionClickListener implements View.OnClickListener {
    final int position;
    final ConnectionsAdapter adapter;

    ConnectionClickListener(ConnectionsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        try {
            // The row is read at click time. If it lacks user_id, getString throws, the exception
            // is printed and no screen opens.
            String contactId = adapter.items.optJSONObject(position).getString("user_id");

            Intent publicProfileIntent = new Intent(adapter.activity, PublicProfileActivity.class);
            publicProfileIntent.putExtra("user_id", contactId);
            adapter.activity.startActivity(publicProfileIntent);
            adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
