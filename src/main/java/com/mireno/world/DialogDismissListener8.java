/*
 * Closes the given dialog on click and takes no other action, so it works as a cancel or close
 * button.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener8 implements View.OnClickListener
{
    final EnvoyCustomProfileSwitcher activity;
    final Dialog dialog;
    DialogDismissListener8(EnvoyCustomProfileSwitcher activity,Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
