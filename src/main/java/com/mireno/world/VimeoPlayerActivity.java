package com.mireno.world;

/**
 * Plays a Vimeo video in its embedded web player, as YoutubePlayerActivity plays a YouTube one.
 * Started by the video click listeners with the extra video_id.
 */
public class VimeoPlayerActivity extends YoutubePlayerActivity {

    @Override
    String embedUrl() {
        return "https://player.vimeo.com/video/";
    }
}
