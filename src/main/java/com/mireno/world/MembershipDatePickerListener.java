/*
 * Each click builds a DatePickerDialogFragment2 bound to the activity's memberSinceText, with the
 * member-since title and hint strings.
 */
package com.mireno.world;

import android.app.DialogFragment;
import android.view.View;

class MembershipDatePickerListener implements View.OnClickListener{
	
	final ClubsAndMembershipsActivity activity;
	
	MembershipDatePickerListener(ClubsAndMembershipsActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		DatePickerDialogFragment2 newFragment = new DatePickerDialogFragment2(activity.memberSinceText, activity.getResources().getString(R.string.dialog_title_member_since), activity.getResources().getString(R.string.tv_hint_club_member));
		// The style is set before show, giving a Holo light dialog without a title bar.
		newFragment.setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
		newFragment.show(activity.getFragmentManager(), "DialogDatePicker");
	}

}
