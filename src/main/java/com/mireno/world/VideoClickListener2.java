/*
 * Opens a player when the snapshot video preview is tapped. Any URL containing "vimeo" goes to
 * VimeoPlayerActivity, a URL that AppUtils accepts as YouTube goes to YoutubePlayerActivity, and
 * any other URL does nothing.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class VideoClickListener2 implements View.OnClickListener {

    final VideoImageListener listener;

    VideoClickListener2(VideoImageListener videoImageListener) {
        listener = videoImageListener;
    }

    @Override
    public void onClick(View v) {
        if (listener.url.contains("vimeo")) {
            String videoId = listener.url;

            String[] tokens = videoId.split("/");
            // The id is the text after the last slash: for a path ending in /12345 it is 12345.
            // Because split drops trailing empty strings, a trailing slash gives the segment
            // before it.
            videoId = tokens[tokens.length - 1]; // get id
            Intent intent = new Intent(listener.activity.context, VimeoPlayerActivity.class);
            intent.putExtra("video_id", videoId);
            listener.activity.startActivity(intent);
        } else if (AppUtils.isYoutubeUrl(listener.url)) {
            Intent intent = new Intent(listener.activity.context, YoutubePlayerActivity.class);
            intent.putExtra("video_id", AppUtils.getYoutubeVideoId(listener.url));
            listener.activity.startActivity(intent);
        }
    }

}
