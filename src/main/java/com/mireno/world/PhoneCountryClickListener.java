/*
 * When a row's country code is tapped, records that row's code view in the activity's
 * countryCodeView. It then opens the country picker with the default code, the display names and
 * the ids.
 */
package com.mireno.world;

import android.view.View;

class PhoneCountryClickListener implements android.view.View.OnClickListener {
	final PhoneListAdapter2 adapter;
	final PhoneViewHolder3 holder;

	PhoneCountryClickListener(PhoneListAdapter2 adapter, PhoneViewHolder3 holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {

		adapter.activity.countryCodeView = holder.countryCodeText;
		adapter.activity.showCountryPicker(
				adapter.activity.defaultCountryCode,
				adapter.activity.countryDisplayNames,
				adapter.activity.countryIds);

	}
}
