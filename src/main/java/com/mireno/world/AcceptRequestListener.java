package com.mireno.world;

import android.view.View;

import org.json.JSONException;


/**
 * Click handler that accepts one pending request through the adapter's fragment, sending the
 * stored user id, request id and message.
 */
class AcceptRequestListener implements View.OnClickListener {
    final String userId;
    final String requestId;
    final String message;
    final RequestListAdapter holder;
    AcceptRequestListener(RequestListAdapter holder, String userId , String requestId , String message){

        this.holder = holder;
        this.userId=userId;
        this.requestId=requestId;
        this.message = message;

    }
        @Override
        public void onClick(View v) {
            // When offline, the spinner is hidden and the in-progress flag is cleared so that a
            // later tap can try again.
            if(!AppUtils.isNetworkAvailable(holder.context)){
                AppUtils.showShortToast(holder.context,holder.fragment.getResources().getString(R.string.toast_network_error));
                holder.fragment.progressBar.setVisibility(View.GONE);
                holder.fragment.loading = false;
                return;
            }
            // Only one response may be in flight. Taps made while the flag is set do nothing.
            if (!holder.fragment.loading){
                holder.fragment.progressBar.setVisibility(View.VISIBLE);

                try {
                    holder.fragment.respondToRequest(userId , requestId , "accept" , message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                holder.fragment.loading = true;
            }
        }
    }
