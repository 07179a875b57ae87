/*
 * Sends a "reject" response for one request row when its button is clicked. Like the accept
 * listener, it uses the fragment's progress bar and loading flag. It sets the flag after sending,
 * and clears it here only when there is no network.
 */
package com.mireno.world;

import android.view.View;

import org.json.JSONException;


/**
 * Click handler that rejects one pending request through the adapter's fragment, sending the
 * stored request type, fusion id and user id.
 */
class RejectRequestListener implements View.OnClickListener {
    final String requestType;
    final String fusionId;
    final String userId;
    final RequestListAdapter adapter;
    RejectRequestListener(RequestListAdapter adapter, String requestType , String fusionId, String userId){
        this.adapter = adapter;
        this.requestType = requestType;
        this.fusionId = fusionId;
        this.userId = userId;
    }
        @Override
        public void onClick(View v) {
            // With no connection the user sees a toast, and the progress bar and loading flag are
            // reset so the row can be rejected again later.
            if(!AppUtils.isNetworkAvailable(adapter.context)){
                AppUtils.showShortToast(adapter.context,adapter.fragment.getResources().getString(R.string.toast_network_error));
                adapter.fragment.progressBar.setVisibility(View.GONE);
                adapter.fragment.loading = false;
                return;
            }
            // While the shared loading flag is true a click does nothing, so no second accept or
            // reject goes out before the pending one.
            if(!adapter.fragment.loading){
                adapter.fragment.progressBar.setVisibility(View.VISIBLE);

                try {
                    adapter.fragment.respondToRequest(requestType, fusionId, "reject", userId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The flag is set even when respondToRequest threw, since that JSONException is
                // caught just above.
                adapter.fragment.loading = true;
            }
        }
    }
