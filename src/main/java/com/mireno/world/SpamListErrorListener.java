/*
 * Handles a failed spam-report list request by hiding the report progress bar, logging the error,
 * and passing it to the shared API error handler.
 */
package com.mireno.world;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SpamListErrorListener implements Response.ErrorListener {
    SpamListErrorListener(SelectNetworkDialog selectNetworkDialog) {
        owner = selectNetworkDialog;
    }

    final SelectNetworkDialog owner;

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.reportProgressBar.setVisibility(View.GONE);
        Log.e("error vol", "" + error.toString());
        ApiClient.handleError(owner.context, error, "on_response");
    }
}
