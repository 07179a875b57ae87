/*
 * Plays the video behind a tapped preview: URLs containing "vimeo" open the Vimeo player, YouTube
 * URLs open the YouTube player, and any other URL does nothing.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class VideoClickListener3 implements View.OnClickListener
{
  final AvatarImageListener videoHolder;

  VideoClickListener3(AvatarImageListener videoHolder)
  {
    this.videoHolder = videoHolder;
  }

  public void onClick(View v) {
	  if ( videoHolder.imageUrl.contains("vimeo")) {
// The Vimeo video id is the last path segment of the URL
String[] arr = videoHolder.imageUrl.split("/");
Intent intent = new Intent( videoHolder.activity, VimeoPlayerActivity.class);
// A URL ending in "/12345" gives "12345". Because split drops trailing empty strings, a trailing
// slash still yields the segment before it.
intent.putExtra("video_id", arr[arr.length - 1]);
videoHolder.activity.startActivity(intent);
videoHolder.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

} else if (EnvoyUtils.isYoutubeUrl( videoHolder.imageUrl)) {
Intent intent = new Intent( videoHolder.activity, YoutubePlayerActivity.class);
intent.putExtra("video_id", EnvoyUtils.getYoutubeVideoId( videoHolder.imageUrl));
videoHolder.activity.startActivity(intent);
videoHolder.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
}
  }
}
