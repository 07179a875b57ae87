/*
 * Handles failed post-detail requests by their HTTP status. A 400 with a message shows it, and a
 * 400 with a code also closes the screen. A 401 only shows its message, and any other status shows
 * a fixed toast. No networkResponse or an empty body leads to no feedback at all.
 */
package com.mireno.world;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class PostDetailsErrorListener implements Response.ErrorListener {
	
	final PostDetailsWithCommentActivity activity;
	
	
	PostDetailsErrorListener(PostDetailsWithCommentActivity activity1)
	{
		activity = activity1;
	}
	
	@Override
	public void onErrorResponse(VolleyError error)
	{
		String errorResponse = null;
		NetworkResponse response = error.networkResponse;
		// Without a response or body there is no status to switch on, so the error passes
		// silently.
		if (response != null && response.data != null)
		{
			String errorData = null;
			switch (response.statusCode)
			{
			case 400:
				{
					errorResponse = new String(response.data);
					errorData = new String(response.data);
					String message = ApiRequests.extractMessage(errorResponse,"message");
					String code = ApiRequests.extractCode(errorData,"code");
					if (message != null)
					{
						// isBusy is cleared only here, when a message comes back, so the activity
						// can send requests again.
						activity.isBusy = false;
						AppUtils.showShortToast(activity.appContext, message);
					}
					// A code in a 400 body makes the screen leave the post.
					if (code != null)
					{
						// Opened from a push, with no screen to return to, it starts
						// MyWorldActivity instead.
						if (activity.getIntent().hasExtra("push"))
						{ 
							Intent intent = new Intent(activity.appContext,MyWorldActivity.class);
							activity.startActivity(intent);
						}
						else
						{
							// Otherwise it returns the post's current like, spam-flag and
							// last-like state, with deletes set to "true", to the caller.
							Intent intent1 = activity.getIntent(); 
							intent1.putExtra("is_like", (String) activity.postData.get("is_like"));
							intent1.putExtra("like_count", (String) activity.postData.get("like_count"));
							intent1.putExtra("deletes", "true");
							intent1.putExtra("report_spam_flag", (String) activity.postData.get("report_spam_flag"));
							// last_like is sent only when the key exists. A null or empty value is
							// sent as an empty string.
							if (activity.postData.containsKey("last_like"))
							{
								if (activity.postData.get("last_like") != null && !activity.postData.get("last_like").equals(""))
									intent1.putExtra("last_like", (String) activity.postData.get("last_like"));
								else
									intent1.putExtra("last_like", "");
							}
							activity.setResult(Activity.RESULT_OK, intent1);
						} 	
						// Finishes on both paths, with the reverse slide animation.
						activity.finish();
						activity.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
					}
				}
				break;
				
			case 401:
				{
					errorResponse = new String(response.data);
					errorData = new String(response.data);
					String message = ApiRequests.extractMessage(errorResponse,"message");
					String code = ApiRequests.extractCode(errorData,"code");
					if (message != null)
					{
						AppUtils.showShortToast(activity.appContext, message);
					}
					
					
				}
				break;
			// Statuses 404 and other non-400/401 codes show fixed text without reading the body.
			case 404:
				AppUtils.showShortToast(activity.appContext, "Server Error");
				break;
			default:
				AppUtils.showShortToast(activity.appContext, "please try again later");
				break;
			}							
		}
	}
}
