/*
 * Volley image listener that drives the video preview area of OwnCommunityActivity and keeps the
 * video URL for VideoClickListener. A delivered thumbnail hides the progress bar and error text,
 * shows the image and play button, and makes the image open the player on tap. A null bitmap or a
 * load error hides the play button and shows the error text.
 */
package com.mireno.world;

import android.util.Log;
import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

class VideoThumbnailListener2 implements ImageListener
{
	final OwnCommunityActivity activity;
	final String videoUrl;

	VideoThumbnailListener2(OwnCommunityActivity activity, String videoUrl)
	{
		super();
		this.activity = activity;
		this.videoUrl = videoUrl;
	}
	
	@Override
	public void onResponse(ImageContainer response, boolean isImmediate) {
		
		if (response.getBitmap() != null) 
		{
			activity.progressBar.setVisibility(View.INVISIBLE);
			activity.errorText.setVisibility(View.GONE);
			activity.playButton.setVisibility(View.VISIBLE);
			activity.youtubeImage.setVisibility(View.VISIBLE);
			activity.youtubeImage.setClickable(true);
			activity.youtubeImage.setImageBitmap(response.getBitmap());
			
			activity.youtubeImage.setOnClickListener(new VideoClickListener(this));
			
		}
		else 
		{
			// Volley's ImageLoader also calls onResponse with a null bitmap and isImmediate true
			// on a cache miss. This branch can therefore run first, with the success branch
			// replacing it once the bitmap arrives.
			Log.e("mErrorVideo","");
			activity.youtubeImage.setVisibility(View.GONE);
			activity.errorText.setVisibility(activity.errorText.VISIBLE);
			activity.playButton.setVisibility(View.GONE);
			
		}
	}

	@Override
	public void onErrorResponse(VolleyError error)
	{
		activity.playButton.setVisibility(activity.playButton.GONE);
		activity.progressBar.setVisibility(View.INVISIBLE);
		
		// Only this error path cancels the activity's mDialog; the success path leaves the dialog
		// as it is.
		activity.mDialog.cancel();
		activity.errorText.setVisibility(activity.errorText.VISIBLE);
		activity.errorText.setText("An error occured. Please try again later");
	}

}
