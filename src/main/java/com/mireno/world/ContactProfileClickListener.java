/*
 * Click handler for a member's avatar. If the member's user_id equals the id AppUtils.getUserId
 * returns for the adapter's context, it opens AboutMeActivity; otherwise it opens
 * PublicProfileActivity with that user_id as an extra. Either way it then applies the slide
 * transition.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

import java.util.TreeMap;

/*package */ class ContactProfileClickListener implements View.OnClickListener {
    final UnassignedNetworkMemberAdapter adapter;
    final TreeMap contact;

    ContactProfileClickListener(UnassignedNetworkMemberAdapter unassignedNetworkMemberAdapter, TreeMap treeMap) {
        this.adapter = unassignedNetworkMemberAdapter;
        this.contact = treeMap;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Intent intent;
        // String equality, so the two ids must match character for character.
        if (((String) contact.get("user_id")).equals(AppUtils.getUserId(adapter.context))) {
            intent = new Intent(adapter.context, AboutMeActivity.class);
        } else {
            intent = new Intent(adapter.context, PublicProfileActivity.class);
            // Only this branch carries the user_id extra; AboutMeActivity is started without one.
            intent.putExtra("user_id", (String) contact.get("user_id"));
        }
        adapter.activity.startActivity(intent);
        adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}
