/*
 * Volley image callbacks for the snapshot video preview, updating views on PublicProfileActivity.
 * A bitmap shows the preview with the play icon and makes it open the video through
 * VideoClickListener2, which reads the url kept here. A null bitmap hides the preview, and a
 * failed request shows the video error message.
 */
package com.mireno.world;

import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class VideoImageListener implements ImageLoader.ImageListener {

    final PublicProfileActivity activity;
    final String url;

    VideoImageListener(final PublicProfileActivity publicProfileActivity, final String uRL) {
        activity = publicProfileActivity;
        url = uRL;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {
        if (response.getBitmap() != null) {
            activity.snapshotProgress.setVisibility(View.INVISIBLE);
            activity.errorText.setVisibility(View.GONE);
            activity.playIcon.setVisibility(View.VISIBLE);
            activity.youtubeImage.setVisibility(View.VISIBLE);
            activity.youtubeImage.setClickable(true);
            activity.youtubeImage.setImageBitmap(response.getBitmap());
            // Each bitmap response attaches a new click listener built from this listener's url.
            activity.youtubeImage.setOnClickListener(new VideoClickListener2(this));
        } else {
            // Volley's ImageLoader calls onResponse at once with a null bitmap when the image is
            // not cached. This branch can therefore run first and be undone when the bitmap
            // arrives. snapshotProgress is left as it is here.
            activity.youtubeImage.setVisibility(View.GONE);
            activity.errorText.setVisibility(View.VISIBLE);
            activity.playIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Unlike the null-bitmap case, an error also sets the message text and makes
        // snapshotsLayout unclickable. youtubeImage visibility is left unchanged.
        activity.snapshotsLayout.setClickable(false);
        activity.playIcon.setVisibility(View.GONE);
        activity.snapshotProgress.setVisibility(View.INVISIBLE);
        activity.errorText.setVisibility(View.VISIBLE);
        activity.errorText.setText(activity.getResources().getString(R.string.msg_error_video));
    }

}
