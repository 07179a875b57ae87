package com.mireno.world;

import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * Tracks the position passed to onPageSelected() and resets the form at position 0.
 */
class SignUpPageListener implements OnPageChangeListener {

	final SignUpFragment fragment;
	
	SignUpPageListener(SignUpFragment fragment) {
		this.fragment = fragment;
	}
	
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Stored so validateAgreement enforces the checkbox only at position 0.
		fragment.selectedPage = position;
		// clear the form when the first page is selected
		if (position == 0) {
			fragment.emailField.setText("");
			fragment.passwordField.setText("");
			fragment.firstNameField.setText("");
			fragment.lastNameField.setText("");
			fragment.agreeCheckBox.setChecked(false);
		}
		
	}

	
	
	
	
}
