/*
 * Opens the country picker for one phone row of the contact information screen.
 */
package com.mireno.world;

import android.view.View;

class PhoneCodeClickListener implements View.OnClickListener {

	final PhoneAdapter2 adapter;

	final PhoneViewHolder2 holder;

	PhoneCodeClickListener(PhoneAdapter2 adapter, PhoneViewHolder2 holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		// The row's code view is stored on the activity before the dialog opens, so it becomes the
		// shared target for the picked country.
		adapter.activity.countryCodeText = holder.countryCodeText;
		adapter.activity.showCountryDialog(adapter.activity.countryDialogTag, adapter.activity.countryNameArray,
				adapter.activity.countryIdArray);
	}
}
