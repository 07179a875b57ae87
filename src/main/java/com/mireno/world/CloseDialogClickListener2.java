/*
 * Dismisses only the dialog it was built with when clicked, and leaves the message screen itself
 * unchanged.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

class CloseDialogClickListener2
    implements android.view.View.OnClickListener
{

    final CreateMessageActivity activity;
    final Dialog dialog;

    CloseDialogClickListener2(CreateMessageActivity createmessageactivity, Dialog dialog1)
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
