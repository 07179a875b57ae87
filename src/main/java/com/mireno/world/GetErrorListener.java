/*
 * Error listener for getJson: calls the context's onRefresh on every failure, then lets
 * ApiClient.handleError decide whether onError follows.
 */
package com.mireno.world;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class GetErrorListener implements Response.ErrorListener
{
    final Context context;


    GetErrorListener(Context context)
    {
        this.context = context;

    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

        ((ApiCallback) context).onRefresh();
        // handleError does nothing when the failure carries no network response.
        ApiClient.handleError(context, volleyError, "on_response");
    }
}
