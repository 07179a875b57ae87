/*
 * Opens the activity's confirmation dialog with the delete-contact title and message and OK and
 * Cancel labels, and passes the current contactType along with them.
 */
package com.mireno.world;

import android.view.View;

class DeleteContactClickListener2 implements View.OnClickListener
{
    final EnvoyCustomProfileSwitcher activity;

    DeleteContactClickListener2(EnvoyCustomProfileSwitcher activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.showDeleteDialog(activity, activity.getResources().getString(R.string.delete_contact), activity.getResources().getString(R.string.msg_delete_contact), activity.getResources().getString(R.string.btn_ok), activity.getResources().getString(R.string.btn_cancel), activity.contactType);
    }
}
