/*
 * Opens LegalActivity when the sign-up agreement label is tapped, using the fragment's stored
 * context.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class LegalLinkClickListener implements View.OnClickListener {

	final SignUpFragment fragment;
	
	LegalLinkClickListener(SignUpFragment fragment) {
		this.fragment = fragment;
	}
	
	
	@Override
	public void onClick(View v) {
		
		Intent i = new Intent(fragment.activity, LegalActivity.class);
		fragment.startActivity(i);
		
		
	}
	
	
}
