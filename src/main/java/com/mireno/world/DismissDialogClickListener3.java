/*
 * Click handler that dismisses the dialog it was constructed with, whichever view was clicked.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener3 implements android.view.View.OnClickListener
{

    final CommunityPostActivity activity;
    final Dialog dialog;
    
    DismissDialogClickListener3( CommunityPostActivity communityPostActivity, Dialog d )
    {
        activity = communityPostActivity;
        dialog = d;
    }

    public void onClick(View v)
    {
        dialog.dismiss();
    }

}
