/*
 * Opens the profile of the post's author when tapped. The user's own posts open AboutMeActivity,
 * and anyone else's open PublicProfileActivity with that user id. Without a network connection,
 * the tap is ignored.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class ProfileClickListener3 implements OnClickListener {
	
	
	final PostDetailsWithCommentActivity activity;
	
	ProfileClickListener3(PostDetailsWithCommentActivity activity1)
	{
		activity = activity1;
		
	}
	
	@Override
	public void onClick(View arg0)
	{
		if (AppUtils.isNetworkAvailable(activity.appContext))
		{
			// postData's user_id must be present, since equals is called on it.
			if (activity.postData.get("user_id").equals(EnvoyUtils.getUserId(activity.appContext)))
			{
			    Intent intent = new Intent(activity.appContext,AboutMeActivity.class);
			    activity.startActivity(intent);
			    activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
			}
			else
			{
			    Intent intent = new Intent(activity.appContext,PublicProfileActivity.class);
				intent.putExtra("user_id", (String) activity.postData.get("user_id"));
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
			}
		}
	}
}
