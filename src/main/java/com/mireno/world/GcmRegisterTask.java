/*
 * Background task that makes sure the device has a GCM registration and that the server knows its
 * token. Without a registration id it asks GCM to register; with an id the server has not yet
 * acknowledged it queues a POST of the token with user and device ids; otherwise it does nothing.
 * The acknowledgement is recorded later by GcmRegisterResponseListener.
 */
package com.mireno.world;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gcm.GCMRegistrar;

import org.json.JSONObject;

public class GcmRegisterTask extends AsyncTask<Void, Void, Void>
{

    Context context;
    private String url;

    public GcmRegisterTask(Context context, String s)
    {
        this.context = context;
        url = s;
    }

    protected Void doInBackground(Void... params)
    {
        return registerDevice(params);
    }

    protected Void registerDevice(Void... params)
    {
        try
        {
            // Both checks throw when the device or manifest lacks GCM support; the catch below
            // logs the message and ends the task.
            GCMRegistrar.checkDevice(context);
            GCMRegistrar.checkManifest(context);
            String registrationId = GCMRegistrar.getRegistrationId(context);
            // GCMRegistrar returns an empty string when no id is stored.
            if (registrationId.equals(""))
            {
                GCMRegistrar.register(context, new String[] {
                    "YOUR_GCM_SENDER_ID"
                });
            } else
            if (!GCMRegistrar.isRegisteredOnServer(context))
            {
                // Send the existing token to the server once
                JSONObject jsonobject = new JSONObject();
                jsonobject.put("os", "A");
                jsonobject.put("token", registrationId);
                jsonobject.put("user_id", EnvoyUtils.getUserId(context));
                jsonobject.put("device_id", EnvoyUtils.getDeviceId(context));
                // Method 1 is Volley's POST.
                JsonObjectRequest request = new GcmRegisterRequest(this, 1, url.toString(), jsonobject, new GcmRegisterResponseListener(this), new GcmRegisterErrorListener(this));
                // 15000 ms timeout, one retry, backoff multiplier 1.0 so the retry keeps the same
                // timeout.
                request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));
                VolleySingleton.getInstance(context).getRequestQueue().add(request);
                return null;
            }
        }
        catch (Exception exception)
        {
            Log.d("registered", (new StringBuilder()).append("Exception occurred ").append(exception.getMessage()).toString());
            return null;
        }
        return null;
    }
}
