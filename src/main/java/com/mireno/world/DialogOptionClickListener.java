/*
 * Handles a radio button in a two-choice dialog on the create-event screen and writes the chosen
 * flag into the activity. The type string picks the flag. The share-post label sets
 * isPostSharable, and the event-type label sets isPrivate and shows or hides the visibility view.
 * Any other type sets autoApprove. The chosen label goes into statusText, and the dialog closes
 * after any click.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

class DialogOptionClickListener implements View.OnClickListener {
    final CreateEventActivity activity;
    /**
     * Compared by value with resource strings, so it must equal the localized label exactly to
     * pick the share or event-type branch.
     */
    final String type;
    final TextView statusText;
    final String trueText;
    final String falseText;
    final Dialog dialog;

    DialogOptionClickListener(CreateEventActivity activity, String type, TextView statusText, String trueText, String falseText, Dialog dialog) {
        this.activity = activity;
        this.type = type;
        this.statusText = statusText;
        this.trueText = trueText;
        this.falseText = falseText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Is the button now checked?
        boolean checked = ((RadioButton) v).isChecked();

        // Check which radio button was clicked
        switch (v.getId()) {
            // rb_request_admission stores "0" and shows trueText; rb_accept_automatically stores
            // "1" and shows falseText.
            case R.id.rb_request_admission:
                if (checked) {
                    if (type.equals(activity.getResources().getString(R.string.tv_share_post))) {
                        activity.isPostSharable = "0";
                    } else if (type.equals(activity.getResources().getString(R.string.tv_event_type))) {
                        activity.isPrivate = "0";
                        // A public event shows the visibility view again, after choosing private
                        // may have hidden it.
                        activity.visibilityView.setVisibility(View.VISIBLE);
                    } else {
                        activity.autoApprove = "0";
                    }

                    statusText.setText(trueText);
                }
                break;
            case R.id.rb_accept_automatically:
                if (checked) {
                    if (type.equals(activity.getResources().getString(R.string.tv_share_post))) {
                        activity.isPostSharable = "1";
                    } else if (type.equals(activity.getResources().getString(R.string.tv_event_type))) {
                        activity.isPrivate = "1";
                        // hide visibility view for private events
                        activity.visibilityView.setVisibility(View.GONE);

                    } else {
                        activity.autoApprove = "1";
                    }
                    statusText.setText(falseText);
                }
                break;
        }
        // Runs for every click, including ids neither case matches and buttons that did not end up
        // checked.
        dialog.dismiss();

    }
}
