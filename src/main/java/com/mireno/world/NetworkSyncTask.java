/*
 * Syncs network membership rows in the contact-network provider from a server payload, then stores
 * the supplied members value under "members". doInBackground first reads the network_id values
 * already in contact_network. It then queues member rows from networks whose default_network is
 * "0", removes listed deleted members and whole deleted networks, and finally bulk-inserts the
 * queued rows. The bulk insert comes after every delete, so queued rows survive even if a deletion
 * list names the same network.
 */
package com.mireno.world;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import com.mireno.world.provider.ContactNetworkUri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkSyncTask extends AsyncTask<Void, Void, Void> {

	final SplashScreenActivity activity;
	JSONArray results = new JSONArray();
	JSONArray deletedMembers = new JSONArray();
	JSONArray deletedNetworks = new JSONArray();
	String membersValue = "";

	public NetworkSyncTask(SplashScreenActivity activity,
			JSONObject networkDetails,String membersValue) {
		this.activity = activity;
		this.membersValue=membersValue;
		Log.v("networkDetails","-"+networkDetails.toString());

		// A missing "result" throws before the optional arrays are read, leaving all three empty.
		// The two deletion arrays are read only when their keys exist.
		try {
			results = networkDetails.getJSONArray("result");
			if(networkDetails.has("deleted_network_members")) {
				deletedMembers = networkDetails.getJSONArray
						("deleted_network_members");
			}
			if(networkDetails.has("deleted_networks")) {
				deletedNetworks = networkDetails.getJSONArray
						("deleted_networks");
			}
		} catch (JSONException exp) {
			exp.printStackTrace();
		}
	}

	protected Void doInBackground(Void... args) {

		ArrayList<String> userIds = new ArrayList<String>();
		List<ContentValues> memberValues =  new ArrayList<ContentValues>();

		Cursor cursor=activity.getContentResolver().query(
				ContactNetworkUri.uri,
				null,
				"SELECT * FROM contact_network",
				null,
				null);

		if (cursor != null) {
			memberValues.clear();
			while (cursor.moveToNext()) {
				// userIds receives each row's network_id, and the deleted-member step later checks
				// against these values.
				userIds.add(cursor.getString(cursor
						.getColumnIndex("network_id")));
			}
			cursor.close();
		}

		for(int i=0;i < results.length();i++){
			JSONObject jsonNetwork = new JSONObject();

			try {
				jsonNetwork = results.getJSONObject(i);
				if(jsonNetwork.has("member_details")){
					JSONArray memberDetails = jsonNetwork.getJSONArray("member_details");

					for(int j=0;j<memberDetails.length();j++){

						// Only networks whose default_network reads "0" have their members synced.
						// A missing key or any other value skips that network's members.
						if(jsonNetwork.has("default_network")){
							if(jsonNetwork.getString("default_network").equals("0")){

							// Deleting the existing (network_id, user_id) row before queuing it
							// keeps the bulk insert from adding a second copy. Example: network
							// "4" with members "10" and "11" has both pairs deleted and then
							// requeued.
							activity.getContentResolver().delete(
									ContactNetworkUri.uri,
									"network_id = ?  AND user_id = ? ",
									new String[] { jsonNetwork
											.getString("network_id"),memberDetails.getJSONObject(j)
											.getString("user_id") });

							ContentValues memberValue = new ContentValues();


							memberValue.put("network_id",
									jsonNetwork.getString("network_id"));
							memberValue.put("user_id",memberDetails.getJSONObject(j).getString("user_id"));


							memberValues.add(memberValue);
						}}
					}}

			}catch (JSONException exp) {
				exp.printStackTrace();
			}

		}


		for(int k=0;k < deletedMembers.length();k++){
			JSONObject deletedNetwork = new JSONObject();
			try {
				deletedNetwork = deletedMembers.getJSONObject(k);
				if(deletedNetwork.has("member_details")){
					JSONArray deletedMemberDetails = deletedNetwork.getJSONArray("member_details");

					for(int h=0;h < deletedMemberDetails.length();h++) {

						if (deletedNetwork.has("network_id")) {

							// Member deletions apply only to networks that had contact_network
							// rows when the task began. Each member_details element is read as a
							// plain user id string.
							if (userIds.contains(deletedNetwork.get("network_id"))) {

								activity.getContentResolver().delete(
										ContactNetworkUri.uri,
										"network_id = ?  AND user_id = ? ",
										new String[] { deletedNetwork
												.getString("network_id"),deletedMemberDetails
												.getString(h) });
							}
						}
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		for(int m=0;m<deletedNetworks.length() ;m++){

			try {
				String id=deletedNetworks.getString(m);

				// Every listed deleted network loses all its member rows, with no check against
				// the local ids.
				activity.getContentResolver().delete(
						ContactNetworkUri.uri,
						"network_id = ? ",
						new String[] { id });


			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		if(memberValues.size()!=0){
			ContentValues memberArray[] = new ContentValues[memberValues
			                                               .size()];
			memberValues.toArray(memberArray);

			activity.getContentResolver().bulkInsert(
					ContactNetworkUri.uri,
					memberArray);
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		activity.updateEditor.putString("members", membersValue)
				.apply();

	}
}
