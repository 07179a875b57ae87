package com.mireno.world;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.json.JSONException;

/**
 * Send button of the invitation dialog.
 */
class AdvancedSearchDialogClickListener implements View.OnClickListener {
    final AdvancedSearchListActivity activity;
    final String userId;
    final String hintText;
    final int connectionLevel;
    final int requestCode;
    final String toName;
    final Dialog dialog;

    AdvancedSearchDialogClickListener(AdvancedSearchListActivity activity, String userId, String hintText, int connectionLevel, int requestCode, String toName, Dialog dialog) {
        this.activity = activity;
        this.userId = userId;
        this.hintText = hintText;
        this.connectionLevel = connectionLevel;
        this.requestCode = requestCode;
        this.toName = toName;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before any branch, so it goes away even if email validation
        // fails.
        imm.hideSoftInputFromWindow(activity.invitationField.getWindowToken(), 0);
        try {
            activity.invitedUserId = userId;
            String message = hintText;
            // Empty invitation text falls back to hintText. The text is not trimmed, so
            // spaces alone count as a message.
            if (activity.invitationField.getText().toString().length() != 0) {
                message = activity.invitationField.getText().toString();
            }
            // Level 1, or level 2 with request code 2, sends mode 0 with no email. Level 3, or level 2 with
            // request code 3, needs a valid email and sends mode 1. Any other pair sends nothing but
            // still dismisses.
            if (connectionLevel == 1 || (connectionLevel == 2 && requestCode == 2)) {
                activity.sendInvitation(userId, message, toName, 0, null);
            } else if (connectionLevel == 3 || (connectionLevel == 2 && requestCode == 3)) {
                String email = activity.emailField.getText().toString().trim();
                if (!activity.validateEmail(email)) {
                    // Returning here skips dismiss(), so the dialog stays open for the email to be
                    // corrected.
                    return;
                } else {
                    // Offline, sendInvitation sends nothing, so no reply would hide the progress.
                    if (AppUtils.isNetworkAvailable(activity)) {
                        activity.progressBar.setVisibility(View.VISIBLE);
                        activity.loadingDialog.show();
                    }
                    activity.sendInvitation(userId, message, toName, 1, email);
                }
            }

            dialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
