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
    final String category;
    final String fallbackValue;
    final int searchType;
    final int searchSubtype;
    final String sortOrder;
    final Dialog dialog;

    AdvancedSearchDialogClickListener(AdvancedSearchListActivity activity, String category, String fallbackValue, int searchType, int searchSubtype, String sortOrder, Dialog dialog) {
        this.activity = activity;
        this.category = category;
        this.fallbackValue = fallbackValue;
        this.searchType = searchType;
        this.searchSubtype = searchSubtype;
        this.sortOrder = sortOrder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before any branch, so it goes away even if email validation
        // fails.
        imm.hideSoftInputFromWindow(activity.invitationField.getWindowToken(), 0);
        try {
            activity.invitedUserId = category;
            String message = fallbackValue;
            // Empty invitation text falls back to fallbackValue. The text is not trimmed, so
            // spaces alone count as a message.
            if (activity.invitationField.getText().toString().length() != 0) {
                message = activity.invitationField.getText().toString();
            }
            // Type 1, or type 2 with subtype 2, sends mode 0 with no email. Type 3, or type 2 with
            // subtype 3, needs a valid email and sends mode 1. Any other pair sends nothing but
            // still dismisses.
            if (searchType == 1 || (searchType == 2 && searchSubtype == 2)) {
                activity.sendInvitation(category, message, sortOrder, 0, null);
            } else if (searchType == 3 || (searchType == 2 && searchSubtype == 3)) {
                String email = activity.emailField.getText().toString().trim();
                if (!activity.validateEmail(email)) {
                    // Returning here skips dismiss(), so the dialog stays open for the email to be
                    // corrected.
                    return;
                } else {
                    activity.progressBar.setVisibility(View.VISIBLE);
                    activity.loadingDialog.show();
                    activity.sendInvitation(category, message, sortOrder, 1, email);
                }
            }

            dialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
