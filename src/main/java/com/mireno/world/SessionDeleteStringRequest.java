/*
 * String request used by deleteString: it sends no body and delivers the raw reply text, with
 * IMMEDIATE priority and a header map holding only the session id from AppUtils.
 */
package com.mireno.world;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

final class SessionDeleteStringRequest extends StringRequest
{
    final Context context;

    SessionDeleteStringRequest(int responseMethod, String url, Response.Listener listener, Response.ErrorListener errorListener, Context context)
    {
        super(responseMethod, url, listener, errorListener);

        this.context = context;

    }

    /**
     * @return The priority of this request;
     */
    @Override
    public Request.Priority getPriority()
    {
        // IMMEDIATE is Volley's highest priority, so the queue dispatches this ahead of
        // lower-priority requests waiting with it.
        return Request.Priority.IMMEDIATE;
    }

    @Override
    public Map getHeaders()
    {
        HashMap headers = new HashMap<String, String>();
        String sessionId = AppUtils.getSessionId(context);
        headers.put("session_id", sessionId);

        return headers;
    }
}
