/*
 * On tap, moves the comments list to its last adapter position.
 */
package com.mireno.world;

import android.view.View;
import android.view.View.OnClickListener;

class ScrollToBottomClickListener implements OnClickListener {

	
	final PostDetailsWithCommentActivity activity;
	
	ScrollToBottomClickListener(PostDetailsWithCommentActivity activity1)
	{
		activity = activity1;
	}
	
	@Override
	public void onClick(View arg0)
	{
				
		// The position is the item count minus one, the newest entry in the list's order.
		activity.commentsListView.setSelection(activity.commentsListView.getAdapter().getCount() - 1); 
	}
}
