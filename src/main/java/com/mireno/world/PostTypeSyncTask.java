/*
 * Mirrors post types from a JSON array into the local post_type table and, after the write, saves
 * the sync date passed to the constructor. The list of stored post_type_id values lives on the
 * activity as postTypeIds. doInBackground clears and refills it from the cursor, so other code
 * reading that list sees the ids as they were before this run's inserts. Known ids are updated one
 * by one; new ones go in a single bulkInsert.
 */
package com.mireno.world;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Upserts post types keyed by post_type_id, then records lastSyncDate in preferences once done.
 */
public class PostTypeSyncTask extends AsyncTask<Void,Void,Void> {

    final SplashScreenActivity activity;
    JSONArray postTypes = new JSONArray();
    String lastSyncDate ="";

    public PostTypeSyncTask(SplashScreenActivity activity,JSONArray postTypes,String lastSyncDate) {
        this.activity = activity;
        this.postTypes = postTypes;
        this.lastSyncDate = lastSyncDate;
        Log.v("postTypeDetails","-"+postTypes.toString());
    }

    protected Void doInBackground(Void... params) {

        // A null cursor leaves activity.postTypeIds as it was, without clearing it.
        Cursor postTypeUriCursor = activity.getContentResolver().query(DatabaseContract.PostTypeUri.uri, null, "SELECT *  FROM post_type ORDER BY type COLLATE NOCASE", null, null);
        if (postTypeUriCursor != null) {
            activity.postTypeIds.clear();
            while (postTypeUriCursor.moveToNext()) {
                activity.postTypeIds.add(postTypeUriCursor.getString(postTypeUriCursor.getColumnIndex("post_type_id")));
            }
            postTypeUriCursor.close();
        }
        List postType = new ArrayList();
        for(int i = 0; i < postTypes.length() ; i++)
        {
            JSONObject typeObj = new JSONObject();
            try{
                typeObj = postTypes.getJSONObject(i);
                ContentValues postTypeValues = new ContentValues();

                // Columns are added only when present, but the check below needs post_type_id.
                // Without it getString throws, the exception is printed and the element is
                // skipped.
                if (typeObj.has("post_type_id")) postTypeValues.put("post_type_id",typeObj.getString("post_type_id"));
                if (typeObj.has("type")) postTypeValues.put("type",typeObj.getString("type"));

                if(activity.postTypeIds.contains(typeObj.getString("post_type_id")))
                {
                    activity.getContentResolver().update(DatabaseContract.PostTypeUri.uri, postTypeValues, "post_type_id = ? ", new String[]{typeObj.getString("post_type_id")});
                }
                else
                {
                    postType.add(postTypeValues);
                }
        }
            catch(JSONException e)
            {
                e.printStackTrace();
            }
        }
        // Skipped when every element was an update or failed, so bulkInsert is never called with
        // an empty array.
        if (postType.size() != 0) {
            ContentValues[] postTypeArray = new ContentValues[postType.size()];
            postType.toArray(postTypeArray);
            activity.getContentResolver().bulkInsert(DatabaseContract.PostTypeUri.uri, postTypeArray);
        }
        return null;
    }

    protected void onPostExecute(Void aVoid){
        super.onPostExecute(aVoid);
        // Runs on the main thread after doInBackground returns and stores the date under the
        // preference key "post_type".
        activity.updateEditor.putString("post_type",lastSyncDate).apply();
    }
}
