/*
 * Opens the country picker with the default code, the country names, and the country field's
 * current text as the current choice.
 */
package com.mireno.world;

import android.view.View;

class EducationSearchClickListener implements View.OnClickListener {
	final EducationActivity activity;

	EducationSearchClickListener(EducationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {

		activity.showPicker(activity.defaultCountryCode,
				activity.countryNames,
				activity.countryField.getText().toString());

	}
}
