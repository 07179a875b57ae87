/*
 * Opens an AddressListDialog for the tapped social media entry. It passes the entry's grey icon
 * resource, name, accounts and constant, read from activity.customSocialMediaItems at the position
 * stored when the row was bound.
 */
package com.mireno.world;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;

class SocialMediaClickListener2 implements View.OnClickListener {

    final SocialMediaAdapter2 adapter;
    final int position;

    SocialMediaClickListener2(final SocialMediaAdapter2 socialMediaAdapter2, final int pos) {
        adapter = socialMediaAdapter2;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        try {
            // social_media_account is turned into a string and parsed again as a JSONArray. A
            // missing key, a non-array value or a non-int field throws JSONException, which is
            // printed, and no dialog is shown.
            AddressListDialog dialog = new AddressListDialog(adapter.activity.context,
                    adapter.activity.customSocialMediaItems.get(position).getInt("social_media_image_grey"),
                    String.valueOf(adapter.activity.customSocialMediaItems.get(position).get("social_media_name")),
                    new JSONArray(String.valueOf(adapter.activity.customSocialMediaItems.get(position).get("social_media_account"))),
                    adapter.activity.customSocialMediaItems.get(position).getInt("social_media_constant"));
            dialog.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
