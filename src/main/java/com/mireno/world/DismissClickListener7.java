/*
 * Click handler that dismisses the dialog it was built with, whichever view was clicked.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

class DismissClickListener7 implements android.view.View.OnClickListener
{

    final AboutMeActivity activity;
    final Dialog dialog;
    
    DismissClickListener7( AboutMeActivity aboutMeActivity, Dialog d )
    {
        activity = aboutMeActivity;
        dialog = d;
    }

    public void onClick(View v)
    {
        dialog.dismiss();
    }

}
