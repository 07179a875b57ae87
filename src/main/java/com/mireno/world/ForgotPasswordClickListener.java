/*
 * Opens ForgotPasswordActivity from the sign-in fragment when the forgot-password text is tapped.
 * The transition uses the pull_in_right and push_out_left animations.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class ForgotPasswordClickListener implements View.OnClickListener {
	
	final EmailVerificationPageListener owner;

	@Override
	public void onClick(View v) {
				
		
		Intent i = new Intent(owner.fragment.hostActivity,
				ForgotPasswordActivity.class);

		owner.fragment.startActivity(i);
		owner.fragment.getActivity().overridePendingTransition(R.anim.pull_in_right,
				R.anim.push_out_left);
		
	}
	
	ForgotPasswordClickListener(EmailVerificationPageListener owner) {
		this.owner = owner;
	}
}
