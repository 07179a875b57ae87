/*
 * Handles the join button. With a network connection it calls submitForm unless a submission is
 * already running; offline it clears the submitting flag and shows a no-internet toast.
 */
package com.mireno.world;

import android.view.View;

class SignUpClickListener implements View.OnClickListener {

	final SignUpFragment fragment;
	
	SignUpClickListener(SignUpFragment fragment) {
		this.fragment = fragment;
	}
	
	
	@Override
	public void onClick(View v) {
		
		if (AppUtils.isNetworkAvailable(fragment.activity)) {
			if (!fragment.submitting)
				fragment.submitForm();
		} else {
			fragment.submitting = false;
			AppUtils.showShortToast(fragment.activity, fragment.getString(R.string.no_internet));
		}
		
		
	}
	
	
	
}
