/*
 * Deletes one phone row. It removes the captured position from the activity's number, country-code
 * and type lists together, so the three stay aligned by index. It then decrements phoneCount and
 * shows the add-phone button only while phoneCount is below maxPhones.
 */
package com.mireno.world;

import android.view.View;

class PhoneDeleteClickListener implements View.OnClickListener
{
	final PhoneAdapter owner;
	final int position;
	PhoneDeleteClickListener(PhoneAdapter owner,int position)
	{
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		owner.activity.phoneNumberList.remove(position);
		owner.activity.phoneCountryCodeList.remove(position);
		owner.activity.phoneTypeList.remove(position);
		owner.activity.phoneAdapter.notifyDataSetChanged();
		owner.activity.phoneCount--;
		// Example: with maxPhones 5, deleting from 5 phones leaves 4, and 4 < 5 makes the add
		// button visible.
		if(owner.activity.phoneCount<owner.activity.maxPhones)
		{
			owner.activity.addPhoneButton.setVisibility(View.VISIBLE);
		}
		else
		{
			owner.activity.addPhoneButton.setVisibility(View.GONE);
		}
		ListViewUtils.setListViewHeight(owner.activity.phoneListView, owner.activity.phoneAdapter);
		owner.activity.phoneEnabled= true;
	}
}
