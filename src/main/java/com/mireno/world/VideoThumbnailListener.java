/*
 * Receives the result of loading a video thumbnail and updates the detail screen's video area. A
 * bitmap shows the thumbnail with a play icon and makes a tap open the video. A null bitmap or a
 * load error shows the error text instead.
 */
package com.mireno.world;

import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class VideoThumbnailListener implements ImageLoader.ImageListener {
    final EventDetailActivity activity;
    final String videoUrl;

    VideoThumbnailListener(EventDetailActivity activity, String videoUrl) {
        this.activity = activity;
        this.videoUrl = videoUrl;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // Volley's ImageLoader can call this first with a null bitmap while the load is pending,
        // which shows the error text until a later call brings the image and hides it again.
        if (response.getBitmap() != null) {
            activity.videoProgressBar.setVisibility(View.INVISIBLE);
            activity.errorText.setVisibility(View.GONE);
            activity.playIcon.setVisibility(View.VISIBLE);
            activity.youtubeImage.setVisibility(View.VISIBLE);
            activity.youtubeImage.setClickable(true);
            activity.youtubeImage.setImageBitmap(response.getBitmap());
            // The click listener reads videoUrl from this object, so a tap opens the URL given at
            // construction.
            activity.youtubeImage.setOnClickListener(new VideoThumbnailClickListener(this));
        } else {
            activity.youtubeImage.setVisibility(View.GONE);
            activity.errorText.setVisibility(View.VISIBLE);
            activity.playIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.playIcon.setVisibility(View.GONE);
        activity.videoProgressBar.setVisibility(View.INVISIBLE);
        // Only the error path cancels the loading dialog; a successful load does not touch it.
        activity.loadingDialog.cancel();
        activity.errorText.setVisibility(View.VISIBLE);
        activity.errorText.setText(activity.getResources().getString(R.string.msg_video_error));
    }
}
