/*
 * JSON-object request behind deleteJsonTagged, sent with DELETE and a null body; it reports
 * IMMEDIATE priority and adds one header, the session id from AppUtils, while the caller sets its
 * Volley tag.
 */
package com.mireno.world;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class SessionTaggedDeleteRequest extends JsonObjectRequest
{

    final Context context;

    SessionTaggedDeleteRequest(int responseMethod, String url, JSONObject object, Response.Listener listener, Response.ErrorListener errorListener, Context context)
    {

        super(responseMethod, url, object, listener, errorListener);

        this.context = context;
    }

    /**
     * @return The priority of this request;
     */
    @Override
    public Request.Priority getPriority()
    {
        return Request.Priority.IMMEDIATE;
    }

    @Override
    public Map getHeaders()
    {
        // Built per call, so the session id sent is the one AppUtils holds at send time, not at
        // queueing time.
        HashMap headers = new HashMap<String, String>();
        String sessionId = AppUtils.getSessionId(context);
        headers.put("session_id", sessionId);

        return headers;
    }

}
