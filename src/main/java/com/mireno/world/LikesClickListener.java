/*
 * On tap, opens the list of likes for the post shown by the activity. Nothing happens when there
 * is no network or when the like count is zero.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class LikesClickListener implements OnClickListener{
	
	final PostDetailsWithCommentActivity activity;
	
	LikesClickListener(PostDetailsWithCommentActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0)
	{
		if (AppUtils.isNetworkAvailable(activity.appContext))
		{
			// like_count must be a numeric string. A missing or non-numeric value throws here.
			if (Integer.valueOf((String) activity.postData.get("like_count")) != 0)
			{
					Intent intent = new Intent(activity,LikeActivity.class);
					// The activity's postId tells the likes screen which post to list.
					intent.putExtra("post_id", activity.postId);
					activity.startActivity(intent);
					activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
			}
		}
	}

}
