/*
 * Submits a join request message from the community screen's text field and then closes the
 * dialog. It hides the keyboard, picks either the typed text or the field's hint, and passes that
 * message to the activity's sendJoinRequest.
 */
package com.mireno.world;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.json.JSONException;


class CommentSubmitListener implements View.OnClickListener {

    final OwnCommunityActivity activity;
    final Dialog dialog;
    CommentSubmitListener(OwnCommunityActivity activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }
        @Override
        public void onClick(View v) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.invitationEmail.getWindowToken(), 0);
            // Falls back to the hint text when nothing was typed.
            String message = activity.invitationEmail.getHint().toString();
            // Whitespace-only input counts as empty, so "  " sends the hint, while real input is
            // sent as typed, without trimming.
            if (activity.invitationEmail.getText().toString().trim().length() != 0) {
                message = activity.invitationEmail.getText().toString();
            }
            try {
                activity.sendJoinRequest(message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The dialog is dismissed even when building the request threw JSONException, since
            // that exception is caught above.
            dialog.dismiss();
        }
    }
