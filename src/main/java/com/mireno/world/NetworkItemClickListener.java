/*
 * Handles a tap on a network row by toggling its check box and keeping the owner's
 * selectedNetworkIds in step. Checking adds the row's network_id and unchecking removes it. The
 * row's map and view holder are captured when getView binds the row.
 */
package com.mireno.world;

import android.util.Log;
import android.view.View;

import java.util.TreeMap;

class NetworkItemClickListener implements View.OnClickListener {
    final NetworkViewHolder holder;
    final TreeMap networkMap;
    final ShareToNetworkAdapter adapter;

    NetworkItemClickListener(ShareToNetworkAdapter adapter, NetworkViewHolder holder, TreeMap networkMap) {
        this.adapter=adapter;
        this.holder=holder;
        this.networkMap=networkMap;
    }

    @Override
    public void onClick(View view) {
        holder.checkBox.toggle();
        if(holder.checkBox.isChecked()) {
            Log.v("mNetw", "-" + adapter.owner.networkIds);
            // An id that is already present is removed and added again rather than added a second
            // time.
            if (adapter.owner.selectedNetworkIds.contains(networkMap.get("network_id")))
            {
                adapter.owner.selectedNetworkIds.remove(networkMap.get("network_id"));
                adapter.owner.selectedNetworkIds.add(networkMap.get("network_id"));
            }


            else{
                adapter.owner.selectedNetworkIds.add(networkMap.get("network_id"));
            }

        }
        else{
            // Unchecking an id that is not in the selection leaves the selection unchanged.
            if (adapter.owner.selectedNetworkIds.size() != 0
                    && adapter.owner.selectedNetworkIds.contains(networkMap.get("network_id")))
                adapter.owner.selectedNetworkIds.remove(networkMap.get("network_id"));
        }

        Log.v("mNetworkConnectedIds", "-" + adapter.owner.selectedNetworkIds);
    }
}
