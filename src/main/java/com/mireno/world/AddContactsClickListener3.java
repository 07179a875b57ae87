/*
 * Opens AddContactsActivity for the contact shown in the profile, passing its id as the contact_id
 * extra, with a slide-in transition.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class AddContactsClickListener3 implements View.OnClickListener
{
    final EnvoyCustomProfileSwitcher activity;

    AddContactsClickListener3(EnvoyCustomProfileSwitcher activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Intent addContactIntent = new Intent(activity, AddContactsActivity.class);
        addContactIntent.putExtra("contact_id", activity.contactId);
        activity.startActivity(addContactIntent);
        activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        // After the new screen is started, page 0, the info fragment, is removed from the
        // activity's pager.
        activity.pagerAdapter.destroyItem(activity.viewPager, 0, activity.infoFragment);
    }
}
