/*
 * Asks for confirmation before deleting one interest, but only when the network is reachable.
 * Offline, it only shows a short no-internet toast.
 */
package com.mireno.world;

import android.view.View;

class DeleteInterestClickListener implements View.OnClickListener {

    final String interestId;
    final InterestAdapter adapter;

    DeleteInterestClickListener(InterestAdapter adapter, String interestId) {
        this.adapter = adapter;
        this.interestId = interestId;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isNetworkAvailable(adapter.context)) {
            String userId = SessionUtils.getUserId(adapter.context);
            // The delete endpoint is built from the session's user id and this listener's interest
            // id. It is handed to showDeleteDialog with the dialog's title, text and button
            // labels, the id and the value 3.
            String dialogUrl = "https://api.service.example/1/profiles/" + userId + "/interests" + "/" + interestId;
            adapter.aboutMeActivity.showDeleteDialog(adapter.aboutMeActivity.getString(R.string.title_dialog_delete),
                    adapter.aboutMeActivity.getString(R.string.tv_dialog_text),
                    adapter.aboutMeActivity.getString(R.string.btn_dialog_ok),
                    adapter.aboutMeActivity.getString(R.string.btn_dialog_cancel), dialogUrl, interestId,
                    3);
        } else {
            AppUtils.showShortToast(adapter.context,
                    adapter.aboutMeActivity.getString(R.string.no_internet));}



    }
}
