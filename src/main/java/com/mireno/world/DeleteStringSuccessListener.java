/*
 * Success listener for deleteString, whose StringRequest delivers the raw body: it parses the body
 * as a JSON object and, when its "code" is 200 or 201, calls the queuing context's onCancel with
 * the parsed object.
 */
package com.mireno.world;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class DeleteStringSuccessListener implements Response.Listener
{
    /** The context that queued the request: the reply goes to it, not to a later caller. */
    final ApiCallback callback = ApiClient.resultCallback;
    final int requestId;

    DeleteStringSuccessListener(int requestId)
    {
        this.requestId = requestId;
    }

    @Override
    public void onResponse(Object o) {

        handleStringResponse((String) o);
    }

    public void handleStringResponse(String response)
    {
        Log.v("response URL", "-" + response);

        try {

            // A body that is not a JSON object throws JSONException here, so the catch below logs
            // it and no callback is made.
            JSONObject jsonObject = new JSONObject(response);

            String code = jsonObject.getString("code");

            if (code != null) {

                final Integer parsedCode = Integer.parseInt(code);
                switch (parsedCode) {

                    case 200:
                    case 201:
                        callback.onCancel(jsonObject, requestId);
                        break;
                }
            }

        }catch (JSONException e){
            e.printStackTrace();
        }

    }


}
