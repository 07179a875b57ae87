/*
 * Opens the detail screen for a notification row's community, with a slide-in transition. The
 * row's type decides whether the event screen or the community screen opens.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

import java.util.TreeMap;

/**
 * Opens the event or community screen of the clicked item.
 */
class CommunityClickListener3 implements View.OnClickListener {
        final NotificationAdapter adapter;
    final TreeMap itemData;
    final int position;

    CommunityClickListener3(NotificationAdapter adapter, TreeMap community, int pos) {
            this.adapter = adapter;
            this.itemData = community;
            this.position = pos;
        }

        @Override
        public void onClick(View v) {

            // populateList fills community_type_id with "1" when the server omits it, so rows
            // built there give the cast a string. A value of "2" opens EventDetailActivity and any
            // other value opens OwnCommunityActivity.
            if (((String) itemData.get("community_type_id")).equals("2")) {
                Intent eventDetailActivity = new Intent(adapter.context, EventDetailActivity.class);
                // The id is read from the fragment's requests list at the stored position, not
                // from itemData, so the row must still sit at that position.
                eventDetailActivity.putExtra("COMMUNITY_ID", (String) ((TreeMap) adapter.owner.requests.get(position)).get("community_id"));
                adapter.owner.startActivity(eventDetailActivity);
                adapter.owner.getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

            } else {
                Intent eventDetailActivity = new Intent(adapter.context, OwnCommunityActivity.class);
                eventDetailActivity.putExtra("COMMUNITY_ID", (String) ((TreeMap) adapter.owner.requests.get(position)).get("community_id"));
                adapter.owner.startActivity(eventDetailActivity);
                adapter.owner.getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            }
        }

    }
