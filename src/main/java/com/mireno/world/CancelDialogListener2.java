/*
 * Closes the dialog given at construction when the bound view is clicked. Only the dialog is acted
 * on, and nothing else on the activity changes.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the dialog when clicked.
 */
class CancelDialogListener2 implements View.OnClickListener
{
    final PostDetailsWithCommentActivity activity;
    final Dialog dialog;

    CancelDialogListener2( PostDetailsWithCommentActivity activity, Dialog dialog )
        {
        this.activity = activity;
        this.dialog   = dialog;
    }

    @Override
    public void onClick( View view )
    {
        // dismiss hides this one dialog and leaves the activity's state as it was.
        dialog.dismiss();
    }
}
