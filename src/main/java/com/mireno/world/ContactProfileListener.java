/*
 * Photo click handler for a member row: it opens the user's own profile screen when the member is
 * the signed-in user, and otherwise opens that member's public profile.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

import java.util.TreeMap;

class ContactProfileListener implements View.OnClickListener {

    final ContactListAdapter adapter;
    final TreeMap userData;

    ContactProfileListener(ContactListAdapter adapter, TreeMap userData) {
        this.adapter = adapter;
        this.userData = userData;
    }

    public void onClick(View view) {
        Intent profileIntent = null;
        // The user_id captured at bind time is compared with EnvoyUtils.getUserId. The own-profile
        // intent carries no extra, while the public one passes user_id.
        if (((String)userData.get("user_id")).equals(EnvoyUtils.getUserId(adapter.context))) {
            profileIntent = new Intent(adapter.context, AboutMeActivity.class);
        } else {
            profileIntent = new Intent(adapter.context, PublicProfileActivity.class);
            profileIntent.putExtra("user_id", (String) userData.get("user_id"));
        }
        adapter.activity.startActivity(profileIntent);
        adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}
