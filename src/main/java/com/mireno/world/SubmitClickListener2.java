/*
 * Submits an invitation from InvitationDialog. It hides the keyboard and picks the typed text or
 * the dialog's hint. It then uses degree and preference to decide whether to call sendInvitation
 * without an e-mail, with a validated address from emailEditText, or not at all.
 */
package com.mireno.world;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.json.JSONException;

class SubmitClickListener2 implements View.OnClickListener {
    final InvitationDialog host;

    SubmitClickListener2(InvitationDialog dialog) {
        this.host = dialog;
    }

    public void onClick(View view) {
        ((InputMethodManager) this.host.context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.host.invitationEditText.getWindowToken(), 0);
        String invitationText;
        String email;
        try {
            // Falls back to the hint when nothing was typed
            invitationText = this.host.hint;
            // Whitespace-only input counts as empty, but typed text is sent untrimmed.
            if (this.host.invitationEditText.getText().toString().trim().length() != 0)
                invitationText = this.host.invitationEditText.getText().toString();
            // With degree -1, preference alone decides: 1 or 2 sends without an e-mail, 3 needs a
            // valid address, and anything else returns.
            if (this.host.degree == -1) {
                if ((this.host.preference == 1) || (this.host.preference == 2)) {
                    this.host.sendInvitation(this.host.message, invitationText, this.host.sanitizedUserId, null);
                } else {
                    if (this.host.preference == 3) {
                        email = this.host.emailEditText.getText().toString().trim();
                        if (EnvoyUtils.validateEmail(this.host.context, email))
                            this.host.sendInvitation(this.host.message, invitationText, this.host.sanitizedUserId, email);
                    } else {
                        return;
                    }
                }

            } else if ((this.host.preference == 1) || ((this.host.preference == 2) && (this.host.degree == 2))) {
                // In this branch preference 1 always sends without an e-mail, while preference 2
                // does so only with degree 2.
                this.host.sendInvitation(this.host.message, invitationText, this.host.sanitizedUserId, null);

            } else {
                // Preference 3, or preference 2 with degree 3, needs a valid address; other pairs,
                // such as preference 2 with degree 1, send nothing.
                if ((this.host.preference == 3) || ((this.host.preference == 2) && (this.host.degree == 3))) {
                    email = this.host.emailEditText.getText().toString().trim();
                    if (EnvoyUtils.validateEmail(this.host.context, email)) {
                        this.host.sendInvitation(this.host.message, invitationText, this.host.sanitizedUserId, email);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
