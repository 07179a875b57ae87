/*
 * Success listener for getJsonWithTag: reads the reply's "code" and, for 200 or 201, calls
 * onResult on the ResponseHandler copied from ApiClient.tagCallback, passing the reply, the
 * request id and the caller's tag, so one handler receives both values for each reply.
 */
package com.mireno.world;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class GetTaggedSuccessListener implements Response.Listener
{
    /** The context that queued the request: the reply goes to it, not to a later caller. */
    final ResponseHandler callback = ApiClient.tagCallback;
    final int requestId;
    final String requestTag;

    /**
     * Must be built after ApiClient.tagCallback is set, since the callback field copies it at
     * construction.
     */
    GetTaggedSuccessListener(int requestId, String requestTag)
    {
        this.requestId = requestId;
        this.requestTag = requestTag;
    }

    @Override
    public void onResponse(Object o) {

        handleResponse((JSONObject) o);
    }

    public void handleResponse(JSONObject response)
    {
        Log.v("value value ", "-" + requestId);
        Log.v("get response ", "-" + response.toString());

        // Stays null if "code" is absent, which skips the switch below.
        String code = null;
        try {
            code = response.getString("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("responseStatus  " + requestId, "" + code);
        if (code != null) {
            final Integer parsedCode = Integer.parseInt(code);
            switch (parsedCode) {

                case 200:
                case 201:
                    try {

                        callback.onResult(response, requestId, requestTag);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

}
