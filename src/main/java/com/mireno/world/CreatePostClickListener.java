/*
 * Opens the screen for creating a post or community and expects a result back in the main
 * activity.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class CreatePostClickListener implements View.OnClickListener
{
	final MyWorldActivity activity;
	
	CreatePostClickListener(MyWorldActivity myWorldActivity)
	{
		this.activity = myWorldActivity;
	}

	@Override
	public void onClick(View v)
	{
		Intent createPostIntent = new Intent(activity.context, CreatePostAndCommunityActivity.class);

		activity.startActivityForResult(createPostIntent, 555);
		// Placed right after the activity is started so the slide-in animation applies to it.
		activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
	}
	
}
