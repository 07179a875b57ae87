/*
 * Handles a tap on a search result row. It copies the row's name, network_id and flag into the
 * activity's selectedNetworks, and its id into networkIds at the matching index. It then hides the
 * dropdown and prunes the selection when the default network is included. Finally it refreshes the
 * chip list and decides which layouts appear: topics show when any selection is a network or the
 * my-connections entry, and sharing shows only when that is the sole selection.
 */
package com.mireno.world;

import android.view.View;

import java.util.TreeMap;

class CommunityItemClickListener2 implements View.OnClickListener {
	final CommunityMultiSelectAdapter adapter;
	final int position;

	CommunityItemClickListener2(
			CommunityMultiSelectAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {


		// A new map is built, so the selection does not share the search result's map.
		TreeMap<String,String> tree = new TreeMap<>();
		tree.put("name", (String) (adapter.activity.searchResults.get(position))
				.get("name"));
		tree.put("network_id", (String) (adapter.activity.searchResults.get(position))
				.get("network_id"));
		tree.put("flag", (String) (adapter.activity.searchResults.get(position))
				.get("flag"));

		// selectedNetworks and networkIds are parallel lists; removals elsewhere delete the same
		// index from both.
		adapter.activity.selectedNetworks.add(tree);
		adapter.activity.networkIds.add((String) (adapter.activity.searchResults.get(position))
				.get("network_id"));

		adapter.activity.dropDownList.setVisibility(View.GONE);
		adapter.activity.myConnectionText.setVisibility(View.GONE);

		/**
		 * If the default network is selected, remove every other network
		 * from the selection
		 **/

		if (adapter.activity.networkIds.contains(EnvoyUtils
				.getDefaultNetwork(adapter.activity.context))) {
			int j = 0;
			for (int i = 0; i < adapter.activity.selectedNetworks.size(); i++) {
				for (; j < adapter.activity.networkIds.size(); j++) {
					if (adapter.activity.selectedNetworks
							.get(j).get("flag").equals("N")) {
						if (!adapter.activity.selectedNetworks
								.get(j).get("network_id")
								.equals(EnvoyUtils.getDefaultNetwork(adapter.activity.context))) {
							adapter.activity.selectedNetworks.remove(j);
							adapter.activity.networkIds.remove(j);
							j--;
						}
					}
				}
			}
		}

		// Scrolls to the index just past the last chip, which ConnectionListAdapter5 uses for the
		// text input row.
		adapter.activity.networkList.scrollToPosition(adapter.activity.selectedNetworks.size());
		adapter.activity.recyclerAdapter.notifyDataSetChanged();

		boolean myConnectionFlag = false;

		// Sets the flag when any selection is named with the my-connections string or carries flag
		// "N".
		for (int i = 0; i < adapter.activity.selectedNetworks.size(); i++) {
			if (adapter.activity.selectedNetworks
					.get(i)
					.get("name")
					.equals(adapter.activity.getResources().getString(
							R.string.my_connections)) || adapter.activity.selectedNetworks
					.get(i).get("flag").equals("N")) {
				myConnectionFlag = true;
			}
		}

		if (!myConnectionFlag) {
			adapter.activity.showsMyConnections = false;
			adapter.activity.topicLayout.setVisibility(View.GONE);
			adapter.activity.twitterLayout.setVisibility(View.GONE);
		} else {
			adapter.activity.topicLayout.setVisibility(View.VISIBLE);

			// Example: a single "N" selection shows both layouts and sets showsMyConnections;
			// adding a community makes the size 2, so sharing is hidden and the flag is cleared.
			if (adapter.activity.selectedNetworks.size() == 1) {
				adapter.activity.showsMyConnections = true;
				adapter.activity.twitterLayout.setVisibility(View.VISIBLE);
			}
			else
			{
				adapter.activity.showsMyConnections = false;
				adapter.activity.twitterLayout.setVisibility(View.GONE);
			}
		}

	}
}
