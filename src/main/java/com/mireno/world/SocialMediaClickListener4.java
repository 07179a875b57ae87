/*
 * Opens an AddressListDialog for the social-media entry at a fixed index in the fragment's
 * socialMediaEntries, passing its icon resource, name, account array and constant.
 */
package com.mireno.world;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SocialMediaClickListener4 implements View.OnClickListener {

    final ContactProfileFragment fragment;
    final int position;

    SocialMediaClickListener4(ContactProfileFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            // addSocialMedia stored social_media_account as JSON text, so it is parsed back into
            // an array here; a missing key or bad text throws, and the dialog is not shown.
            AddressListDialog dialog = new AddressListDialog(fragment.getActivity(), ((JSONObject) fragment.socialMediaEntries.get(position)).getInt("social_media_image_grey")
                    , String.valueOf(((JSONObject) fragment.socialMediaEntries.get(position)).get("social_media_name"))
                    , new JSONArray(String.valueOf(((JSONObject) fragment.socialMediaEntries.get(position)).get("social_media_account")))
                    , ((JSONObject) fragment.socialMediaEntries.get(position)).getInt("social_media_constant"));

            dialog.show();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
