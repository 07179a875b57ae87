/*
 * Deletes one e-mail row. It removes the entry at the row's bound position from activity.emails,
 * refreshes emailAdapter, lowers emailCount, shows or hides the add button, and resizes
 * emailListView.
 */
package com.mireno.world;

import android.util.Log;
import android.view.View;

class RemoveEmailClickListener implements View.OnClickListener {
    final EmailListAdapter2 owner;
    final int position;

    RemoveEmailClickListener(EmailListAdapter2 adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        this.owner.activity.emailDirty = true;
        this.owner.activity.emails.remove(this.position);
        this.owner.activity.emailAdapter.notifyDataSetChanged();
        // Example: with maxEmails 3, a count of 3 drops to 2, below the limit, so the add button
        // reappears.
        this.owner.activity.emailCount--;
        // The add button is shown again once below the limit
        if (this.owner.activity.emailCount < this.owner.activity.maxEmails)
            this.owner.activity.emailButtonContainer.setVisibility(View.VISIBLE);
        else
            this.owner.activity.emailButtonContainer.setVisibility(View.GONE);
        // Resizing runs after the removal and refresh, so the measured height counts one row
        // fewer.
        ListViewUtils2.setListViewHeight(this.owner.activity.emailListView, this.owner.activity.emailAdapter);
        Log.v("position" + this.owner.preferredFlags, "==");
    }
}
