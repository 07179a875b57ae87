/*
 * Local broadcast receiver that keeps OwnCommunityManagersFragment's list in step with the three
 * actions the fragment registers in onResume. A manager-list response is parsed and passed to
 * populateManagers. A delete result removes the row whose user_id equals the fragment's
 * selectedUserId. A connect response marks rows for the broadcast's user_id with invited_connected
 * "1".
 */
package com.mireno.world;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ManagerUpdateReceiver extends BroadcastReceiver {
	final OwnCommunityManagersFragment fragment;

	ManagerUpdateReceiver(OwnCommunityManagersFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.getAction() != null
				&& intent.getAction().equals("intent_manager_response")) {
			if (intent.hasExtra("result_manager_response")) {
				JSONArray mManagerList = null;
				JSONObject mManagers = null;

				try {
					mManagers = new JSONObject(intent.getStringExtra("result_manager_response"));
					// Bad JSON or a missing or non-array "result" raises JSONException; it is
					// printed and the current list is left unchanged.
					mManagerList = mManagers.getJSONArray("result");
					
					
			 		fragment.populateManagers(mManagerList);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		if (intent.getAction() != null
				&& intent.getAction().equals("community_manager_delete")) {
			if (intent.hasExtra("result_manager_delete")) {

				// The loop breaks after the first match, so at most one row is removed, and the
				// removal never shifts an index the loop still needs.
				for (int i = 0; i < fragment.managers.size(); i++) {
					if (((String) ((TreeMap) fragment.managers.get(i)).get("user_id")).equals(
									fragment.selectedUserId)) {
						fragment.managers.remove(i);
						fragment.adapter.notifyDataSetChanged();
						break;
					}

				}

			}
		}
		if (intent.getAction() != null
				&& intent.getAction().equals("intent_manager_connect_response")) {
			if (intent.hasExtra("  result_manager_connect_response")) {

				// The id is kept on the fragment. The loop below does not stop at a match, so
				// every row with that user_id is updated and the adapter is notified for each one.
				fragment.invitedUserId = intent.getStringExtra("user_id");

				for (int j = 0; j < fragment.managers.size(); j++) {

					if (fragment.invitedUserId.equals(((TreeMap) fragment.managers.get(j))
							.get("user_id"))) {
						((TreeMap) fragment.managers.get(j)).put(
								"invited_connected", "1");
						fragment.adapter.notifyDataSetChanged();

					}
				}

			}
		}
	}
}
