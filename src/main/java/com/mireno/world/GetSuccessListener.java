/*
 * Success listener for getJson: pulls the "code" string from the reply and, for 200 or 201, passes
 * the whole reply and request id to the queuing context's onSuccessWithCode.
 */
package com.mireno.world;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class GetSuccessListener implements Response.Listener
{
    /** The context that queued the request: the reply goes to it, not to a later caller. */
    final ApiCallback callback = ApiClient.resultCallback;
    final int requestId;

    GetSuccessListener(int requestId)
    {
        this.requestId = requestId;

    }

    @Override
    public void onResponse(Object o) {

        handleResponse((JSONObject) o);
    }

    public void handleResponse(JSONObject response)
    {
        Log.v("value value ", "-" + requestId);
        Log.v("get response ", "-" + response.toString());

        // Stays null when "code" is missing: the JSONException is logged and the null check below
        // skips every callback.
        String code = null;
        try {
            code = response.getString("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (code != null) {
            final Integer parsedCode = Integer.parseInt(code);
            switch (parsedCode) {

                case 200:
                case 201:
                    // onSuccessWithCode can throw JSONException; it is logged here and not
                    // rethrown.
                    try {
                        callback.onSuccessWithCode(response, requestId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}
