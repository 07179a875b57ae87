/*
 * Removes a tapped chip from the activity's selection and then recomputes which optional layouts
 * show. The row position comes from the RecyclerView, and the same index is removed from
 * selectedNetworks and networkIds, which are kept parallel. The visibility rules are the same ones
 * applied after a network is added.
 */
package com.mireno.world;

import android.view.View;

import java.util.TreeMap;

class ConnectionRemoveClickListener2 implements View.OnClickListener {
	final ConnectionListAdapter5 adapter;

	ConnectionRemoveClickListener2(ConnectionListAdapter5 connectionListAdapter5) {
		adapter = connectionListAdapter5;
	}

	@Override
	public void onClick(View view) {
		// The position is read from the list at click time rather than stored at bind time.
		int position = adapter.activity.networkList.getChildAdapterPosition(view);

		/**
		 * If the network is not the placeholder network, then delete the
		 * network from the list of selected networks
		 */

		if (!((String) (adapter.activity.selectedNetworks
				.get(position)).get("name"))
				.equals(adapter.activity.getResources().getString(
						R.string.tv_add_network))) {
			// Both lists lose the same index, so each remaining name keeps its id.
			adapter.activity.selectedNetworks.remove(position);
			adapter.activity.networkIds.remove(position);

			adapter.activity.recyclerAdapter.notifyDataSetChanged();
		}

		// Any remaining network (flag "N") or my-connections entry keeps the topic layout; e.g.
		// removing the last entry leaves an empty list, so both layouts hide and
		// showsMyConnections becomes false.
		boolean myConnectionFlag = false;

		for (int i = 0; i < adapter.activity.selectedNetworks.size(); i++) {
			if (adapter.activity.selectedNetworks
					.get(i)
					.get("name")
					.equals(adapter.activity.getResources().getString(
							R.string.my_connections))
					|| adapter.activity.selectedNetworks.get(i).get("flag")
					.equals("N")) {
				myConnectionFlag = true;
			}
		}

		if (!myConnectionFlag) {
			adapter.activity.showsMyConnections = false;
			adapter.activity.topicLayout.setVisibility(View.GONE);
			adapter.activity.twitterLayout.setVisibility(View.GONE);
		}
		else
		{
			adapter.activity.topicLayout.setVisibility(View.VISIBLE);
			if (adapter.activity.selectedNetworks.size() == 1)
			{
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
