/*
 * When a finger lifts inside the account field's right-hand drawable, this removes that row from
 * the activity's socialMediaList. It then sets a new SocialMediaAdapter4 on the list view and
 * resizes it.
 */
package com.mireno.world;

import android.view.MotionEvent;
import android.view.View;

class SocialMediaTouchListener implements View.OnTouchListener
{
	final SocialMediaAdapter4 owner;
	final SocialMediaViewHolder3 holder;
	final int position;
	
	SocialMediaTouchListener(SocialMediaAdapter4 owner,SocialMediaViewHolder3 viewHolder,int position)
	{
		this.owner = owner;
		this.holder = viewHolder;
		this.position = position;
	}


	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if(event.getAction()==MotionEvent.ACTION_UP) 
		{
			// The hit area starts at the field's width minus the right drawable's width, measured
			// from the field's left edge. For example, a 300 px field with a 40 px icon reacts
			// from x = 260.
			if (event.getX() >= (holder.accountField.getWidth() - (holder.accountField.getCompoundDrawables()[2].getBounds().width()))) 
			{
				owner.activity.socialMediaList.remove(position);
				owner.activity.socialMediaAdapter = new SocialMediaAdapter4(owner.activity,owner.activity,R.id.lv_social_media,owner.activity.socialMediaList);
				owner.activity.socialMediaListView.setAdapter(owner.activity.socialMediaAdapter);
				ListViewUtils.setListViewHeight(owner.activity.socialMediaListView, owner.activity.socialMediaAdapter);
			}
		}
		// Returning false lets the field go on handling the touch itself.
		return false;
	}

}
