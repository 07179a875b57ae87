/*
 * On any Volley error, closes the activity's hotmail progress dialog if one exists; the error
 * itself is neither shown nor logged.
 */
package com.mireno.world;

import com.android.volley.VolleyError;

class DismissOnErrorListener implements com.android.volley.Response.ErrorListener {
    final ImportContactsActivity activity;

    @Override
    public void onErrorResponse(VolleyError volleyerror)
    {
        if (activity.hotmailProgressDialog != null)
            activity.hotmailProgressDialog.dismiss();
    }

    DismissOnErrorListener(ImportContactsActivity importcontactsactivity) {
        super();
        activity = importcontactsactivity;
    }
}
