package com.mireno.world;

import android.app.DialogFragment;
import android.view.View;

class MembershipDatePickerListener implements View.OnClickListener{
	
	final ClubsAndMembershipsActivity cao;
	
	MembershipDatePickerListener(ClubsAndMembershipsActivity eas){
		cao = eas;
	}

	@Override
	public void onClick(View v) {
		
		// The picker gets the date field itself and the hint string, which the save step treats as
		// meaning no date was chosen.
		DatePickerDialogFragment2 newFragment = new DatePickerDialogFragment2(cao.memberSinceText, cao.getResources().getString(R.string.dialog_title_member_since), cao.getResources().getString(R.string.tv_hint_club_member));
		newFragment.setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
		newFragment.show(cao.getFragmentManager(), "DialogDatePicker");
	}

}
