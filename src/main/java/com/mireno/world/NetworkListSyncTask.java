/*
 * Mirrors the server's network list into the local network provider and keeps the stored default
 * network id current. Ids already in the table are read into the activity's list first. Each
 * incoming network then updates or inserts its row and may set the default network preference.
 * Afterwards, each listed deleted network that existed locally is removed from both the network
 * and contact-network providers. There is no onPostExecute, so every write happens during the
 * background work.
 */
package com.mireno.world;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.AsyncTask;

import com.mireno.world.provider.ContactNetworkUri;
import com.mireno.world.provider.NetworkUri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkListSyncTask extends AsyncTask<Void, Void, Void> {

	final SplashScreenActivity activity;
    JSONArray results =new JSONArray();
    JSONArray deletedNetworks =new JSONArray();

	public NetworkListSyncTask(SplashScreenActivity activity, JSONObject
            networkDetails) {
		this.activity = activity;
		try {
			// If "result" is missing, the exception also skips reading "deleted_networks", both
			// arrays stay empty, and the task does nothing. If only "deleted_networks" is missing,
			// just the deletions are empty.
			results = networkDetails.getJSONArray("result");
            deletedNetworks = networkDetails.getJSONArray("deleted_networks");
		} catch (JSONException exp) {
			exp.printStackTrace();
		}
	}
	
	protected Void doInBackground(Void... args) {

        Cursor cursor =activity.getContentResolver().query(
                NetworkUri.uri,
                null,
                "SELECT _id, name , network_id , description FROM network ORDER BY name COLLATE NOCASE",
                null,
                null);

        if (cursor != null) {
            // Rebuilt before any writes. Both the upsert choice and the deletion check below test
            // against this snapshot.
            activity.networkIds.clear();
            while (cursor.moveToNext()) {
                activity.networkIds.add(cursor.getString(cursor
                        .getColumnIndex("network_id")));
            }
            cursor.close();
        }

		for (int i = 0; i < results.length(); i++) {
			
			JSONObject jsonNetwork = new JSONObject();
			
			
			try {
				jsonNetwork = results.getJSONObject(i);

                ContentValues mBirthdayValues =new ContentValues();

                mBirthdayValues.put("network_id",jsonNetwork
                        .getString("network_id"));
                mBirthdayValues.put("name",jsonNetwork
                        .getString("name"));
                mBirthdayValues.put("description",jsonNetwork
                        .getString("description"));
                // The JSON key is_post_sharable is stored in the column is_post_shareable.
                mBirthdayValues.put("is_post_shareable",jsonNetwork
                        .getString("is_post_sharable"));


                if(activity.networkIds.contains(jsonNetwork
                        .getString("network_id"))){

                    String where = "network_id = ?";
                    String[] selectionArgs = {jsonNetwork.getString
                            ("network_id")};

                    activity.getContentResolver().update(NetworkUri.uri,mBirthdayValues,where,selectionArgs);
                }

                else {
                    activity.getContentResolver().insert(NetworkUri.uri,mBirthdayValues);
                }

                // A network flagged with default_network "1" replaces the stored default. If
                // several are flagged, the last one in the array wins.
                if (jsonNetwork.has("default_network") && jsonNetwork.getString
                        ("default_network").equals("1")) {
                    activity.envoyEditor.putString("default_network", jsonNetwork.getString
                            ("network_id"))
                            .apply();
                }

                // Fall back to this network when no default network is stored
                if (AppUtils.getDefaultNetwork(activity
                        .context) == null ||
                        AppUtils.getDefaultNetwork(activity
                                .context).toString().trim().equals("")) {
                    activity.envoyEditor.putString("default_network", jsonNetwork.getString
                            ("network_id"))
                            .apply();
                }
				
				
			} catch (JSONException exp) {
				exp.printStackTrace();
			}
			
		}

        if(deletedNetworks.length()!=0){
            for (int j = 0; j < deletedNetworks.length(); j++) {
                try {

                    // Only ids present in the snapshot are deleted, and get(j).toString() turns a
                    // numeric id such as 7 into "7" to match the stored strings. Both the network
                    // row and its member rows in contact_network are removed.
                    if(activity.networkIds.contains(deletedNetworks.get(j).toString())) {
                        activity.getContentResolver().delete(NetworkUri.uri,
                                "network_id = ?", new String[]{deletedNetworks.get(j).toString()});

                        activity.getContentResolver().delete(ContactNetworkUri.uri,
                                "network_id = ? ", new String[]{deletedNetworks.get(j).toString()});
                    }
                } catch (JSONException e) {
                }

            }
        }
		
		return null;
	}

	
}
