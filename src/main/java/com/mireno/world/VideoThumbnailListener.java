package com.mireno.world;

import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Shows the video thumbnail or an error view once the thumbnail load finishes.
 */
class VideoThumbnailListener implements ImageLoader.ImageListener {
    final EventDetailActivity activity;
    final String videoUrl;

    VideoThumbnailListener(EventDetailActivity activity, String videoUrl) {
        this.activity = activity;
        this.videoUrl = videoUrl;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // Volley may call this first with isImmediate true and a null bitmap, so the error view
        // can flash until the real bitmap arrives.
        if (response.getBitmap() != null) {
            activity.loadingView.setVisibility(View.INVISIBLE);
            activity.errorView.setVisibility(View.GONE);
            activity.playButton.setVisibility(View.VISIBLE);
            activity.videoThumbnail.setVisibility(View.VISIBLE);
            activity.videoThumbnail.setClickable(true);
            activity.videoThumbnail.setImageBitmap(response.getBitmap());
            // Playback becomes possible only after a bitmap has been shown.
            activity.videoThumbnail.setOnClickListener(new VideoThumbnailClickListener(this));
        } else {
            activity.videoThumbnail.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.VISIBLE);
            activity.playButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.playButton.setVisibility(View.GONE);
        activity.loadingView.setVisibility(View.INVISIBLE);
        // Only the error path cancels progressDialog; the success path leaves it as it is.
        activity.progressDialog.cancel();
        activity.errorView.setVisibility(View.VISIBLE);
        activity.errorView.setText(activity.getResources().getString(R.string.msg_video_error));
    }
}
