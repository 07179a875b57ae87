/*
 * Invite button handler for one member row. It stores that row's user_id and position on
 * MembersFragment2 and opens its invite dialog. SendInviteListener later reads selectedUserId, and
 * InviteConfirmListener reads selectedPosition.
 */
package com.mireno.world;

import android.view.View;

import java.util.TreeMap;

class MemberInviteClickListener implements View.OnClickListener {

    final MemberListAdapter2 adapter;
    final int position;
    final TreeMap member;

    MemberInviteClickListener(final MemberListAdapter2 adapter, final TreeMap member, final int position) {
        this.adapter = adapter;
        this.member = member;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.fragment.selectedUserId = (String) member.get("user_id");
        adapter.fragment.selectedPosition = position;
        adapter.fragment.showInviteDialog();
    }
}
