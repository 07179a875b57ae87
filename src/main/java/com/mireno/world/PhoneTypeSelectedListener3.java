/*
 * Stores the spinner's chosen text as the type of the PhoneEntry at this position, then has the
 * activity's phoneAdapter redraw its rows. The spinner is read through the holder rather than from
 * the callback's arguments.
 */
package com.mireno.world;

import android.view.View;
import android.widget.AdapterView;

import com.mireno.world.model.PhoneEntry;

class PhoneTypeSelectedListener3 implements AdapterView.OnItemSelectedListener {
	final PhoneListAdapter2 adapter;
	final int position;
	final PhoneViewHolder3 holder;

	PhoneTypeSelectedListener3(PhoneListAdapter2 adapter, int position,
			PhoneViewHolder3 holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {

		((PhoneEntry) adapter.phones.get(position))
				.setType(holder.typeSpinner.getSelectedItem()
						.toString());
		adapter.activity.phoneAdapter.notifyDataSetChanged();

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}
}
