package com.mireno.world;

import android.view.View;

/**
 * Asks for confirmation before deleting one interest. This only builds the request URL for the
 * dialog; nothing is sent from this listener.
 */
class DeleteInterestClickListener implements View.OnClickListener {

    final String interestId;
    final InterestAdapter fragment;

    DeleteInterestClickListener(InterestAdapter fragment, String interestId) {
        this.fragment = fragment;
        this.interestId = interestId;
    }

    @Override
    public void onClick(View v) {
        // With no network no dialog appears, only a short toast.
        if (AppUtils.isNetworkAvailable(fragment.context)) {
            String userId = SessionUtils.getUserId(fragment.context);
            // Path ends in the user id, then "interests", then the interest id; both ids go in
            // unencoded, as given.
            String dialogUrl = "https://api.service.example/1/profiles/" + userId + "/interests" + "/" + interestId;
            fragment.aboutMeActivity.showDeleteDialog(fragment.aboutMeActivity.getString(R.string.title_dialog_delete),
                    fragment.aboutMeActivity.getString(R.string.tv_dialog_text),
                    fragment.aboutMeActivity.getString(R.string.btn_dialog_ok),
                    fragment.aboutMeActivity.getString(R.string.btn_dialog_cancel), dialogUrl, interestId,
                    3);
        } else {
            AppUtils.showShortToast(fragment.context,
                    fragment.aboutMeActivity.getString(R.string.no_internet));}



    }
}
