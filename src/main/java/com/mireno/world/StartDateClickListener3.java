/*
 * Opens a date picker bound to the start-date view, with the start-date title and the
 * tv_start_date placeholder. SaveEducationClickListener treats that same text as "no start date".
 * The picker is shown without a title in the Holo light dialog theme.
 */
package com.mireno.world;

import android.app.DialogFragment;
import android.view.View;

class StartDateClickListener3 implements View.OnClickListener {
	final EducationActivity activity;

	StartDateClickListener3(EducationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DatePickerDialogFragment2 newFragment = new DatePickerDialogFragment2(
				activity.startDateView, activity.getResources().getString(
						R.string.dialog_title_start_date), activity
						.getResources().getString(R.string.tv_start_date));
		newFragment.setStyle(DialogFragment.STYLE_NO_TITLE,
				android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
		newFragment.show(activity.getFragmentManager(), "");
	}
}
