package com.mireno.world;

import android.view.View;

/**
 * The same index is removed from four parallel lists, which must stay aligned. The position is
 * captured when the row is bound, so it is only valid until the list changes.
 */
class PhoneDeleteClickListener2 implements View.OnClickListener {
	final PhoneAdapter2 adapter;

	final int position;

	PhoneDeleteClickListener2(PhoneAdapter2 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// remove phone number from phones
		adapter.activity.phones.remove(position);
		// remove phone id from phone ids
		adapter.phoneIds.remove(position);
		// remove country codes from phone number
		adapter.activity.phoneCountryCodes.remove(position);
		// remove phone type
		adapter.activity.phoneTypes.remove(position);
		// notify change in phoneAdapter
		adapter.activity.phoneAdapter.notifyDataSetChanged();
		// decrement the phoneCount
		adapter.activity.phoneCount--;
		// if the phone count is below the maximum then make the add button
		// container visible
		if (adapter.activity.phoneCount < adapter.activity.maxPhones) {
			// The add button reappears once the count drops below maxPhones; the height is
			// recalculated after notifying, so it measures the shortened list.
			adapter.activity.phoneButtonContainer.setVisibility(View.VISIBLE);
		} else {
			// otherwise hide the add button container
			adapter.activity.phoneButtonContainer.setVisibility(View.GONE);
		}
		/* adjust listview after a view is removed */
		ListViewUtils.setListViewHeight(adapter.activity.phoneListView, adapter.activity.phoneAdapter);
		// mark phone data as changed
		adapter.activity.phoneDirty = true;
	}
}
