/*
 * Opens a date picker bound to the end-date view, with the end-date dialog title and the
 * tv_end_date placeholder. SaveEducationClickListener reads that same text as "no end date". The
 * picker is shown without a title in the Holo light dialog theme.
 */
package com.mireno.world;

import android.app.DialogFragment;
import android.view.View;

class EndDateClickListener3 implements View.OnClickListener {

	final EducationActivity activity;

	EndDateClickListener3(EducationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DatePickerDialogFragment2 newFragment = new DatePickerDialogFragment2(
				activity.endDateView, activity.getResources().getString(
						R.string.dialog_title_end_date), activity
						.getResources().getString(R.string.tv_end_date));
		newFragment.setStyle(DialogFragment.STYLE_NO_TITLE,
				android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
		newFragment.show(activity.getFragmentManager(), "");
	}
}
