/*
 * Sends an invitation from a dialog. On click it closes the dialog, hides the keyboard, chooses
 * the message text and calls the activity's sendInvitation. mode decides whether an email address
 * is read and checked.
 */
package com.mireno.world;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.json.JSONException;

class SubmitClickListener implements View.OnClickListener {
    final RelationShipActivity activity;
    final Dialog dialog;
    final String fallbackText;
    final int mode;
    final String type;
    final String note;

    SubmitClickListener(RelationShipActivity activity, Dialog dialog, String fallbackText, int mode, String type, String note) {
        this.activity = activity;
        this.dialog = dialog;
        this.fallbackText = fallbackText;
        this.mode = mode;
        this.type = type;
        this.note = note;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
        InputMethodManager imm = (InputMethodManager) this.activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.activity.invitationField.getWindowToken(), 0);
        try {

            // The default message is fallbackText. Typed text that has any non-blank character
            // replaces it untrimmed.
            String message = this.fallbackText;

            // For example, a fallbackText of "Join me" with a field of "   " sends "Join me",
            // while a field of " Hi " is sent as " Hi ".
            if (this.activity.invitationField.getText().toString().trim()
                    .length() != 0) {
                message = this.activity.invitationField.getText()
                        .toString();
            }

            // Modes 1 and 2 send with a null email. Mode 3 sends only when emailField holds a
            // valid address and otherwise returns without sending. Any other mode sends nothing.
            if (this.mode != 1 && this.mode != 2) {
                if (this.mode == 3) {
                    String email = this.activity.emailField.getText()
                            .toString().trim();
                    if (this.activity.isValidEmail(email)) {
                        this.activity.sendInvitation(this.type, message, this.note,
                                email);
                    } else {
                        return;
                    }

                }

            } else {
                this.activity.sendInvitation(this.type, message, this.note, null);
            }
            this.dialog.dismiss();

        } catch (JSONException e) {
            // A JSONException from sendInvitation is only logged; the dialog is already closed at
            // this point.
            e.printStackTrace();
        }

    }
}
