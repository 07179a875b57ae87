/*
 * A Volley JSON object request with IMMEDIATE priority, so the request queue dispatches it ahead
 * of waiting requests of lower priority. With a null body Volley sends it as GET, and otherwise as
 * POST.
 */
package com.mireno.world;

import com.android.volley.Request.Priority;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

class ImmediateJsonRequest extends JsonObjectRequest
{

    final ImportContactsActivity activity;

    @Override
    public Priority getPriority()
    {
        return Priority.IMMEDIATE;
    }

    ImmediateJsonRequest(ImportContactsActivity importcontactsactivity, String s, JSONObject jsonobject, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorlistener)
    {
        super(s, jsonobject, listener, errorlistener);
        activity = importcontactsactivity;
    }
}
