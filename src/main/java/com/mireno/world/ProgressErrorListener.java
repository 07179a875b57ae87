/*
 * On a Volley error, reports it through the sign-in fragment's handleSignInError using the
 * fragment's current activity. It then hides the progress bar and dismisses the loading dialog.
 */
package com.mireno.world;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ProgressErrorListener implements Response.ErrorListener {

	final SignInFragment fragment;
	
	ProgressErrorListener(SignInFragment fragment) {
		this.fragment = fragment;
	}
	
	
	@Override
	public void onErrorResponse(VolleyError error) {
		fragment.handleSignInError(fragment.getActivity(), error, "on_response");
		fragment.progressBar.setVisibility(View.INVISIBLE);
		fragment.loadingDialog.dismiss();
	}
	
}
