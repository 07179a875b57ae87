/*
 * A JSON object request for InvitationDialog that Volley queues at IMMEDIATE priority and sends
 * with a session_id header read from the dialog's context.
 */
package com.mireno.world;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class PriorityJsonRequest extends JsonObjectRequest {
    final InvitationDialog owner;

    PriorityJsonRequest(InvitationDialog dialog, int method, String url, JSONObject requestBody, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
        this.owner = dialog;
    }

    public Request.Priority getPriority() {
        return Request.Priority.IMMEDIATE;
    }

    /**
     * The returned map, built anew on each call, is the full header set and holds only session_id.
     */
    public Map getHeaders() {
        Map hashMap = new HashMap();
        hashMap.put("session_id", EnvoyUtils.getSessionId(this.owner.context));
        return hashMap;
    }
}
