/*
 * Decides what the connect button on a contact profile does, based on the activity's contactType
 * code. "C" opens a connection-request dialog, and "I" opens an invitation dialog and marks an
 * invite as pending. "CN" hides the invite button, and any other code does nothing. contactType
 * must be non-null when the button is clicked.
 */
package com.mireno.world;

import android.util.Log;
import android.view.View;

class ConnectionClickListener3 implements View.OnClickListener
{
    final EnvoyCustomProfileSwitcher activity;
    /**
     * This id is passed to the dialog together with the activity's own contactId, so both ids go
     * with each request.
     */
    final String contactId;

    ConnectionClickListener3(EnvoyCustomProfileSwitcher activity,String contactId)
    {
        this.activity = activity;
        this.contactId = contactId;
    }

    @Override
    public void onClick(View view)
    {
        Log.v("tye", "mContactName" + activity.contactType);
        if (activity.contactType.equals("C"))
        {
            String connectRequestTitle = activity.getResources().getString(R.string.tv_connection_dialog_title);
            String connectRequestButtonText = activity.getResources().getString(R.string.btn_send_connection);
            // In the message template, the msg_contact text is replaced by the contact's display
            // name.
            String connectRequestMsg = activity.getResources().getString(R.string.msg_conenct_request).replace(activity.getResources().getString(R.string.msg_contact), activity.displayName);
            new InvitationDialog(activity, contactId, activity.contactId, activity.displayName,
                    connectRequestTitle, connectRequestButtonText, connectRequestMsg, -1, 5).show();
        }
        else if (activity.contactType.equals("I"))
        {
            // The flag is set before the dialog shows, so it is on whether or not the invitation
            // is then sent.
            activity.pendingInvite = true;
            String inviteDialogTitle = activity.getResources().getString(R.string.tv_invitaion_dialog_title);
            String inviteDialogButtonText = activity.getResources().getString(R.string.tv_send);
            String inviteDialogMsg = activity.getResources().getString(R.string.et_inviting).replace(activity.getResources().getString(R.string.msg_contact), activity.displayName);
            new InvitationDialog(activity, contactId, activity.contactId, activity.displayName,
                    inviteDialogTitle, inviteDialogButtonText, inviteDialogMsg, -1, 5).show();
        }
        else if (activity.contactType.equals("CN"))
        {
            activity.inviteButton.setVisibility(View.GONE);
        }
    }
}
