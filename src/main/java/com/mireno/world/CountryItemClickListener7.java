/*
 * Handles a tap in the country picker. It closes the dialog, logs the first word of the tapped
 * item, and writes the full item text into the country field only when the selected country equals
 * the activity's default country code.
 */
package com.mireno.world;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class CountryItemClickListener7 implements AdapterView.OnItemClickListener {
	final EducationActivity activity;
	final String selectedCountry;

	CountryItemClickListener7(EducationActivity activity,
			String selectedCountry) {
		this.activity = activity;
		this.selectedCountry = selectedCountry;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {

		activity.pickerDialog.dismiss();

		Log.v("APP",
				"=country"
						+ ((String) activity.pickerItems.get(position)).split(
								" ")[0]);

		String itemName = (String) activity.pickerItems.get(position);

		if (selectedCountry.equals(activity.defaultCountryCode)) {
			activity.countryField.setText(itemName);
		}

	}
}
