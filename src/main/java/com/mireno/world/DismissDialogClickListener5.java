/*
 * Dismisses only the dialog it was given when clicked; onClick doesn't touch the message activity.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener5
    implements android.view.View.OnClickListener
{

    final CreateMessageActivity activity;
    final Dialog dialog;

    DismissDialogClickListener5(CreateMessageActivity createmessageactivity, Dialog dialog1)
    {
        super();
        activity = createmessageactivity;
        dialog = dialog1;
    }

    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
