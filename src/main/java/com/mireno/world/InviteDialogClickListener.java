/*
 * Handles the send button of the join-request dialog. It hides the keyboard, chooses the message,
 * asks the activity to send the join request and then closes the dialog.
 */
package com.mireno.world;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.json.JSONException;

class InviteDialogClickListener implements View.OnClickListener {
    final CommunitiesActivity activity;
    final Dialog dialog;

    InviteDialogClickListener(CommunitiesActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.invitationInput.getWindowToken(), 0);
        // The field's hint is the default message. It is replaced by the typed text, sent
        // untrimmed, only when that text has characters other than whitespace.
        String message = activity.invitationInput.getHint().toString();
        if (activity.invitationInput.getText().toString().trim().length() != 0)
            message = activity.invitationInput.getText().toString();

        // A JSONException is only printed, and the dialog closes whether or not sending succeeded.
        try {
            activity.sendJoinRequest(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dialog.dismiss();
    }
}
