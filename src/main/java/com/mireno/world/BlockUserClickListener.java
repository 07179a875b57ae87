/*
 * Handles a click in a per-user dialog. Depending on the block flag it either updates the blocked
 * state through the activity or hides one feed item, and in both cases it then closes the dialog.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

import org.json.JSONException;

class BlockUserClickListener implements View.OnClickListener
{
	final MyWorldActivity activity;
	final String userId;
	final boolean block;
	final int index;
	final Dialog dialog;
	
	BlockUserClickListener(MyWorldActivity myWorldActivity, boolean block, String userId, int index, Dialog dialog)
	{
		this.activity = myWorldActivity;
		this.block = block;
		this.userId = userId;
		this.index = index;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v)
	{
		if(block)
		{
			try
			{
				// Passes !block, which is false on this path.
				activity.setUserBlocked(userId, !block);
			}
			
			catch(JSONException e)
			{
				e.printStackTrace();
			}
		}
		
		else
		{
			activity.hideFeedItem(userId, index);
		}
		
		dialog.dismiss();
	}
}
