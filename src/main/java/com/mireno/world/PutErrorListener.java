/*
 * Sends each putJson failure, with the queuing context, to ApiClient.handleError in "on_response"
 * mode, which may call onError.
 */
package com.mireno.world;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class PutErrorListener implements Response.ErrorListener
{

    final Context context;

    PutErrorListener(Context context)
    {
        this.context = context;

    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

        ApiClient.handleError(context, volleyError, "on_response");
    }

}
