/*
 * Opens a note dialog with the message sent along with a connection request. The dialog's title
 * and button text come from the fragment's string resources.
 */
package com.mireno.world;

import android.util.Log;
import android.view.View;

class RequestInfoClickListener implements View.OnClickListener {
    final RequestListAdapter adapter;
    final String message;

    RequestInfoClickListener(RequestListAdapter adapter, String message) {
        this.adapter = adapter;
        this.message = message;
    }

    public void onClick(View v) {
        Log.v("clcikkk", "--");
        CommonUtils.showRequestNote(adapter.fragment.getActivity(), adapter.fragment.getResources().getString(R.string.title_connection_requesr), adapter.fragment.getResources().getString(R.string.tv_ok), message);
    }
}
