package com.mireno.world;

import android.view.View;

import org.json.JSONException;


/**
 * Click handler that rejects one pending request through the adapter's fragment, sending the
 * stored user id, request id and message.
 */
class RejectRequestListener implements View.OnClickListener {
    final String userId;
    final String requestId;
    final String message;
    final RequestListAdapter adapter;
    RejectRequestListener(RequestListAdapter adapter, String userId , String requestId, String message){
        this.adapter = adapter;
        this.userId = userId;
        this.requestId = requestId;
        this.message = message;
    }
        @Override
        public void onClick(View v) {
            // When offline, the spinner is hidden and the in-progress flag is cleared so that a
            // later tap can try again.
            if(!AppUtils.isNetworkAvailable(adapter.context)){
                AppUtils.showShortToast(adapter.context,adapter.fragment.getResources().getString(R.string.toast_network_error));
                adapter.fragment.progressBar.setVisibility(View.GONE);
                adapter.fragment.loading = false;
                return;
            }
            // Only one response may be in flight. Taps made while the flag is set do nothing.
            if(!adapter.fragment.loading){
                adapter.fragment.progressBar.setVisibility(View.VISIBLE);

                try {
                    adapter.fragment.respondToRequest(userId, requestId, "reject", message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                adapter.fragment.loading = true;
            }
        }
    }
