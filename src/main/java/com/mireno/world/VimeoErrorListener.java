/*
 * Error listener for getJsonArray: ignores the error's content and always reports the
 * msg_vimeo_error string resource through the context's onError, bypassing ApiClient.handleError
 * and its session checks.
 */
package com.mireno.world;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class VimeoErrorListener implements Response.ErrorListener
{
    final Context context;

    VimeoErrorListener(Context context)
    {
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

        ((ApiCallback) context).onError(context.getResources().getString(R.string.msg_vimeo_error));
    }


}
