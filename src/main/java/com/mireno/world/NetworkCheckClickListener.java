/*
 * Sends the message on click only when AppUtils reports a network. Otherwise it shows a short
 * no-internet toast and sends nothing.
 */
package com.mireno.world;

import android.view.View;

class NetworkCheckClickListener
        implements android.view.View.OnClickListener {

    final CreateMessageActivity activity;

    NetworkCheckClickListener(CreateMessageActivity createmessageactivity) {
        super();
        activity = createmessageactivity;
    }

    public void onClick(View view) {
        if (!AppUtils.isNetworkAvailable(activity)) {
            AppUtils.showShortToast(activity, activity.getResources().getString(R.string.no_internet));
            return;
        } else {
            activity.sendMessage();
            return;
        }
    }
}
