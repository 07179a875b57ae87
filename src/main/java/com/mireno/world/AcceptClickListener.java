/*
 * Click handler for a row's accept image. When the device is online and no answer is pending, it
 * shows the spinner, has the fragment send an "accept" answer for the row's request, and marks the
 * fragment as loading until RequestResponseReceiver2 clears the flag.
 */
package com.mireno.world;

import android.view.View;

import org.json.JSONException;

class AcceptClickListener implements View.OnClickListener {
    final ConnectionRequestAdapter adapter;
    final String userId;
    final String fusionId;
    final String fusionType;

    AcceptClickListener(ConnectionRequestAdapter adapter, String fusionType, String fusionId, String userId) {
        this.adapter = adapter;
        this.fusionType = fusionType;
        this.fusionId = fusionId;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isNetworkAvailable(adapter.context)) {
            AppUtils.showShortToast(adapter.context, adapter.fragment.getResources().getString(R.string.toast_network_error));

            // An offline tap sends nothing. It hides the spinner and clears loading, so a tap
            // after the network returns is not blocked.
            adapter.fragment.progressBar.setVisibility(View.GONE);
            adapter.fragment.loading = false;
            return;
        }
        // Reject taps check the same fragment flag, so neither button sends anything while an
        // answer is pending.
        if (!adapter.fragment.loading) {
            adapter.fragment.progressBar.setVisibility(View.VISIBLE);
            try {
                adapter.fragment.respondToRequest(fusionType, fusionId, "accept", userId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            adapter.fragment.loading = true;
        }
    }
}
