/*
 * Receives local broadcasts for ShareToNetworkFragment. Any broadcast ends a pending share, an
 * error extra is shown as a toast, and a community_get broadcast carries the community list JSON
 * to be loaded.
 */
package com.mireno.world;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class ShareResultReceiver extends BroadcastReceiver {

    final ShareToNetworkFragment shareToNetworkFragment;

    ShareResultReceiver(ShareToNetworkFragment fragment) {
        this.shareToNetworkFragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every broadcast hides the progress bar and clears sending, including list loads, so
        // shareToCommunities can send again after any broadcast.
        shareToNetworkFragment.progressBar.setVisibility(View.GONE);
        shareToNetworkFragment.sending = false;
        if (intent.hasExtra("share_error")) {
            if (intent.hasExtra("share_error")) {
                AppUtils.showShortToast(context, intent.getStringExtra("share_error"));
            }
        }
        if (intent.getAction() != null && intent.getAction().equals("community_get")) {
            if (intent.hasExtra("community")) {
                try {
                    // If the extra is not valid JSON, the error is printed and loadCommunities is
                    // not called.
                    JSONObject response = new JSONObject(intent.getStringExtra("community"));
                    shareToNetworkFragment.loadCommunities(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
