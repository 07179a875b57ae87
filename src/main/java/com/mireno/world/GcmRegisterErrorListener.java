/*
 * Error callback for the token upload; it ignores the VolleyError, leaving the
 * registered-on-server flag false so a later task run posts again.
 */
package com.mireno.world;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class GcmRegisterErrorListener
    implements Response.ErrorListener
{
    final GcmRegisterTask task;
    GcmRegisterErrorListener(final GcmRegisterTask gcmregistertask)
    {
        super();
        task = gcmregistertask;
    }

    public void onErrorResponse(VolleyError volleyerror)
    {
    }
}
