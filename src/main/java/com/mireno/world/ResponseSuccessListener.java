/*
 * Receives a successful Volley response for InvitationDialog and checks the body's own "code"
 * field. Only a code of 200 or 201 passes the dialog's message and mode, plus the original request
 * body, to its responseListener and closes the dialog.
 */
package com.mireno.world;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class ResponseSuccessListener implements Response.Listener {
    final InvitationDialog owner;
    final JSONObject request;

    ResponseSuccessListener(InvitationDialog dialog, JSONObject requestBody) {
        this.owner = dialog;
        this.request = requestBody;
    }

    public void handleResponse(JSONObject response) {
        Log.e("response", "" + response.toString());
        try {
            // A missing "code" field throws JSONException, which is only printed; any other code
            // leaves the dialog open with nothing reported.
            String code = response.getString("code");
            if (code != null)
                switch (Integer.parseInt(code)) {
                    case 201:
                    case 200:
                        this.owner.responseListener.onResponse(this.owner.message, this.owner.mode, this.request);
                        this.owner.dismiss();
                        break;
                    default:
                        break;
                }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Volley's raw Listener delivers an Object, which is cast here to JSONObject.
     */
    public void onResponse(Object response) {
        handleResponse((JSONObject) response);
    }
}
