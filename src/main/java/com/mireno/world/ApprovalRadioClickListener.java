/*
 * Handles a click in the dialog that decides whether the new community's posts can be shared. It
 * reuses the admission dialog's radio ids: the first sets isPostSharable to "0" and shows No, and
 * the second sets "1" and shows Yes; then the dialog closes.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;

class ApprovalRadioClickListener
        implements android.view.View.OnClickListener {

    final CreateNewCommunityActivity activity;
    final Dialog dialog;

    ApprovalRadioClickListener(CreateNewCommunityActivity createnewcommunityactivity, Dialog dialog1) {
        super();
        activity = createnewcommunityactivity;
        dialog = dialog1;
    }

    public void onClick(View view) {
        // When the clicked button is not checked, neither the flag nor the label changes, but the
        // dialog is still dismissed.
        boolean flag = ((RadioButton) view).isChecked();
        switch (view.getId()) {
            default:
                break;

            case R.id.rb_request_admission:
                if (flag) {
                    activity.isPostSharable = "0";
                    activity.sharePostValue.setText(activity.getResources().getString(R.string.btn_no));
                }

                break;
            case R.id.rb_accept_automatically:
                if (flag) {
                    activity.isPostSharable = "1";
                    activity.sharePostValue.setText(activity.getResources().getString(R.string.btn_yes));
                }

                break;
        }
        dialog.dismiss();
    }
}
