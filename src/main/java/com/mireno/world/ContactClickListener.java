/*
 * Opens the public profile of the contact at the list position fixed at construction. It passes
 * that entry's user_id, and the new screen slides in from the right.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class ContactClickListener implements View.OnClickListener {
    final ContactListAdapter3 adapter;
    final int position;

    ContactClickListener(ContactListAdapter3 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            JSONObject object = adapter.contacts.optJSONObject(position);
            // getString throws if user_id is absent; the catch below only logs it, so no screen
            // opens.
            String userId = object.getString("user_id");
            Intent intent = new Intent(adapter.owner, PublicProfileActivity.class);
            intent.putExtra("user_id", userId);
            adapter.owner.startActivity(intent);
            adapter.owner.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
