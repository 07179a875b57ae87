/*
 * Turns failed Volley requests from the event detail screen into user feedback. It acts only when
 * the error carries a response with a body, and then branches on the HTTP status. Statuses 400 and
 * 401 toast the server's message, and a 400 can also close the screen. A 404 and every other
 * status show fixed text.
 */
package com.mireno.world;

import android.view.View;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class EventDetailErrorListener implements Response.ErrorListener {
    final EventDetailActivity activity;

    EventDetailErrorListener(EventDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        NetworkResponse networkResponse = error.networkResponse;
        // An error without a network response or without a body is ignored, so the progress bar
        // stays as it was.
        if (networkResponse != null && networkResponse.data != null) {
            switch (networkResponse.statusCode) {
                case 400:
                    // The body is decoded twice so that the message and the code are extracted
                    // from separate strings, and either one can come back null on its own.
                    String message = new String(networkResponse.data);
                    String code = new String(networkResponse.data);
                    message = ApiRequests.extractMessage(message, "message");
                    code = ApiRequests.extractCode(code, "code");
                    // The progress bar is hidden only when a message was found, so a 400 body
                    // without one leaves it visible.
                    if (message != null) {
                        activity.progressBar.setVisibility(View.GONE);
                        AppUtils.showShortToast(activity, message);
                    }
                    // Server code 717 closes the screen
                    if (code != null) {
                        if (code.equals("717")) {
                            activity.finish();
                            activity.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                        }
                    }
                    break;
                // Unlike 400, a 401 reply never closes the screen, whatever its code.
                case 401:
                    message = new String(networkResponse.data);
                    code = new String(networkResponse.data);
                    message = ApiRequests.extractMessage(message, "message");
                    code = ApiRequests.extractCode(code, "code");
                    if (message != null) {
                        activity.progressBar.setVisibility(View.GONE);
                        AppUtils.showShortToast(activity, message);
                    }
                    break;
                case 404:
                    activity.progressBar.setVisibility(View.GONE);
                    AppUtils.showShortToast(activity, "Server Error");
                    break;
                // Any status other than 400, 401 or 404, such as 500, gets the generic retry text.
                default:
                    activity.progressBar.setVisibility(View.GONE);
                    AppUtils.showShortToast(activity, "please try again later");
                    break;
            }
        }
    }
}
