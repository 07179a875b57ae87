/*
 * Mirrors a JSON array of communities into the local community table through the content resolver.
 * doInBackground first reads the community_id of every stored row, then walks the array. Elements
 * whose id is already stored are updated one at a time, and new ones are gathered and written in a
 * single bulkInsert at the end. The id list is rebuilt at the start of each run, so a fresh read
 * decides update versus insert.
 */
package com.mireno.world;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunitySyncTask extends AsyncTask<Void,Void,Void> {
    final SplashScreenActivity activity;
    /**
     * Filled from the cursor at the start of doInBackground and holds ids as strings, so matching
     * against JSON ids is by exact text.
     */
    ArrayList existingCommunityIds = new ArrayList();
    JSONArray communities = new JSONArray();

    public CommunitySyncTask(SplashScreenActivity activity,JSONArray communities) {
        this.activity = activity;
        this.communities = communities;
    }

    protected Void doInBackground(Void... params) {
        // Only the community_id column of the returned rows is used; a null cursor leaves the list
        // empty, so every element then counts as new.
        Cursor communityUriCursor = activity.getContentResolver().query(DatabaseContract.CommunityUri.uri, null, "SELECT *  FROM community ORDER BY name COLLATE NOCASE", null, null);
        if (communityUriCursor != null) {
            existingCommunityIds.clear();
            while (communityUriCursor.moveToNext()) {
                existingCommunityIds.add(communityUriCursor.getString(communityUriCursor.getColumnIndex("community_id")));
            }
            communityUriCursor.close();
        }

        List community = new ArrayList();
        for(int i = 0; i < communities.length() ; i++)
        {
            JSONObject comObj = new JSONObject();
            try{
                comObj = communities.getJSONObject(i);
                ContentValues postTypeValues = new ContentValues();

                // image_url and network_id default to an empty string when absent, so inserted
                // rows always carry both columns. An element lacking community_id or name leaves
                // the values empty.
                if (comObj.has("community_id") && comObj.has("name"))
                {
                    postTypeValues.put("community_id",comObj.getString("community_id"));
                    postTypeValues.put("name",comObj.getString("name"));
                    if (comObj.has("image_url"))postTypeValues.put("image_url",comObj.getString("image_url"));
                    else postTypeValues.put("image_url","");
                    if (comObj.has("network_id"))postTypeValues.put("network_id",comObj.getString("network_id"));
                    else postTypeValues.put("network_id","");
                }
                // For an element with no community_id, this getString throws JSONException and the
                // empty catch below absorbs it, so that element is skipped and the loop goes on.
                if(existingCommunityIds.contains(comObj.getString("community_id")))
                {
                    activity.getContentResolver().update(DatabaseContract.CommunityUri.uri, postTypeValues, "community_id = ? ", new String[]{comObj.getString("community_id")});
                }
                else
                {
                    community.add(postTypeValues);
                }
        }
            catch(JSONException e)
            {
            }
        }
        // Skipped when nothing is new, so bulkInsert is never called with an empty array.
        if (community.size() != 0) {
            ContentValues[] postTypeArray = new ContentValues[community.size()];
            community.toArray(postTypeArray);
            activity.getContentResolver().bulkInsert(DatabaseContract.CommunityUri.uri, postTypeArray);
        }
        return null;
    }
}
