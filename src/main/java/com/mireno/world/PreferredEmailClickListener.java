/*
 * Handles a tap on a row's preferred checkbox by changing the activity's single preferredEmail,
 * after first marking the e-mail data as changed.
 */
package com.mireno.world;

import android.view.View;

class PreferredEmailClickListener implements View.OnClickListener {
    final EmailListAdapter2 owner;
    final int position;
    final EmailViewHolder3 holder;

    PreferredEmailClickListener(EmailListAdapter2 adapter, int position, EmailViewHolder3 holder) {
        this.owner = adapter;
        this.position = position;
        this.holder = holder;
    }

    public void onClick(View view) {
        this.owner.activity.emailDirty = true;
        // Toggles the preferred address; an empty address cannot be preferred
        if (!((String) this.owner.items.get(this.position)).toString().trim().equals("")) {
            // Example: with preferredEmail "a", tapping the row holding "a" clears it to null,
            // while tapping a row holding "b" makes "b" preferred.
            if (this.owner.activity.preferredEmail == null) {
                this.owner.activity.preferredEmail = ((String) this.owner.items.get(this.position)).trim().toString();
            } else if (!this.owner.activity.preferredEmail.equals(((String) this.owner.items.get(this.position)).trim().toString())) {
                this.owner.activity.preferredEmail = ((String) this.owner.items.get(this.position)).trim().toString();
            } else {
                this.owner.activity.preferredEmail = null;
            }
            // Redrawing every row lets EmailListAdapter2 recompute each tick, so the previously
            // preferred row is unchecked.
            this.owner.activity.emailAdapter.notifyDataSetChanged();
        } else {
            // The tap has already toggled the box, so it is forced back off when the address is
            // blank.
            this.holder.preferredBox.setChecked(false);
        }
    }
}
