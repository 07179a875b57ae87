/*
 * Click handler for a text-input dialog's cancel button: it hides the soft keyboard and then
 * closes the dialog, without ever reading the typed text.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class CancelDialogClickListener implements View.OnClickListener {
    final EventDetailActivity activity;
    final EditText input;
    final Dialog dialog;

    CancelDialogClickListener(EventDetailActivity activity, EditText input, Dialog dialog) {
        this.activity = activity;
        this.input = input;
        this.dialog = dialog;
    }

    /**
     * The keyboard is found through the input field's window token, and flag 0 requests no special
     * hide behaviour.
     */
    @Override
    public void onClick(View v) {
        ((InputMethodManager) activity.getSystemService(
                activity.INPUT_METHOD_SERVICE)).
                hideSoftInputFromWindow(
                        input.getWindowToken(), 0);
        dialog.dismiss();

    }
}
