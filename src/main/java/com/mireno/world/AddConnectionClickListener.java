/*
 * Adds the default network, labelled with the my_connections string and flagged "N", to the
 * activity's selectedNetworks and networkIds lists. It then removes every other "N" entry,
 * refreshes the list and hides myConnectionText.
 */
package com.mireno.world;

import android.view.View;

import java.util.TreeMap;

class AddConnectionClickListener implements View.OnClickListener {
    final TreeMap map;
    final CreatePostAndCommunityActivity activity;

    AddConnectionClickListener(CreatePostAndCommunityActivity activity, TreeMap map) {
        this.activity = activity;
        this.map = map;
    }

    @Override
    public void onClick(View view) {
        // This listener keeps a single map, so each click rewrites that same object and adds it
        // again.
        this.map.put("name", this.activity.getResources().getString(R.string.my_connections));
        this.map.put("network_id", EnvoyUtils.getDefaultNetwork(this.activity.context));
        this.map.put("flag", "N");
        this.activity.networkIds.add(EnvoyUtils.getDefaultNetwork(this.activity.context));
        this.activity.selectedNetworks.add(this.map);
        // Drop every other "N" entry except the default network
        if(this.activity.networkIds.contains(EnvoyUtils.getDefaultNetwork(this.activity.context))) {
            for(int i = 0; i < this.activity.networkIds.size(); ++i) {
                if(((String)this.activity.selectedNetworks.get(i).get("flag")).equals("N") && !((String)this.activity.selectedNetworks.get(i).get("network_id")).equals(EnvoyUtils.getDefaultNetwork(this.activity.context))) {
                    this.activity.selectedNetworks.remove(i);
                    this.activity.networkIds.remove(i);
                    // Stepping i back makes the loop re-check the entry that shifted into slot i.
                    // For example, if "N" entries for other networks sit at 0 and 1, both are
                    // removed rather than only the first. Both lists lose index i together, so
                    // they stay aligned.
                    --i;
                }
            }
        }

        this.activity.networkList.scrollToPosition(this.activity.selectedNetworks.size());
        this.activity.recyclerAdapter.notifyDataSetChanged();
        this.activity.myConnectionText.setVisibility(View.GONE);
    }
}
