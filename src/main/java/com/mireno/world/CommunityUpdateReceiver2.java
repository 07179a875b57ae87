/*
 * Receives local broadcasts for its fragment. It hides the fragment's progress bar and rebuilds
 * the community list from the JSON carried in the intent.
 */
package com.mireno.world;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Broadcast receiver listening to "intent_event_or_community_deleted" and "connection_error";
 * refreshes the fragment's community list and shows any connection errors
 */
class CommunityUpdateReceiver2 extends BroadcastReceiver {

    final OwnCommunitiesFragment2 fragment;

    CommunityUpdateReceiver2(OwnCommunitiesFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            fragment.progressBar.setVisibility(View.INVISIBLE);
            // The event_or_community_deleted extra must be a JSON object with a "result" array. On
            // a JSONException the trace is printed and the rest of the method is skipped.
            JSONArray jsonArray = new JSONObject(intent.getStringExtra("event_or_community_deleted")).getJSONArray("result");
            fragment.populateCommunities(jsonArray);
            // A connection_error broadcast also toasts its "errors" text, but only after the list
            // has been repopulated.
            if (intent.getAction() != null) {
                if (intent.getAction().equals("connection_error")) {
                    if (intent.hasExtra("errors")) {
                        ToastUtils.showShortToast(fragment.getActivity(), intent.getStringExtra("errors"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
