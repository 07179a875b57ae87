/*
 * Opens the detail screen of the community behind a notification row, picking the screen from the
 * item's community type, and slides the new screen in from the right.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

import java.util.TreeMap;

class CommunityClickListener4 implements View.OnClickListener {
    final NotificationAdapter adapter;
    final TreeMap item;
    final int position;

    CommunityClickListener4(NotificationAdapter adapter, TreeMap item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    /**
     * The type is read from the item bound here, but the id is read from the owner's requests list
     * at the stored position, so that list must keep its order between binding and the tap. Type
     * "2" opens the event screen; any other value opens the own-community screen.
     */
    public void onClick(View v) {
        if (((String) item.get("community_type_id")).equals("2")) {
            Intent intent = new Intent(adapter.context, EventDetailActivity.class);
            intent.putExtra("COMMUNITY_ID", (String) ((TreeMap) adapter.owner.requests.get(position)).get("community_id"));
            adapter.owner.startActivity(intent);
            adapter.owner.getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        } else {
            Intent intent = new Intent(adapter.context, OwnCommunityActivity.class);
            intent.putExtra("COMMUNITY_ID", (String) ((TreeMap) adapter.owner.requests.get(position)).get("community_id"));
            adapter.owner.startActivity(intent);
            adapter.owner.getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
    }
}
