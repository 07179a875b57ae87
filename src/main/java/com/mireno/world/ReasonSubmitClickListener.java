/*
 * Submits the reason typed in a join dialog. It hides the keyboard, uses the hint when nothing was
 * typed, asks the activity to send the join request and then closes the dialog.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import org.json.JSONException;

class ReasonSubmitClickListener implements View.OnClickListener {
    final EventDetailActivity activity;
    final EditText input;
    final Dialog dialog;

    ReasonSubmitClickListener(EventDetailActivity activity, EditText input, Dialog dialog) {
        this.activity = activity;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ((InputMethodManager) activity.getSystemService(
                activity.INPUT_METHOD_SERVICE)).
                hideSoftInputFromWindow(
                        input.getWindowToken(), 0);
        String inputHint = input.getHint().toString();
        String reason;
        // Whitespace-only input counts as empty, but typed text is passed untrimmed; for example,
        // "  hi " is sent as it is, while "   " sends the hint.
        if (input.getText().toString().trim().length() == 0) {
            reason = inputHint;
        } else {
            reason = input.getText().toString();
        }
        try {
            // A JSONException from requestJoin is only printed, and the dialog still closes.
            activity.requestJoin(reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dialog.dismiss();
    }
}
