/*
 * Toggles one invite row's selection when the row is tapped and mirrors it into the activity's
 * selectedIds list. The checkbox is flipped first and its new state decides the list change:
 * checked adds the row's user id unless it is already present, so duplicates never arise;
 * unchecked removes the id if present.
 */
package com.mireno.world;

import android.util.Log;
import android.view.View;

class MemberSelectClickListener implements View.OnClickListener {
    final InviteMemberAdapter adapter;
    final InviteMemberViewHolder holder;
    final int position;

    MemberSelectClickListener(InviteMemberAdapter adapter, InviteMemberViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        holder.checkBox.toggle();
        if (holder.checkBox.isChecked()) {
            if (!this.adapter.activity.selectedIds.contains(this.adapter.activity.userIds.get(position)))
                this.adapter.activity.selectedIds.add(this.adapter.activity.userIds.get(position));

        } else {
            if (this.adapter.activity.selectedIds.size() != 0)
                if (this.adapter.activity.selectedIds.contains(this.adapter.activity.userIds.get(position)))
                    this.adapter.activity.selectedIds.remove(this.adapter.activity.userIds.get(position));
        }

        Log.e("mSelected", "=" + this.adapter.activity.selectedIds.size());
    }
}
