/*
 * Opens AddressActivity to edit one address row. It passes the row index and the entry's string
 * form, then waits for a result under request code 100.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class AddressEditClickListener implements View.OnClickListener {
	final AddressListAdapter3 adapter;
	final int position;

	AddressEditClickListener(AddressListAdapter3 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(adapter.activity,
				AddressActivity.class);
		intent.putExtra("action", true);
		intent.putExtra("address_number", position);
		// The entry is sent as its toString() text, the same form that AddressListAdapter3 parses
		// as JSON.
		intent.putExtra("address", adapter.addresses.get(position).toString());
		adapter.activity.startActivityForResult(intent, 100);
		adapter.activity.overridePendingTransition(R.anim.pull_in_right,
				R.anim.push_out_left);
	}
}
