/*
 * Confirm button of a contact-removal dialog. It dismisses the dialog first, then disconnects the
 * contact when the passed code is "CN" and deletes it for any other code. The code must be
 * non-null.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

class CountryDialogClickListener implements View.OnClickListener
{
    final EnvoyCustomProfileSwitcher activity;
    final Dialog dialog;
    final String countryCode;


    CountryDialogClickListener(EnvoyCustomProfileSwitcher activity, Dialog dialog, String countryCode)
    {
        this.activity = activity;
        this.dialog = dialog;
        this.countryCode = countryCode;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();

        if (countryCode.equals("CN"))
        {
            activity.disconnectContact();
        }
        else
        {
            activity.deleteContact();

        }

    }
}
