/*
 * Handles the server reply to the token upload, marking the device as registered on the server
 * only when the reply's code field reads 200 or 201.
 */
package com.mireno.world;

import android.util.Log;

import com.android.volley.Response;
import com.google.android.gcm.GCMRegistrar;

import org.json.JSONException;
import org.json.JSONObject;

class GcmRegisterResponseListener
    implements Response.Listener
{
    final GcmRegisterTask task;
    GcmRegisterResponseListener(final GcmRegisterTask gcmregistertask)
    {
        super();
        task = gcmregistertask;
    }

    public void handleRegisterResponse(JSONObject jsonobject)
    {
        Log.e("gcm rsponse ", (new StringBuilder()).append("").append(jsonobject.toString()).toString());
        try
        {
            // The code arrives as a string; a missing field throws JSONException, which is caught
            // below and only printed.
            String s = jsonobject.getString("code");
            if (s != null)
            {
                switch (Integer.parseInt(s))
                {
                // Any code other than 200 or 201 leaves the flag false, so GcmRegisterTask posts
                // the token again on its next run.
                default:
                    break;

                case 200: 
                case 201: 
                    GCMRegistrar.setRegisteredOnServer(task.context, true);
                    break;
                }
            }
        }
        catch (JSONException exception)
        {
            exception.printStackTrace();
        }
    }

    public void onResponse(final Object obj)
    {
        handleRegisterResponse((JSONObject)obj);
    }
}
