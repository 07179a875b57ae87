/*
 * Logs the selectedTags entry at the bound position of CreateNextEventActivity, removes it and
 * tells the activity's selectedTagsAdapter to redraw.
 */
package com.mireno.world;

import android.util.Log;
import android.view.View;

import org.json.JSONObject;

class TagDeleteListener implements View.OnClickListener {
    final TagAdapter adapter;
    final int position;

    TagDeleteListener(TagAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Logging comes first because the entry is gone after the removal below.
        Log.v("mTagsdeleted", "" + ((JSONObject)this.adapter.activity.selectedTags.get(this.position)).toString());
        this.adapter.activity.selectedTags.remove(this.position);
        this.adapter.activity.selectedTagsAdapter.notifyDataSetChanged();
    }
}
