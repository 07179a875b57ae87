/*
 * Asks the post details activity to delete the post whose id was captured when the listener was
 * made.
 */
package com.mireno.world;

import android.view.View;
import android.view.View.OnClickListener;

class PostCommentClickListener implements OnClickListener {
	
	final PostDetailsWithCommentActivity activity;
	final String postId;

	PostCommentClickListener(PostDetailsWithCommentActivity activity1, String post_id)
	{
		activity = activity1;
		postId = post_id;
	}
	
	@Override
	public void onClick(View arg0)
	{
		// The id is fixed at construction, so a changed post on the screen needs a new listener.
		activity.requestDeletePost(postId);
	}
}
