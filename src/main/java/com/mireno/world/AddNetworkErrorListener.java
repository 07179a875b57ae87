/*
 * Handles a failed create-network request from the select-network dialog by hiding the dialog's
 * progress bar, logging the error, and passing it to the shared API error handler.
 */
package com.mireno.world;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AddNetworkErrorListener implements Response.ErrorListener {
    AddNetworkErrorListener(SelectNetworkDialog selectNetworkDialog) {
        owner = selectNetworkDialog;
    }

    final SelectNetworkDialog owner;

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.categoryProgressBar.setVisibility(View.GONE);
        Log.e("error vol", "" + error.toString());
        ApiClient.handleError(owner.context, error, "on_response");
    }

}
