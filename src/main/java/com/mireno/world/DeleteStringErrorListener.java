/*
 * Passes each deleteString failure and the queuing context to ApiClient.handleError in
 * "on_response" mode, which may report through the context's onError.
 */
package com.mireno.world;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class DeleteStringErrorListener implements Response.ErrorListener
{

    final Context context;

    DeleteStringErrorListener(Context context)
    {
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

        ApiClient.handleError(context,volleyError, "on_response");
    }


}
