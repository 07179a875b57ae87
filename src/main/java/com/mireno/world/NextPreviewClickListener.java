/*
 * Advances the preview to postDraft's next image, wrapping to the first, and loads it into
 * previewImage with icon_preview as the placeholder.
 */
package com.mireno.world;

import android.view.View;

import org.json.JSONException;

class NextPreviewClickListener implements View.OnClickListener {

    final CreateUrlPreviewActivity activity;

    NextPreviewClickListener(CreateUrlPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.postDraft.getImages() == null)
            return;
        activity.imageIndex++;
        // Example: with 3 images and imageIndex 2, the index becomes 3 and wraps to 0. With an
        // empty array, get(0) throws and the catch skips loading.
        if (activity.postDraft.getImages() != null && activity.imageIndex >= activity.postDraft.getImages().length())
            activity.imageIndex = 0;

        try {
            activity.loadImage(activity.previewImage, activity.postDraft.getImages().get(activity.imageIndex).toString(), R.drawable.icon_preview);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
