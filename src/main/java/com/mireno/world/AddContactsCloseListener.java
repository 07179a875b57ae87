/*
 * Closes the add-contacts screen, then plays the reverse slide, with the previous screen pulled in
 * from the left as this one leaves to the right.
 */
package com.mireno.world;

import android.view.View;

class AddContactsCloseListener implements View.OnClickListener
{
    final AddContactsActivity activity;

    AddContactsCloseListener(AddContactsActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
