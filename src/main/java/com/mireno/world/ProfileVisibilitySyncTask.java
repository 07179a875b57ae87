/*
 * Syncs profile-visibility settings from a JSON array into the local profile_visibility table,
 * keyed by attribute_id. doInBackground snapshots stored attribute_ids, then for each element
 * either updates the stored row or queues it. Queued rows go in one bulkInsert at the end. Fields
 * whose value is the empty string are not written, so an update leaves those columns out of its
 * values.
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

public class ProfileVisibilitySyncTask extends AsyncTask<Void,Void,Void> {

    final SplashScreenActivity activity;
    /**
     * Holds the ids read from the cursor as strings, so contains matches by exact text.
     */
    ArrayList existingAttributeIds = new ArrayList();
    JSONArray visibilityItems = new JSONArray();

    public ProfileVisibilitySyncTask(SplashScreenActivity activity,JSONArray visibilityItems) {
        this.activity = activity;
        this.visibilityItems = visibilityItems;
    }

    protected Void doInBackground(Void... params) {

        // Only attribute_id is read from the returned rows; a null cursor leaves the list empty,
        // and every element is then queued as new.
        Cursor profileVisibilityUriCursor = activity.getContentResolver().query(DatabaseContract.ProfileVisibilityUri.uri, null, "SELECT _id, attribute_id FROM profile_visibility", null, null);
        if (profileVisibilityUriCursor != null) {
            existingAttributeIds.clear();
            while (profileVisibilityUriCursor.moveToNext()) {
                existingAttributeIds.add(profileVisibilityUriCursor.getString(profileVisibilityUriCursor.getColumnIndex("attribute_id")));
            }
            profileVisibilityUriCursor.close();
        }

        List visibility = new ArrayList();
        for(int i = 0; i < visibilityItems.length() ; i++)
        {
            JSONObject visibilityObj = new JSONObject();
            try{
                visibilityObj = visibilityItems.getJSONObject(i);
                ContentValues profileVisibilityValues = new ContentValues();

                // Each of the six fields is copied only when present and non-empty; for example, a
                // display_order of "" is not written.
                if (visibilityObj.has("display_order") && !visibilityObj.getString("display_order").equals("") && visibilityObj.getString("display_order") != null) profileVisibilityValues.put("display_order",visibilityObj.getString("display_order"));
                if (visibilityObj.has("name") && !visibilityObj.getString("name").equals("") && visibilityObj.getString("name")!=null) profileVisibilityValues.put("name",visibilityObj.getString("name"));
                if (visibilityObj.has("attribute_group_name") && !visibilityObj.getString("attribute_group_name").equals("") && visibilityObj.getString("attribute_group_name") != null) profileVisibilityValues.put("attribute_group_name",visibilityObj.getString("attribute_group_name"));
                if (visibilityObj.has("contact_attribute_group_id") && !visibilityObj.getString("contact_attribute_group_id").equals("") && visibilityObj.getString("contact_attribute_group_id") != null) profileVisibilityValues.put("contact_attribute_group_id",visibilityObj.getString("contact_attribute_group_id"));
                if (visibilityObj.has("privacy_level_id") && !visibilityObj.getString("privacy_level_id").equals("") && visibilityObj.getString("privacy_level_id") != null) profileVisibilityValues.put("privacy_level_id",visibilityObj.getString("privacy_level_id"));
                if (visibilityObj.has("attribute_id") && !visibilityObj.getString("attribute_id").equals("") && visibilityObj.getString("attribute_id") != null) profileVisibilityValues.put("attribute_id",visibilityObj.getString("attribute_id"));

                // Without attribute_id, getString throws and the empty catch skips the element. An
                // attribute_id of "" is not put into the values but is still checked here; unless
                // a stored row has "" as its id, the element is queued for insert without an
                // attribute_id.
                if(existingAttributeIds.contains(visibilityObj.getString("attribute_id")))
                {
                    activity.getContentResolver().update(DatabaseContract.ProfileVisibilityUri.uri, profileVisibilityValues, "attribute_id = ?", new String[]{visibilityObj.getString("attribute_id")});
                }
                else
                {
                    visibility.add(profileVisibilityValues);
                }
        }
            catch(JSONException e)
            {

            }
        }
        // Skipped when nothing is new, so bulkInsert never receives an empty array.
        if (visibility.size() != 0) {
            ContentValues[] visibilityArray = new ContentValues[visibility.size()];
            visibility.toArray(visibilityArray);
            activity.getContentResolver().bulkInsert(DatabaseContract.ProfileVisibilityUri.uri, visibilityArray);
        }
        return null;
    }

}
