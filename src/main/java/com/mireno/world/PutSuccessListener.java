/*
 * Success listener for putJson: reads the reply's "code" and, for 200 or 201, calls the queuing
 * context's onDelete with the reply and request id; other codes give no callback.
 */
package com.mireno.world;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class PutSuccessListener implements Response.Listener
{
    /** The context that queued the request: the reply goes to it, not to a later caller. */
    final ApiCallback callback = ApiClient.resultCallback;
    final int requestId;

    /**
     * Build after ApiClient.resultCallback is set; the callback field copies it at construction,
     * so an earlier build would report to the previous caller.
     */
    PutSuccessListener(int requestId)
    {
        this.requestId = requestId;
    }

    @Override
    public void onResponse(Object o) {

        handleResponse((JSONObject) o);
    }

    public void handleResponse(JSONObject response)
    {
        Log.e("response","" + response.toString());

        try {

            String code = response.getString("code");

            if (code != null) {

                final Integer parsedCode = Integer.parseInt(code);
                switch (parsedCode) {

                    case 200:
                    case 201:
                        callback.onDelete(response, requestId);
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
