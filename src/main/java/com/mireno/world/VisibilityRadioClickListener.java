/*
 * Handles the community visibility dialog, reusing the admission dialog's radio ids. The first
 * sets isPrivate to "0", labels the community public and shows visibilityValue. The second sets
 * "1", labels it private and hides visibilityValue. The dialog closes after any click.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;

class VisibilityRadioClickListener
        implements android.view.View.OnClickListener {

    final CreateNewCommunityActivity activity;
    final Dialog dialog;

    VisibilityRadioClickListener(CreateNewCommunityActivity createnewcommunityactivity, Dialog dialog1) {
        super();
        activity = createnewcommunityactivity;
        dialog = dialog1;
    }

    public void onClick(View view) {
        // An unchecked button leaves isPrivate and both views as they were, but the dialog is
        // still dismissed.
        boolean flag = ((RadioButton) view).isChecked();
        switch (view.getId()) {
            default:
                break;

            case R.id.rb_request_admission:
                if (flag) {
                    activity.isPrivate = "0";
                    activity.communityTypeValue.setText(activity.getResources().getString(R.string.tv_community_public));
                    activity.visibilityValue.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.rb_accept_automatically:
                if (flag) {
                    // This is the flag CommunityNameWatcher reads to disable post sharing, but
                    // setting it here doesn't update the share-post row by itself.
                    activity.isPrivate = "1";
                    activity.communityTypeValue.setText(activity.getResources().getString(R.string.tv_community_private));
                    activity.visibilityValue.setVisibility(View.GONE);
                }

                break;
        }
        dialog.dismiss();
    }
}
