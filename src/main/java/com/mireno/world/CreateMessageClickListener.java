/*
 * Opens the message composer from the main activity, with the result delivered back to that
 * activity.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class CreateMessageClickListener implements View.OnClickListener
{
	final MyWorldActivity activity;
	
	CreateMessageClickListener(MyWorldActivity myWorldActivity)
	{
		this.activity = myWorldActivity;
	}
	
	@Override
	public void onClick(View v)
	{
		Intent createMessageIntent = new Intent(activity.context, CreateMessageActivity.class);

		// Request code 555 is also used by CreatePostClickListener, so the code alone does not
		// tell the two results apart.
		activity.startActivityForResult(createMessageIntent, 555);
		activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
	}
}
