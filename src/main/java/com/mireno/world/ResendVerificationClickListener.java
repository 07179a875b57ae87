/*
 * Asks the sign-in fragment to resend the verification email to the address fixed when
 * EmailVerificationPageListener created this listener.
 */
package com.mireno.world;

import android.view.View;

class ResendVerificationClickListener implements View.OnClickListener {
	
	final EmailVerificationPageListener owner;
	final String email;

	@Override
	public void onClick(View v) {
				
		//resend verification email
		owner.fragment.resendVerificationEmail(email);
		
	}
	
	ResendVerificationClickListener(EmailVerificationPageListener owner, String email) {
		this.owner = owner;
		this.email = email;
	}
}
