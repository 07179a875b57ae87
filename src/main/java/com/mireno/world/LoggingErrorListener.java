/*
 * A Volley error callback that logs the error and passes it to the sign-in fragment's
 * handleSignInError, together with the context given at construction and the tag on_response.
 */
package com.mireno.world;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LoggingErrorListener implements Response.ErrorListener {

	final SignInFragment fragment;

	final Context context;

	LoggingErrorListener(SignInFragment fragment, Context context) {
		this.fragment = fragment;
		this.context = context;
	}

	@Override
	public void onErrorResponse(VolleyError error) {

		Log.e("error vol", "" + error.toString());
		fragment.handleSignInError(context, error, "on_response");
	}

}
