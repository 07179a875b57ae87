/*
 * Error listener for postJsonWithTag: logs the error and passes it to ApiClient.handleError; the
 * ResponseHandler that queued the tagged request gets no call from here.
 */
package com.mireno.world;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class PostTaggedErrorListener implements Response.ErrorListener
{

    final Context context;

    PostTaggedErrorListener(Context context)
    {
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError)
    {
        Log.e("error vol","" + volleyError.toString());

        // handleError reports to the context through its ApiCallback onError.
        ApiClient.handleError(context, volleyError, "on_response");
    }


}
