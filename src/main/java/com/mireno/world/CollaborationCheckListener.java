/*
 * Handles a tap on a member's check box in the invite list. It keeps collaboration.pendingMembers,
 * each InviteMember's selected flag and the check box itself in step, with at most ten pending
 * members. After each change it updates the own-data option and the compare target name from the
 * pending count.
 */
package com.mireno.world;

import android.view.View;
import android.widget.CheckBox;

import com.mireno.world.model.InviteMember;

class CollaborationCheckListener implements View.OnClickListener {
    final MemberInviteAdapter adapter;
    final int position;
    final MemberViewHolder4 holder;

    CollaborationCheckListener(MemberInviteAdapter instance, int pos, MemberViewHolder4 viewHolder) {
        this.adapter = instance;
        position = pos;
        holder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        CheckBox checkBox = (CheckBox) v;
        // The check box has already toggled before onClick runs, so isChecked is the new state.
        // Checking a member who is already pending changes nothing.
        if (checkBox.isChecked()) {
            if (!adapter.collaboration.pendingMembers.contains(((InviteMember) adapter.shownMembers.get(position)).getUserId())) {
                // The cap is ten. With nine pending, the tap adds the tenth; with ten pending, it
                // shows a toast and unchecks the box again.
                if (adapter.collaboration.pendingMembers.size() < 10) {
                    adapter.collaboration.pendingMembers.add(((InviteMember) adapter.shownMembers.get(position)).getUserId());
                    ((InviteMember) adapter.shownMembers.get(position)).setSelected(true);
                } else {
                    AppUtils.showLongToast(adapter.context,adapter.collaboration.getResources().getString(R.string.msg_max_ten));
                    ((InviteMember) adapter.shownMembers.get(position)).setSelected(false);
                    holder.collaborationCheck.setChecked(false);
                }
            }
        } else {
            ((InviteMember) adapter.shownMembers.get(position)).setSelected(false);
            // Unchecking always clears the selected flag, but passes the user id to
            // pendingMembers.remove only when contains finds it.
            if (adapter.collaboration.pendingMembers.contains(((InviteMember) adapter.shownMembers.get(position)).getUserId())) {
                adapter.collaboration.pendingMembers.remove(((InviteMember) adapter.shownMembers.get(position)).getUserId());
            }
        }

        // With exactly one pending member, the own-data option is forced off and disabled, and the
        // compare target is taken from the name of the member that is still pending.
        if (adapter.collaboration.pendingMembers.size() == 1) {
            adapter.collaboration.includeOwnDataCheck.setChecked(false);
            adapter.collaboration.includeOwnDataCheck.setEnabled(false);
            // If the pending member is not in shownMembers, for example because it was filtered
            // out, the loop finds nothing and compareTargetName keeps its old value.
            for (int i = 0; i < adapter.shownMembers.size(); i++) {
                InviteMember member = (InviteMember) adapter.shownMembers.get(i);
                if (adapter.collaboration.pendingMembers.contains(member.getUserId())) {
                    adapter.collaboration.compareTargetName = member.getFirstName() + " " + member.getLastName();
                    break;
                }
            }
        } else {
            // With zero, or two or more, pending members the own-data option is enabled again, but
            // its checked state is left as it was.
            adapter.collaboration.includeOwnDataCheck.setEnabled(true);
        }
    }
}
