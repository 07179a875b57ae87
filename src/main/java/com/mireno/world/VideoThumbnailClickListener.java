/*
 * Opens a player for the video whose thumbnail was tapped, choosing the Vimeo or the YouTube
 * player from the URL held by the thumbnail listener.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class VideoThumbnailClickListener implements View.OnClickListener {
    final VideoThumbnailListener listener;

    VideoThumbnailClickListener(VideoThumbnailListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Any URL that contains vimeo takes this branch first, even if it would also pass the
        // YouTube check.
        if (listener.videoUrl.contains("vimeo")) {
            String url = listener.videoUrl;
            // The id is the last path segment, so a URL ending in /12345 gives 12345; String.split
            // drops a trailing empty piece, so a trailing slash yields the segment before it.
            String[] separated = url.split("/");
            String vimeoVideoId = separated[separated.length - 1];
            Intent videoActivityIntent = new Intent(
                    listener.activity, VimeoPlayerActivity.class);
            videoActivityIntent.putExtra("video_id", vimeoVideoId);
            listener.activity.startActivity(videoActivityIntent);

        } else if (EnvoyUtils.isYoutubeUrl(listener.videoUrl)) {
            // A URL that matches neither service does nothing on tap.
            Intent vintent = new Intent(
                    listener.activity, YoutubePlayerActivity.class);
            vintent.putExtra("video_id", EnvoyUtils.getYoutubeVideoId(listener.videoUrl));
            listener.activity.startActivity(vintent);

        }
    }
}
