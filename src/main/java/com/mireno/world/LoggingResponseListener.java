/*
 * Logs each JSON reply and passes it to the sign-in fragment's onSuccess when its code field
 * parses to 200 or 201. Other codes, and replies without a code, are ignored.
 */
package com.mireno.world;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class LoggingResponseListener implements Response.Listener<JSONObject> {

	final SignInFragment fragment;

	LoggingResponseListener(SignInFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(JSONObject response) {

		Log.e("response", "" + response.toString());
		String code = null;
		try {
			code = response.getString("code");

		} catch (JSONException e1) {

			e1.printStackTrace();
		}
		if (code != null) {
			// A code string that is not numeric makes parseInt throw NumberFormatException at this
			// point.
			switch (Integer.parseInt(code)) {
			case 200:
			case 201:
				fragment.onSuccess(response);

				break;
			default:

			}
		}

	}

}
