/*
 * Submits the post through validateAndSubmit only when a network is available. Otherwise it shows
 * the no-internet toast and leaves the form as it is.
 */
package com.mireno.world;

import android.view.View;

class PostSubmitClickListener implements View.OnClickListener {
    final PostMessageActivity activity;

    PostSubmitClickListener(PostMessageActivity postMessageActivity) {
        this.activity = postMessageActivity;
    }

    public void onClick(View view) {
        if (!AppUtils.isNetworkAvailable(this.activity)) {
            AppUtils.showShortToast(this.activity, this.activity.getResources().getString(R.string.no_internet));
        } else {
            this.activity.validateAndSubmit();
        }
    }
}
