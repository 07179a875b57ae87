/*
 * JSON request used by GcmRegisterTask to upload the push token, adding queue priority and a
 * session header to Volley's JsonObjectRequest.
 */
package com.mireno.world;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class GcmRegisterRequest extends JsonObjectRequest
{
    final GcmRegisterTask task;
    GcmRegisterRequest(final GcmRegisterTask gcmregistertask, int i, final String s, JSONObject jsonobject, final Response.Listener responseListener, final Response.ErrorListener errorListener)
    {
        super(i, s, jsonobject, responseListener, errorListener);
        task = gcmregistertask;
    }

    public Request.Priority getPriority()
    {
        // IMMEDIATE is Volley's highest priority, so this request is taken from the queue ahead of
        // lower priority ones.
        return Request.Priority.IMMEDIATE;
    }

    public Map getHeaders()
    {
        // The header map holds only session_id, read through the task's context on each call.
        HashMap hashmap = new HashMap();
        hashmap.put("session_id", EnvoyUtils.getSessionId(task.context));
        return hashmap;
    }
}
