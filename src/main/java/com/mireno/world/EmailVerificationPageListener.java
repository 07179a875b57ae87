/*
 * Reacts to the sign-in pager reaching page 1 by clearing the email and password fields and
 * filling in the verification text from the shared preferences file. The
 * email_verification_pending flag, which defaults to true, picks the layout. When it is set, the
 * title and a forgot-password link are shown. When it is clear, the blue background and a
 * resend-verification link are shown, and the flag is then set. The click listeners created here
 * reach the fragment through this listener's fragment field.
 */
package com.mireno.world;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Html;
import android.view.View;

//pager
class EmailVerificationPageListener implements OnPageChangeListener {
	
	final SignInFragment fragment;

	@Override
	public void onPageScrollStateChanged(int state) {}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageSelected(int position) {
		if (position == 1) {
			fragment.emailField.setText("");
			fragment.passwordField.setText("");

			SharedPreferences pref = fragment.hostActivity
					.getSharedPreferences("envoy_shared_pref",
							Context.MODE_PRIVATE);
			//check for email verification pending
			if (pref.getBoolean("email_verification_pending", true)) {
				//set verification page
				fragment.forgotPasswordText.setText(fragment.getString(R.string.tv_forgot_password));
				fragment.signInTitleLayout.setVisibility(View.VISIBLE);
				fragment.blueBackground.setVisibility(View.GONE);
				// The stored address is wrapped in a white font tag and put in place of the
				// :EMAIL: placeholder before Html.fromHtml renders it. A missing address gives an
				// empty tag.
				String email = "<font color='#FFFFFF'>"
						+ pref.getString("email_address", "") + "</font>";
				String contentText = fragment.getString(R.string.tv_text_verification);
				contentText = contentText.replace(":EMAIL:", email);
				fragment.emailAddressText.setText(Html
						.fromHtml(contentText));
				
				fragment.forgotPasswordText.setOnClickListener(new ForgotPasswordClickListener(this));
			} else {
				//show send verification link tab
				fragment.signInTitleLayout.setVisibility(View.GONE);
				fragment.blueBackground.setVisibility(View.VISIBLE);
				String address = pref.getString("email_address", "");
				String email = "<font color='#FFFFFF'>"
						+ address + "</font>";

				String contentText = fragment.getString(R.string.tv_text_verification);
				contentText = contentText.replace(":EMAIL:", email);

				fragment.emailAddressText.setText(Html
						.fromHtml(contentText));
				fragment.forgotPasswordText.setText(fragment.getString(R.string.tv_resend_verification));
				fragment.forgotPasswordText.setOnClickListener(new ResendVerificationClickListener(this, 
						address));
				// Setting the flag here means the next selection of page 1 takes the pending
				// branch.
				pref.edit().putBoolean("email_verification_pending", true)
						.apply();
			}

		}

	}
	
	
	EmailVerificationPageListener(SignInFragment fragment) {
		this.fragment = fragment;
		
	}
}
