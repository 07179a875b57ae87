/*
 * Handles a click on either radio button in the joining-criteria dialog of the new-community
 * screen. It stores the choice on the activity as autoApprove "0" for request admission or "1" for
 * accept automatically, shows the matching label, then closes the dialog.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;

class AdmissionRadioClickListener
        implements android.view.View.OnClickListener {

    final CreateNewCommunityActivity activity;
    final Dialog dialog;

    AdmissionRadioClickListener(CreateNewCommunityActivity createnewcommunityactivity, Dialog dialog1) {
        super();
        activity = createnewcommunityactivity;
        dialog = dialog1;
    }

    public void onClick(View view) {
        // The cast requires the clicked view to be a RadioButton, or onClick throws
        // ClassCastException.
        boolean flag = ((RadioButton) view).isChecked();
        switch (view.getId()) {
            default:
                break;

            case R.id.rb_request_admission:
                if (flag) {
                    activity.autoApprove = "0";
                    activity.joiningCriteriaValue.setText(activity.getResources().getString(R.string.tv_request_admission));
                }

                break;
            case R.id.rb_accept_automatically:
                if (flag) {
                    activity.autoApprove = "1";
                    activity.joiningCriteriaValue.setText(activity.getResources().getString(R.string.tv_accept_automatically));
                }

                break;
        }
        // The dialog closes after every click, including ids that match neither case and buttons
        // that aren't checked.
        dialog.dismiss();
    }
}
