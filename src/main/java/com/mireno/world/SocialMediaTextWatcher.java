package com.mireno.world;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the account typed in a social media row in the row's JSONObject under
 * "social_media_account", which the screens' validation and JSON builders read, and runs
 * markChanged when that changes the entry. The social media adapters' row watchers are made of it.
 */
class SocialMediaTextWatcher extends RowTextWatcher {

    SocialMediaTextWatcher(List list, int position, Runnable markChanged) {
        super(list, position, markChanged);
    }

    @Override
    void store(String text) {
        JSONObject item = (JSONObject) list.get(position);
        if (!text.equals(item.optString("social_media_account"))) {
            try {
                item.put("social_media_account", text);
                markChanged.run();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
