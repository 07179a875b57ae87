/*
 * Opens an AddressListDialog for the social media entry at the stored position in the adapter's
 * activity list.
 */
package com.mireno.world;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the accounts dialog for the clicked social media item.
 */
class SocialMediaClickListener implements View.OnClickListener {

        final SocialMediaAdapter adapter;
        final int position;

        SocialMediaClickListener(SocialMediaAdapter adapter, int pos) {
            this.adapter = adapter;
            this.position = pos;
        }

        @Override
        public void onClick(View v) {
            try {
                // The entry must hold integer social_media_image_grey and social_media_constant
                // fields, a social_media_name, and a social_media_account whose string form parses
                // as a JSON array. Any missing or mistyped field throws JSONException, which is
                // printed, and no dialog is shown.
                AddressListDialog dialog = new AddressListDialog(adapter.activity.context, ((JSONObject) adapter.activity.socialMediaItems.get(position)).getInt("social_media_image_grey"), String.valueOf(((JSONObject) adapter.activity.socialMediaItems.get(position)).get("social_media_name")), new JSONArray(String.valueOf(((JSONObject) adapter.activity.socialMediaItems.get(position)).get("social_media_account"))), ((JSONObject) adapter.activity.socialMediaItems.get(position)).getInt("social_media_constant"));
                dialog.show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
