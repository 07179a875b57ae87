/*
 * Success listener for deleteJson: reads the reply's "code" string and, for 200 or 201, hands the
 * reply, tag and request id to the queuing context's onFailure; other codes get no callback.
 */
package com.mireno.world;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class DeleteJsonSuccessListener implements Response.Listener
{
    /** The context that queued the request: the reply goes to it, not to a later caller. */
    final ApiCallback callback = ApiClient.resultCallback;
    final String requestTag;
    final int requestId;

    /**
     * Must be built after ApiClient.resultCallback is set, because the callback field copies it at
     * construction; deleteJson passes the user id as the tag.
     */
    DeleteJsonSuccessListener(String requestTag, int requestId)
    {
        this.requestTag = requestTag;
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
                        callback.onFailure(response, requestTag, requestId);
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
