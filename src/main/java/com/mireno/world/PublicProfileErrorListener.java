/*
 * Forwards the text of a failed request's error to the static
 * PublicProfileActivity.callbackHolder, or drops it when no callback is set.
 */
package com.mireno.world;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PublicProfileErrorListener implements Response.ErrorListener {

    final PublicProfileActivity activity;

    // Constructor

    PublicProfileErrorListener(PublicProfileActivity a) {
        activity = a;
    }

    // Methods

    public void onErrorResponse(VolleyError error) {

        if (PublicProfileActivity.callbackHolder != null)
            PublicProfileActivity.callbackHolder.onError(error.toString());

    }
}
