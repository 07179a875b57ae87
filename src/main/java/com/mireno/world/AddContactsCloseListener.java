package com.mireno.world;

import android.view.View;

/**
 * Close button handler for the add-contacts screen.
 */
class AddContactsCloseListener implements View.OnClickListener
{
    final AddContactsActivity activity;

    AddContactsCloseListener(AddContactsActivity paramAddContactsActivity)
    {
        this.activity = paramAddContactsActivity;
    }

    public void onClick(View paramView)
    {
        this.activity.finish();
        // Animates back with slide-in-left, slide-out-right.
        this.activity.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
