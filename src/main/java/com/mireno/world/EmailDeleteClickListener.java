/*
 * Removes the tapped e-mail row's entry from the activity's emailList at the position captured at
 * bind time. It also marks the e-mails as edited and refreshes and resizes the list.
 */
package com.mireno.world;

import android.view.View;

class EmailDeleteClickListener implements View.OnClickListener
{
	final EmailAdapter owner;
	final int position;
	EmailDeleteClickListener(EmailAdapter owner,int position)
	{
		this.owner = owner;
		this.position = position;
	}
	@Override
	public void onClick(View v)
	{
		owner.activity.emailEnabled = true;
		owner.activity.emailList.remove(position);
		owner.activity.emailAdapter.notifyDataSetChanged();
		ListViewUtils.setListViewHeight(owner.activity.emailListView, owner.activity.emailAdapter);

	}

}
