/*
 * Opens the activity's confirmation dialog with the remove-contact title and message, OK and
 * Cancel labels and the current contactType. It differs from the delete listener only in the title
 * and message strings.
 */
package com.mireno.world;

import android.view.View;

class RemoveContactClickListener implements View.OnClickListener
{
    final EnvoyCustomProfileSwitcher activity;

    RemoveContactClickListener(EnvoyCustomProfileSwitcher activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.showDeleteDialog(activity, activity.getResources().getString(R.string.remove_contact), activity.getResources().getString(R.string.msg_remove_contact), activity.getResources().getString(R.string.btn_ok), activity.getResources().getString(R.string.btn_cancel), activity.contactType);
    }
}
