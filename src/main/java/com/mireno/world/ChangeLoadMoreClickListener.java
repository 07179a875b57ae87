/*
 * Handles the send button on the message detail screen. With no network it shows a toast, hides
 * the progress bar and stops. Otherwise it posts the typed comment through postComment, but only
 * when the input has text and sendEnabled is true.
 */
package com.mireno.world;

import android.view.View;

class ChangeLoadMoreClickListener implements View.OnClickListener {

    final MessageDetailViewActivityChange activity;

    ChangeLoadMoreClickListener(MessageDetailViewActivityChange activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.isNetworkAvailable(activity.context)) {
            NetworkUtils.showShortToast(activity.context, activity.getResources().getString(R.string.no_internet));
            activity.progressBar.setVisibility(View.GONE);
            return;
        } else if (activity.commentInput.getText() != null && !activity.commentInput.getText().equals("null") && !activity.commentInput.getText().equals("")) {
            if (!activity.sendEnabled)
                return;
            else {
                // Cleared before posting, so further taps return early until sendEnabled is set
                // true again elsewhere.
                activity.sendEnabled = false;
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.postComment("", 1);
            }
        }

    }
}
