/*
 * Hides the sign-in fragment's progress bar and loading dialog first, so the UI is released
 * whatever the reply holds. It then calls fragment.onError(response) only when the code field
 * parses to 200 or 201; other codes are ignored.
 */
package com.mireno.world;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class ProgressResponseListener implements Response.Listener<JSONObject> {

	final SignInFragment fragment;
	
	ProgressResponseListener(SignInFragment fragment) {
		this.fragment = fragment;
	}
	
	
	@Override
	public void onResponse(JSONObject response) {
		fragment.progressBar.setVisibility(View.INVISIBLE);
		fragment.loadingDialog.dismiss();

		String code = null;
		try {
			code = response.getString("code");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (code != null) {
			switch (Integer.parseInt(code)) {
			case 200:
			case 201:
				fragment.onError(response);
				break;
			default:
			}
		}

		
		
		
	}

	
	
}
