/*
 * Success listener for getJsonArray: passes only the first element of the reply array to the
 * queuing context's onSuccessWithCode, with no "code" check.
 */
package com.mireno.world;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class VimeoSuccessListener implements Response.Listener
{
    /** The context that queued the request: the reply goes to it, not to a later caller. */
    final ApiCallback callback = ApiClient.resultCallback;
    final int requestId;

    VimeoSuccessListener(int requestId)
    {
        this.requestId = requestId;
    }

    @Override
    public void onResponse(Object o) {

        handleArrayResponse((JSONArray) o);
    }

    public void handleArrayResponse(JSONArray response)
    {
        Log.v("vimeo-response", "-" + response.toString());

        try {

            // An empty array, or a first element that is not an object, throws JSONException here;
            // the catch logs it and no callback is made.
            JSONObject object = response.getJSONObject(0);

            callback.onSuccessWithCode(object, requestId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
