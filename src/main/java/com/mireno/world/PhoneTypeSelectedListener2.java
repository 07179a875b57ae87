package com.mireno.world;

import android.view.View;
import android.widget.AdapterView;

/**
 * position is the list row. position2 is the spinner entry and is not used; the type text is read
 * from the spinner itself.
 */
class PhoneTypeSelectedListener2 implements AdapterView.OnItemSelectedListener {

	final PhoneAdapter2 adapter;

	final int position;

	final PhoneViewHolder2 holder;

	PhoneTypeSelectedListener2(PhoneAdapter2 adapter, int position, PhoneViewHolder2 holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position2, long id) {
		// change the item at this position to the selected item
		adapter.activity.phoneTypes.set(position, holder.phoneTypeSpinner.getSelectedItem().toString());
		// notify change in the data and make phoneDirty true
		adapter.activity.phoneAdapter.notifyDataSetChanged();
		// Any selection marks phone data as changed, including a selection made while binding the
		// row.
		adapter.activity.phoneDirty = true;

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
