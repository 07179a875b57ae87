/*
 * Success listener for postJsonWithTag: reads the reply's "code" and, for 200 or 201, calls
 * onResult on the ResponseHandler copied from ApiClient.tagCallback with the reply, request id and
 * tag; other codes give no callback.
 */
package com.mireno.world;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class PostTaggedSuccessListener implements Response.Listener
{
    /** The context that queued the request: the reply goes to it, not to a later caller. */
    final ResponseHandler callback = ApiClient.tagCallback;
    final int requestId;
    final String requestTag;

    /**
     * Build after postJsonWithTag sets ApiClient.tagCallback; built earlier, the callback field
     * would hold the previous caller's handler.
     */
    PostTaggedSuccessListener(int requestId, String requestTag)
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
        Log.e("response","" + response.toString());

        try {

            String code = response.getString("code");

            if (code != null) {

                final Integer parsedCode = Integer.parseInt(code);
                switch (parsedCode) {

                    case 200:
                    case 201:
                        callback.onResult(response, requestId, requestTag);
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
