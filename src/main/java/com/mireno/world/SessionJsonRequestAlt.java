/*
 * Behaves like SessionJsonRequest2: a Volley JSON request for the select-network dialog at
 * immediate priority. Each time Volley asks for headers, it reads the stored session id fresh and
 * sends it as session_id.
 */
package com.mireno.world;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class SessionJsonRequestAlt extends JsonObjectRequest {
    SessionJsonRequestAlt(SelectNetworkDialog selectNetworkDialog, int i, String url, JSONObject jsonObject, Response.Listener parseResponseWorker, Response.ErrorListener errorListener) {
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
