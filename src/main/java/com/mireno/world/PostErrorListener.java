/*
 * Error listener for postJson: logs the error, calls the context's onRefresh on every failure,
 * then hands it to ApiClient.handleError, which may add onError when a response body came back.
 */
package com.mireno.world;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class PostErrorListener implements Response.ErrorListener
{

    final Context context;

    PostErrorListener(Context context)
    {
        this.context = context;

    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

        ((ApiCallback) context).onRefresh();
        Log.e("error vol","" + volleyError.toString());

        ApiClient.handleError(context, volleyError, "on_response");
    }
}
