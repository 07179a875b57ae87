/*
 * On click, copies the chosen preview image URL and the edited post text into the activity's
 * postDraft, then finishes the activity with RESULT_OK.
 */
package com.mireno.world;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.json.JSONException;

class DoneClickListener implements View.OnClickListener {

    final CreateUrlPreviewActivity activity;

    DoneClickListener(CreateUrlPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        try {
            // The URL is images[imageIndex] when the array has entries, and empty otherwise. An
            // imageIndex outside the array makes getString throw, and the catch leaves imageUrl
            // unchanged.
            if (activity.postDraft.getImages() != null && activity.postDraft.getImages() != null && activity.postDraft.getImages().length() > 0) {
                activity.postDraft.setImageUrl(activity.postDraft.getImages().getString(activity.imageIndex));
            } else {
                activity.postDraft.setImageUrl("");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.postDraft.setPostText(activity.postEditText.getText().toString());
        // The result intent has no extras; the edits are written into postDraft, not the intent.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();

    }
}
