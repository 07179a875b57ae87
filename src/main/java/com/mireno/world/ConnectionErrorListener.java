/*
 * Volley error handler: a missing connection is reported to the context, which must implement
 * ResponseHandler, as the no_internet message; any other error goes to ApiRequests.handleError
 * tagged on_background_response.
 */
package com.mireno.world;

import android.content.Context;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ConnectionErrorListener implements Response.ErrorListener {
    final Context context;

    ConnectionErrorListener(Context context) {
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if(error instanceof NoConnectionError) {
            ((ResponseHandler) context).onError(context.getString(R.string.no_internet));
        } else {
            ApiRequests.handleError(context, error, "on_background_response");
        }

    }
}
