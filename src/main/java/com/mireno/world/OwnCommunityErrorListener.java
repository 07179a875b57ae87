/*
 * Volley error handler for the own-community screen that turns an HTTP error response into a
 * toast. 400 and 401 show the server's "message" field. A 400 carrying code "717" also closes the
 * activity with a slide-back animation. 404 shows a fixed server-error text, and any other status
 * shows a try-later text.
 */
package com.mireno.world;

import com.android.volley.NetworkResponse;
import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class OwnCommunityErrorListener implements ErrorListener
{
	final OwnCommunityActivity activity;

	OwnCommunityErrorListener(OwnCommunityActivity activity)
	{
		super();
		this.activity = activity;
	}

	
	@Override
	public void onErrorResponse(VolleyError volleyError) {
		String mMessage = null;
		String mCode = null;
		NetworkResponse mResponse = volleyError.networkResponse;
		// Errors with no response or no body, such as a connection failure or timeout, fall
		// through here with no toast at all.
		if (mResponse != null && mResponse.data != null)
		{
			switch (mResponse.statusCode)
			{
				case 401:
					// The body bytes are decoded with the platform default charset before the
					// message field is extracted.
					mMessage = ApiRequests.extractMessage(new String(mResponse.data), "message");
					mCode = ApiRequests.extractCode(new String(mResponse.data), "code");
					if (mMessage != null)
					{
						AppUtils.showShortToast(activity, mMessage);
					}
					break;
					
				case 400:
					mMessage = ApiRequests.extractMessage(new String(mResponse.data), "message");
					mCode = ApiRequests.extractCode(new String(mResponse.data), "code");
					if (mMessage != null)
					{
						AppUtils.showShortToast(activity, mMessage);
					}
					if (mCode != null)
					{
						// The community is gone, so leave this screen
						if (mCode.equals("717"))
						{
							activity.finish();
							activity.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
						}
					}
					break;
					
				case 404:
					AppUtils.showShortToast(activity, "Server Error");
					break;
					
				// For example a 500 or 403 response ends up here.
				default:
					AppUtils.showShortToast(activity, "please try again later");
			}
		}
	}

}
