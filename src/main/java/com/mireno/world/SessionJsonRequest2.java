/*
 * Builds a Volley JSON request for the select-network dialog that runs at immediate priority and
 * carries the user's session id in a session_id header. The header map is rebuilt on each
 * getHeaders call, so the session id is read when Volley asks for headers rather than when the
 * request is constructed.
 */
package com.mireno.world;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class SessionJsonRequest2 extends JsonObjectRequest {
    SessionJsonRequest2(SelectNetworkDialog selectNetworkDialog, int i, String url, JSONObject jsonObject, Response.Listener parseResponseWorker, Response.ErrorListener errorListener) {
        super(i, url, jsonObject, parseResponseWorker, errorListener);
        owner=selectNetworkDialog;
    }

    final SelectNetworkDialog owner;

    @Override
    public Priority getPriority() {
        return Priority.IMMEDIATE;
    }

    @Override
    public Map getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("session_id", AppUtils.getSessionId(owner.context));
        return headers;
    }
}
