/*
 * Click handler for a video thumbnail that opens an in-app player for the URL held by its
 * VideoThumbnailListener2. URLs containing "vimeo" go to VimeoPlayerActivity. YouTube URLs
 * recognised by CommonUtils go to YoutubePlayerActivity, and any other URL does nothing.
 */
package com.mireno.world;

import android.content.Intent;
import android.util.Log;
import android.view.View;

class VideoClickListener implements View.OnClickListener
{
	final VideoThumbnailListener2 owner;

	VideoClickListener(VideoThumbnailListener2 owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) 
	{
		// This is a plain substring test, checked before the YouTube test.
		if (owner.videoUrl.contains("vimeo"))
		{
			// The Vimeo video id is the last path segment
			String[] splitNewStringUrl = owner.videoUrl.split("/");
			
			final Intent mIntentVimeo = new Intent(owner.activity, VimeoPlayerActivity.class);
			mIntentVimeo.putExtra("video_id", splitNewStringUrl[splitNewStringUrl.length-1]);
			owner.activity.startActivity(mIntentVimeo);
		
			Log.e("vimeoIntent","");
		}
		else if (CommonUtils.isYoutubeUrl(owner.videoUrl))
		{
			
			final Intent vidIntent = new Intent(owner.activity, YoutubePlayerActivity.class);
			vidIntent.putExtra("video_id", CommonUtils.getYoutubeVideoId(owner.videoUrl));
			owner.activity.startActivity(vidIntent);
			
			Log.e("youtubeintent","");
		}
	}
}
