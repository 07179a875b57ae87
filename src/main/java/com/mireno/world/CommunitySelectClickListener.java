/*
 * Handles a tap on a suggestion row. A connection (flag "U") is added to selectedRecipients. A
 * network is added to recipientNetworkIds together with every connection in originalList whose id
 * is among that network's connection ids. All selected connections and networks are then taken out
 * of originalList, both adapters are refreshed, the chips list scrolls to its end and the
 * drop-down is hidden. The position is the one the row had when it was bound, read against
 * activity.recipientOptions.
 */
package com.mireno.world;

import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.TreeMap;

class CommunitySelectClickListener
        implements android.view.View.OnClickListener {

    final CommunityArrayAdapter adapter;
    final int position;

    CommunitySelectClickListener(CommunityArrayAdapter communityarrayadapter, int i) {
        super();
        adapter = communityarrayadapter;
        position = i;
    }

    public void onClick(View view) {
        new ArrayList();
        if (((String) ((TreeMap) adapter.activity.recipientOptions.get(position)).get("flag")).equals("U")) {
            adapter.activity.selectedRecipients.add(adapter.activity.recipientOptions.get(position));
        } else {
            // selecting a network also selects its member connections
            adapter.activity.recipientNetworkIds.add(adapter.activity.recipientOptions.get(position));
            // The connection ids are looked up by the network's "id", and contains() compares them
            // by equals. For example, ids ["7","9"] pull in connections with id "7" or "9" that
            // are still in originalList.
            ArrayList connectionIds = adapter.activity.getConnectionIdsForNetwork((String) ((TreeMap) adapter.activity.recipientOptions.get(position)).get("id"));
            for (int j = 0; j < adapter.activity.originalList.size(); j++) {
                if (((String) ((TreeMap) adapter.activity.originalList.get(j)).get("flag")).equals("U") && connectionIds.contains(((TreeMap) adapter.activity.originalList.get(j)).get("id"))) {
                    adapter.activity.selectedRecipients.add(adapter.activity.originalList.get(j));
                }
            }

        }
        // selected entries are no longer offered in the suggestions
        for (int i = 0; i < adapter.activity.selectedRecipients.size(); i++) {
            if (adapter.activity.originalList.contains(adapter.activity.selectedRecipients.get(i))) {
                // indexOf and contains use TreeMap content equality, so the first map in
                // originalList with equal entries is the one removed.
                adapter.activity.originalList.remove(adapter.activity.originalList.indexOf(adapter.activity.selectedRecipients.get(i)));
            }
        }

        for (int i = 0; i < adapter.activity.recipientNetworkIds.size(); i++) {
            if (adapter.activity.originalList.contains(adapter.activity.recipientNetworkIds.get(i))) {
                adapter.activity.originalList.remove(adapter.activity.originalList.indexOf(adapter.activity.recipientNetworkIds.get(i)));
            }
        }

        Log.v("on select---", "-");
        Log.v("originalList", "-" + String.valueOf(adapter.activity.originalList));
        Log.v("mListConnection", "-" + String.valueOf(adapter.activity.selectedRecipients));
        Log.v("mListNetwork", "-" + String.valueOf(adapter.activity.recipientNetworkIds));
        adapter.activity.connectionsAdapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
        // Scrolling to index selectedRecipients.size() targets the trailing input row, which
        // ConnectionListAdapter4 places at that position.
        adapter.activity.connectionsRecycler.scrollToPosition(adapter.activity.selectedRecipients.size());
        adapter.activity.dropDownList.setVisibility(View.GONE);
    }
}
