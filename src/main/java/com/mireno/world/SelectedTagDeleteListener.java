package com.mireno.world;

import android.util.Log;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deletes the tag at the position captured when the row was bound.
 */
class SelectedTagDeleteListener implements View.OnClickListener {
    final SelectedTagsAdapter adapter;
    final int position;

    SelectedTagDeleteListener(SelectedTagsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Log.v("mTagsdeleted", "" + ((JSONObject)this.adapter.activity.selectedTags.get(this.position)).toString());
        // When editing, the tag is only flagged as deleted so the change can be sent
        if(this.adapter.activity.action.equals("edit")) {
            try {
                // selectedTagsForPost holds this same object; its indexes drift as flagged tags stay.
                ((JSONObject)this.adapter.activity.selectedTags.get(this.position)).put("is_deleted", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Outside edit mode, the entry at the same index is dropped, so both lists must line
            // up index for index.
            this.adapter.activity.selectedTagsForPost.remove(this.position);
        }

        // Removing it and notifying the adapter makes rows rebind with shifted positions.
        this.adapter.activity.selectedTags.remove(this.position);
        this.adapter.activity.tagsAdapter.notifyDataSetChanged();
    }
}
