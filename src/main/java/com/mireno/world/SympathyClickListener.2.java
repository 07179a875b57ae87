/*
 * Opens the list of sympathy reactions for the post, using the likes screen marked with
 * "sympathy". Nothing happens without a network or when post_sympathy_count is zero.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class SympathyClickListener implements OnClickListener {

	
	final PostDetailsWithCommentActivity activity;
	
	SympathyClickListener(PostDetailsWithCommentActivity activity1)
	{
		activity = activity1;
	}
	
	
	@Override
	public void onClick(View arg0)
	{
		if (AppUtils.isNetworkAvailable(activity.appContext))
		{
			// post_sympathy_count must be a numeric string, or Integer.valueOf throws.
			if (Integer.valueOf(activity.postData.get("post_sympathy_count")) != 0)
			{
					Intent intent = new Intent(activity,LikeActivity.class);
					intent.putExtra("post_id", activity.postId);
					intent.putExtra("sympathy", "sympathy");
					// The share id is sent only when it is non-null and not empty.
					if (activity.sharePostId!=null && !activity.sharePostId.equals(""))
					{
						intent.putExtra("post_share_id", activity.sharePostId);
					}
					activity.startActivity(intent);
					activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
			}
		}
	}
}
